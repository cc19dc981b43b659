/*
 * Holds an event's name, detail, path and date. getDate parses Date directly as day-first text,
 * unlike items whose dates arrive in serialized form.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class Event {
    public int EventID;
    public String Name;
    public String Detail;
    public String Date;
    public String Path;


    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Date);
    }
}
