/*
 * Holds one homework entry with its notes and completion text. getDate parses Date month-first as
 * MM/dd/yyyy, unlike the day-first items.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

public class HomeworkItem {
    public int StudentID;
    public String Date;
    public String Note;
    public String Subject;
    public int Code;
    public String cHwNote;
    public String cDoneHW;

    public Calendar getDate() {
        return Utils.parsseDate("MM/dd/yyyy", Date);
    }
}
