/*
 * Holds a home tile's label, icon resource and colour text. Both constructors set these three, but
 * only the four-argument one sets type, so the three-argument form leaves it 0.
 */
package com.cyvanix.mothercare.item;

public class HomeItem {
    public String name;
    public int resIcon;
    public String color;
    public int type;

    public HomeItem(String name, int icon, String color) {
        this.name = name;
        this.resIcon = icon;
        this.color = color;
    }


    public HomeItem(String name, int icon, String color, int type) {
        this.name = name;
        this.resIcon = icon;
        this.color = color;
        this.type = type;
    }


}
