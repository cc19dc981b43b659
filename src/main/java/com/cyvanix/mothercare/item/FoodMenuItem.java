/*
 * Holds one day's menu entry. getDate converts the serialized Date through Utils.getDate to
 * dd/MM/yyyy and parses it back into a Calendar.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

public class FoodMenuItem {
    public int ID;
    public String Date;
    public String daynam;
    public String cSubji;
    public String cDish;

    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Utils.getDate(Date, "dd/MM/yyyy"));
    }

}
