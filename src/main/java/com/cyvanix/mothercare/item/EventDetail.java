/*
 * Serializable link between an event id and one media path.
 */
package com.cyvanix.mothercare.item;

import java.io.Serializable;

@SuppressWarnings("unused")
public class EventDetail implements Serializable {
    public int ID;
    public int EventID;
    public String Path;
}
