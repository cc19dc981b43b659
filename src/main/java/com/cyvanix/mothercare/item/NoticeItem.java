/*
 * Holds a notice's text, path, link and date. getDate converts the serialized Date to dd/MM/yyyy
 * through Utils.getDate and parses it into a Calendar.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class NoticeItem {
    public String Note;
    public String Path;
    public String Date;
    public String Link;

    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Utils.getDate(Date, "dd/MM/yyyy"));
    }
}
