package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import schoolws.SchoolService;

/**
 * Each calendar screen against the sample data, which has two or three of the student's records
 * in December 2026 and one in January 2027.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    /**
     * Shared by every test in the class; it keeps every request received since it started.
     */
    SchoolService service;
    Activity screen;
    CalendarView calendar;
    /**
     * Set only after a day is tapped in openAndTap, so text needs that call first.
     */
    RecyclerView list;

    @Before
    public void signedIn() throws Exception {
        service = StandIn.service();
        // Stores user 101 with student 501, whose records the sample data holds.
        StandIn.signIn(101, 501);
    }

    static int events(CalendarView calendar) {
        // Reads the calendar's private calendarProperties field by reflection and counts its event
        // days, that is, the days the screen has marked.
        CalendarProperties properties = ReflectionHelpers.getField(calendar, "calendarProperties");
        return properties.getEventDays().size();
    }

    /** Waits for the request of the month on the calendar's page and checks what it carried. */
    void monthRequested(String operation, int sent, int studentId) throws Exception {
        // Waits for the request count to reach sent, so lastSent reads this page's request and not
        // an earlier one.
        StandIn.waitFor(() -> service.received(operation).size() >= sent);
        Calendar page = calendar.getCurrentPageDate();
        // Calendar.MONTH counts from 0, hence the +1; a December page gives 12.
        int month = page.get(Calendar.MONTH) + 1, year = page.get(Calendar.YEAR);
        JsonObject request = StandIn.lastSent(operation);
        assertEquals(studentId, request.get("StudentID").getAsInt());
        // For December 2026 this expects "2026-12-01".
        assertEquals(String.format("%d-%02d-01", year, month), request.get("StartDate").getAsString());
        // getActualMaximum gives the month's real length, so December 2026 expects "2026-12-31"
        // and February would end on 28 or 29.
        assertEquals(String.format("%d-%02d-%02d", year, month, page.getActualMaximum(Calendar.DAY_OF_MONTH)), request.get("EndDate").getAsString());
    }

    /**
     * Opens the screen on December 2026 and checks its request and its calendar's events, taps the
     * day and checks its number of rows, then pages to January 2027, which has one record.
     */
    void openAndTap(Class<? extends Activity> type, String operation, int december, int day, int rows) throws Exception {
        int sent = service.received(operation).size() + 1;
        screen = Robolectric.buildActivity(type).setup().get();
        calendar = screen.findViewById(R.id.calendar_view);
        monthRequested(operation, sent, 501);
        Calendar page = calendar.getCurrentPageDate();
        // Steps is the month gap to December 2026, counted as year*12+month. From a March 2026
        // page (month 2) that is 9, so nine forward clicks; from February 2027 it is -2, two back
        // clicks. signum moves the gap one step toward zero each turn.
        for (int steps = 2026 * 12 + Calendar.DECEMBER - (page.get(Calendar.YEAR) * 12 + page.get(Calendar.MONTH)); steps != 0; steps -= Integer.signum(steps)) {
            calendar.findViewById(steps > 0 ? R.id.forwardButton : R.id.previousButton).performClick();
            // Each page change must send exactly one more request, for the new month and the same
            // student.
            monthRequested(operation, ++sent, 501);
        }
        // Marks appear only once the answer has been handled, so the test waits for December's
        // expected count.
        StandIn.waitFor(() -> events(calendar) == december);

        StandIn.tapDay(calendar, day);
        list = screen.findViewById(R.id.recycler_view);
        // Only the tapped day's records become rows.
        assertEquals(rows, list.getAdapter().getItemCount());

        calendar.findViewById(R.id.forwardButton).performClick();
        // Forward from December gives January 2027, one request beyond those already counted.
        monthRequested(operation, sent + 1, 501);
        // January holds a single record, so exactly one day is marked.
        StandIn.waitFor(() -> events(calendar) == 1);
    }

    String text(int row, int id) {
        // StandIn.row lays the list out first, so the row exists before its view is read.
        return ((TextView) StandIn.row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void homework() throws Exception {
        // Three marked days in December; the 3rd holds two records.
        openAndTap(HomeworkActivity.class, "GetHomeworkReport", 3, 3, 2);
        assertEquals("Maths", text(0, R.id.tv_hw_subject));
        assertEquals("Fractions worksheet, page 12", text(0, R.id.tv_hw_given));
        // The second row's status view reads "N".
        assertEquals("N", text(1, R.id.tv_hw_status));
    }

    @Test
    public void attendance() throws Exception {
        // Two absences in December; the one on the 2nd gives one row.
        openAndTap(AttendanceActivity.class, "GetAttendanceReport", 2, 2, 1);
        // The date appears in day/month/year form here, unlike the "14 Dec 26" style used by the
        // other screens.
        assertEquals("02/12/2026", text(0, R.id.tv_hw_subject));
        assertEquals("Sick leave", text(0, R.id.tv_hw_given));
        assertEquals("Absent", text(0, R.id.tv_hw_status));
    }

    @Test
    public void schedule() throws Exception {
        // The row uses TimeTableAdapter's join of subject, type, content and note.
        openAndTap(TimeTableActivity.class, "GetSchedule", 2, 14, 1);
        assertEquals("14 Dec 26", text(0, R.id.tv_hw_subject));
        assertEquals("Science \nPractical \nWater cycle \nLab coat", text(0, R.id.tv_hw_given));
    }

    @Test
    public void dailyTest() throws Exception {
        openAndTap(DailyTestActivity.class, "GetDailyTest", 2, 4, 1);
        assertEquals("04 Dec 26 - Maths", text(0, R.id.tv_hw_subject));
        assertEquals("High : 20 - Low : 9", text(0, R.id.tv_hw_given));
        // The row shows total 20, marks 18 and a percentage of 90.
        assertEquals("Total : 20 - Marks : 18 - Perc : 90 %", text(0, R.id.tv_marks));
    }

    @Test
    public void dailySession() throws Exception {
        openAndTap(DailySessionActivity.class, "GetDailySession", 2, 8, 1);
        assertEquals("08 Dec 26", text(0, R.id.tv_hw_subject));
        // Six fields, each joined by " \n".
        assertEquals("Mrs. Kulkarni \nFractions \nGood participation \nY \nAdding unlike fractions \nMaths", text(0, R.id.tv_hw_given));
    }

    @Test
    public void remarks() throws Exception {
        openAndTap(RemarksActivity.class, "GetStudentRemarks", 2, 16, 1);
        assertEquals("16 Dec 26", text(0, R.id.tv_hw_subject));
        assertEquals("Forgot the science notebook \nMr. Desai", text(0, R.id.tv_hw_given));
        // Counted now because openAndTap has already sent the January request.
        int sent = service.received("GetStudentRemarks").size() + 1;
        screen.findViewById(R.id.btn_submit).performClick();
        // Submit sends the month request again for the page on show, January 2027, still for
        // student 501.
        monthRequested("GetStudentRemarks", sent, 501);
    }

    @Test
    public void foodMenu() throws Exception {
        openAndTap(FoodMenuActivity.class, "GetFoodMenu", 2, 8, 1);
        assertEquals("08 Dec 26", text(0, R.id.tv_hw_subject));
        assertEquals("Chapati Paneer masala", text(0, R.id.tv_hw_given));
    }

    @Test
    public void noticeOpensItsOwnLink() throws Exception {
        openAndTap(NoticeActivity.class, "GetNotice", 2, 5, 1);
        assertEquals("05 Dec 26", text(0, R.id.tv_hw_subject));
        assertEquals("Annual day rehearsal on Saturday", text(0, R.id.tv_hw_given));
        // Tapping the row's download view must start an ACTION_VIEW intent for that notice's own
        // address.
        StandIn.row(list, 0).findViewById(R.id.tv_download).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://school.example/notices/annual-day.pdf", link.getDataString());

        // openAndTap left the calendar on January, so one step back returns to December and its
        // two notices.
        calendar.findViewById(R.id.previousButton).performClick();
        StandIn.waitFor(() -> events(calendar) == 2);
        StandIn.tapDay(calendar, 18);
        // December's other notice, on the 18th, shows its download view as GONE.
        assertEquals(View.GONE, StandIn.row(list, 0).findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void monthWithoutRecordsMarksNoDay() throws Exception {
        // User 103 with student 503 has no homework in the month the screen opens on.
        StandIn.signIn(103, 503);
        int sent = service.received("GetHomeworkReport").size() + 1;
        screen = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        calendar = screen.findViewById(R.id.calendar_view);
        // The request must carry 503, the student now stored, and not 501.
        monthRequested("GetHomeworkReport", sent, 503);
        // No marks will appear to wait for, so the hidden progress view is the sign that the
        // answer was handled.
        StandIn.waitFor(() -> screen.findViewById(R.id.progress1).getVisibility() == View.GONE);
        assertEquals(0, events(calendar));
        StandIn.tapDay(calendar, 10);
        // Tapping an empty day leaves an empty list and does not fail.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
