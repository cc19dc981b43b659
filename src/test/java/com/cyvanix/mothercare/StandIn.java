package com.cyvanix.mothercare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.CalendarView;
import com.cyvanix.mothercare.activities.MySharedPref;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import schoolws.SchoolService;

/**
 * The tests' one helper: starts the stand-in school service once on 127.0.0.1 with the sample data
 * and points the app's Config.basePath and picture hosts at it, runs the main looper until an
 * answer has arrived, and taps rows and calendar days as a user would.
 */
public final class StandIn {

    private static SchoolService service;

    public static synchronized SchoolService service() throws Exception {
        if (service == null) {
            service = new SchoolService(0, Paths.get("stubs/school-data.json"));
            System.setProperty("mothercare.ws", service.baseUrl());
            System.setProperty("mothercare.pictures", service.baseUrl().replace("/SchoolWS.svc/", ""));
        }
        return service;
    }

    /** The last body the stand-in received for an operation. */
    public static JsonObject lastSent(String operation) {
        List<JsonObject> received = service.received(operation);
        return received.get(received.size() - 1);
    }

    /** Stores a signed-in user as login does. */
    public static void signIn(int userId, int studentId) {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        pref.putUserID(userId);
        pref.putStudentID(studentId);
        pref.putLoginStatus(1);
    }

    /** A list's row as a user sees it; the list is laid out tall enough to show every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a day of the month that the calendar shows, as a user would. */
    public static void tapDay(CalendarView calendar, int day) {
        ViewPager pager = calendar.findViewById(R.id.calendarViewPager);
        int month = calendar.getCurrentPageDate().get(Calendar.MONTH);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (((Date) grid.getItemAtPosition(15)).getMonth() != month)
                continue;
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1200);
            for (int position = 0; position < grid.getCount(); position++) {
                Date date = (Date) grid.getItemAtPosition(position);
                if (date.getMonth() == month && date.getDate() == day) {
                    grid.performItemClick(grid.getChildAt(position), position, position);
                    return;
                }
            }
        }
        throw new AssertionError("day " + day + " is not on the calendar's page");
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
