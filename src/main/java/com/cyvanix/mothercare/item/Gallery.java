/*
 * Serializable gallery record whose GalleryID stays 0 until a value is assigned.
 */
package com.cyvanix.mothercare.item;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Gallery implements Serializable {
    public int GalleryID = 0;
    public String GalleryName;
    public String GalleryImage;
}
