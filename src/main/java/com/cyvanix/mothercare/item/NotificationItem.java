/*
 * Holds a notification's type, title, message and date. getDate parses Date directly as day-first
 * text, returning the current time if parsing fails.
 */
package com.cyvanix.mothercare.item;

import com.cyvanix.mothercare.util.Utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class NotificationItem {
    public int MessageType;
    public String Title;
    public String Message;
    public String Date;

    public Calendar getDate() {
        return Utils.parsseDate("dd/MM/yyyy", Date);
    }
}
