/*
 * Holds one vehicle position fix as latitude, longitude and accuracy doubles, with dDateTime kept
 * as unparsed text.
 */
package com.cyvanix.mothercare.item;

@SuppressWarnings("unused")
public class VehicleInfoItem {
    public int nCode;
    public int nVehclID;
    public double fLatitude;
    public double fLongitude;
    public double fAccuracy;
    public String dDateTime;

}
