/*
 * Holds one daily session record. getDate treats dDate as a serialized /Date(millis)/ value,
 * formats it to dd/MM/yyyy through Utils.getDate and parses that back into a Calendar at midnight.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class DailySessionItem {
    public String cFName;
    public String dDate;
    public String cNote;
    public String cPresent;
    public String chaptertitle;
    public String subjectname;
    public String sessiondetail;


    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Utils.getDate(dDate, "dd/MM/yyyy"));
    }
}
