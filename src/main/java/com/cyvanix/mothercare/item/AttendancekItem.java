/*
 * Holds one attendance record. getDate parses the day-first Date text into a Calendar, or returns
 * the current time when the text doesn't parse.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class AttendancekItem {
    public String Date;
    public String IsPresend;
    public String Note;

    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Date);
    }
}
