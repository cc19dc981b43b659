/*
 * Serializable holder for a device's push token, model and version strings.
 */
package com.cyvanix.mothercare.item;

import java.io.Serializable;

public class Device implements Serializable {
    public String firebaseToken;
    public String model;
    public String version;
}
