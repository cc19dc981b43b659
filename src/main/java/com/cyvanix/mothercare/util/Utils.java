/*
 * Shared helpers for toasts, error logging, name capitalisation, date handling, permission checks,
 * calendar month bounds and status display. Dates come in two forms: serialized /Date(millis)/
 * values, which getDate turns into formatted text, and formatted text, which parsseDate turns into
 * a Calendar. Item classes chain the two to get Calendars from server dates. viewStatusLine and
 * getDrawable sort the same status words into a positive group and a negative group.
 */
package com.cyvanix.mothercare.util;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.CalendarView;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.activities.FoodMenuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void HandleError(Throwable throwable) {
        // Only prints the stack trace; the error is neither rethrown nor shown to the user.
        throwable.printStackTrace();
    }

    public static void viewStatusLine(String status, View view) {
        viewStatusLine(status, view, false);
    }

    public static void viewStatusLine(String status, View view, boolean isText) {

        // A null status leaves the view unchanged, and so does any status outside both groups
        // below.
        if (status == null)
            return;

        // Matching is case-insensitive, so SUCCESS and Success both take the #ff86c900 colour.
        // With isText set, the view is cast to TextView, so it must be one.
        switch (status.toLowerCase()) {
            case "success":
            case "complete":
            case "positive":
            case "on":
            case "y": {
                if (isText)
                    ((TextView) view).setTextColor(Color.parseColor("#ff86c900"));
                else
                    view.setBackgroundColor(Color.parseColor("#ff86c900"));
                break;
            }

            case "error":
            case "incomplete":
            case "off":
            case "negative":
            case "n": {
                if (isText)
                    ((TextView) view).setTextColor(Color.RED);
                else
                    view.setBackgroundColor(Color.RED);
                break;
            }

        }
    }

    public static String capitaliseName(String s) {
        // Splitting on single spaces leaves empty tokens where spaces repeat; these are skipped.
        // So "  jOHN   smith " becomes "John Smith", and the final trim removes the trailing
        // space.
        String[] str = s.split(" ");
        String ret = "";
        for (int i = 0; i < str.length; i++) {
            str[i] = str[i].trim().toLowerCase();
            if (!str[i].isEmpty())
                ret += str[i].substring(0, 1).toUpperCase() + str[i].substring(1) + " ";
        }
        return ret.trim();
    }

    public static String capitaliseOnlyFirstLetter(String s) {
        // Only the first character changes and the rest keep their case; an empty string makes
        // substring throw.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }


    public static String getDate(String soapDate) {
        // Defaults to a day, short month name and two-digit year pattern.
        return getDate(soapDate, "dd MMM yy");
    }

    public static String getDate(String soapDate, String format) {
        Calendar calendar = Calendar.getInstance();
        // Any failure, such as null or non-numeric input, is caught and leaves the calendar at the
        // current time, so the current date is returned. Splitting on - as well as + also drops a
        // negative offset: /Date(1500000000000-0500)/ yields 1500000000000.
        try {
            // Strips a "/Date(millis+offset)/" value down to its milliseconds
            long dateInt = Long.valueOf(soapDate.split("-")[0].split("\\+")[0].replace("/Date(", "").replace(")/", ""));
            calendar.setTimeInMillis(dateInt);
            System.out.println(calendar.getTime().toGMTString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The offset part has been discarded, so the milliseconds are formatted in the device's
        // default time zone.
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    public static boolean checkLocationExternalPermission(Context context, String permission) {
        // Passes if either the calling process or this app holds the permission.
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkIfAlreadyhavePermission(Context activity, String permission) {
        int result = ContextCompat.checkSelfPermission(activity, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static String getCurrentMonthStart(CalendarView calendarView) {
        Calendar currentPageDate = calendarView.getCurrentPageDate();
        // Moves the page calendar to day 1 and builds year-month-day text. Calendar's MONTH is
        // zero-based, which is why 1 is added.
        currentPageDate.set(DAY_OF_MONTH, 1);
        return currentPageDate.get(YEAR) + "-" + FoodMenuActivity.getIn2Foramt(currentPageDate.get(MONTH) + 1) + "-" + FoodMenuActivity.getIn2Foramt(currentPageDate.get(DAY_OF_MONTH));
    }

    public static String getCurrentMonthEnd(CalendarView calendarView) {
        Calendar currentPageDate = calendarView.getCurrentPageDate();
        calendarView.getCurrentPageDate().get(DAY_OF_MONTH);
        // getActualMaximum gives the page month's real length, for example 30 for April or 29 for
        // February in a leap year.
        int actualMaximum = currentPageDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentPageDate.set(DAY_OF_MONTH, actualMaximum);
        return currentPageDate.get(YEAR) + "-" + FoodMenuActivity.getIn2Foramt(currentPageDate.get(MONTH) + 1) + "-" + FoodMenuActivity.getIn2Foramt(currentPageDate.get(DAY_OF_MONTH));
    }

    /**
     * Returns the parsed time, or the current time when the text doesn't match the format. Callers
     * therefore get today rather than an exception for unparsable input.
     */
    public static Calendar parsseDate(String format, String myDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(myDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Calendar.getInstance();
    }

    public static boolean calendarMatches(Calendar calendar, Calendar calendar1) {
        // Compares the calendar day only and ignores the time of day, so 9:00 and 17:00 on the
        // same day match.
        return calendar.get(MONTH) == calendar1.get(MONTH)
                && calendar.get(YEAR) == calendar1.get(YEAR)
                && calendar.get(DAY_OF_MONTH) == calendar1.get(DAY_OF_MONTH);
    }

    public static int getDrawable(String status) {
        // Null and any status outside the positive group return the plain dot; only the positive
        // words give dot_green.
        if (status == null)
            return R.drawable.dot;

        switch (status.toLowerCase()) {
            case "success":
            case "complete":
            case "positive":
            case "on":
            case "y": {
                return R.drawable.dot_green;
            }

            case "error":
            case "incomplete":
            case "off":
            case "negative":
            case "n": {
                return R.drawable.dot;
            }

        }
        return R.drawable.dot;
    }

    public static boolean IsNullOrEmpty(String msg) {
        if (msg == null)
            return true;

        // Whitespace-only text counts as empty because it is trimmed before the comparison.
        if ("".equals(msg.trim()))
            return true;

        return false;
    }
}
