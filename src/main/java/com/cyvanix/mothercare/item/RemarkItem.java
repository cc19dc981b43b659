/*
 * Holds a remark, who made it and its style text. getDate converts the serialized Date to
 * dd/MM/yyyy through Utils.getDate, then parses it into a Calendar.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class RemarkItem {
    public String Remark;
    public String Date;
    public String cRemarkBy;
    public String nRemarkStyle;


    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Utils.getDate(Date, "dd/MM/yyyy"));
    }
}
