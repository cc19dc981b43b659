/*
 * Holds one timetable entry with its ids, type, content, subject and notes. getDate converts the
 * serialized Date to dd/MM/yyyy text through Utils.getDate, then parses it back into a Calendar.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class TimeTableItem {
    public int Code;
    public int ChapID;
    public int nDivId;
    public String Type;
    public String Content;
    public String Date;
    public String Subject;
    public String ContentID;
    public String Note;
    public String BoolName;

    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Utils.getDate(Date, "dd/MM/yyyy"));
    }
}
