/*
 * Holds one test result with its marks, counts and limits. getDate converts the serialized
 * dExamDate through Utils.getDate to dd/MM/yyyy text, then parses that into a Calendar, which
 * drops the time of day.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class DailyTestItem {
    public String cType;
    public String dExamDate;
    public int nMarks;
    public int nPrestage;
    public int nDuration;
    public int TotalMArks;
    public int nCode;
    public int nHigh;
    public int nLow;
    public int nPassingMark;
    public int nPresent;

    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Utils.getDate(dExamDate, "dd/MM/yyyy"));
    }

}
