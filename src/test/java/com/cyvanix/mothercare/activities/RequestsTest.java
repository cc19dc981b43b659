/*
 * Robolectric tests of the leave-request and query forms against the SchoolService. requestLeave()
 * builds the leave screen, taps three days on the shown month, types a reason and submits. Each
 * test then checks the toast, how many requests the service received, and what it stored. The
 * service keeps each accepted request as sent at the end of an array in data(), so the last
 * element is the one just submitted.
 */
package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.applandeo.materialcalendarview.CalendarView;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolws.SchoolService;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    SchoolService service;

    @Before
    public void standIn() throws Exception {
        service = StandIn.service();
    }

    /** The first day of the range the tests pick: the 21st, or the 11th when today is the 21st or the 23rd. */
    static int firstDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On the 21st this gives 11, so the taps are 11, 11 and 13; on any other day they are 21,
        // 21 and 23. Every month has a 23rd, so firstDay() + 2 is always a valid day.
        return today == 21 || today == 23 ? 11 : 21;
    }

    /** Picks three days from firstDay() on the shown month, types the reason and submits. */
    LeaveRequestActivity requestLeave(String reason) {
        LeaveRequestActivity screen = Robolectric.buildActivity(LeaveRequestActivity.class).setup().get();
        CalendarView calendar = screen.findViewById(R.id.calendar_view);
        // The calendar opens with one date already selected.
        assertEquals(1, calendar.getSelectedDates().size());
        // the first tap makes a range from today; the second starts again from that day
        StandIn.tapDay(calendar, firstDay());
        StandIn.tapDay(calendar, firstDay());
        StandIn.tapDay(calendar, firstDay() + 2);
        // Three selected dates means firstDay() through firstDay() + 2, inclusive.
        assertEquals(3, calendar.getSelectedDates().size());
        ((EditText) screen.findViewById(R.id.et_query)).setText(reason);
        // Returns right after the click, so the request's answer may still be on its way.
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    @Test
    public void leaveRequestSendsTheReasonAndTheRange() throws Exception {
        StandIn.signIn(101, 501);
        LeaveRequestActivity screen = requestLeave("Family wedding in Pune");
        StandIn.waitFor(() -> "Leave application submitted successfully..".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = service.data().getAsJsonArray("leaveRequests").get(service.data().getAsJsonArray("leaveRequests").size() - 1).getAsJsonObject();
        Calendar page = ((CalendarView) screen.findViewById(R.id.calendar_view)).getCurrentPageDate();
        // Calendar.MONTH counts from 0, hence the + 1: month index 11 is written as "12". With
        // firstDay() at 21, the stored dates are this prefix plus "21" and "23".
        String month = String.format("%d-%02d-", page.get(Calendar.YEAR), page.get(Calendar.MONTH) + 1);
        assertEquals(101, stored.get("EnrolID").getAsInt());
        assertEquals("Family wedding in Pune", stored.get("Reason").getAsString());
        assertEquals(month + String.format("%02d", firstDay()), stored.get("StartDate").getAsString());
        assertEquals(month + String.format("%02d", firstDay() + 2), stored.get("EndDate").getAsString());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_query)).getText().toString());
        // After a successful submit, the form must be empty again: no reason and no selected
        // dates.
        assertTrue(((CalendarView) screen.findViewById(R.id.calendar_view)).getSelectedDates().isEmpty());

        int sent = service.received("AddLeaveRequest").size();
        ((EditText) screen.findViewById(R.id.et_query)).setText("Family wedding in Pune");
        screen.findViewById(R.id.btn_submit).performClick();
        // The toast is read straight after the click, with no wait. That means the missing dates
        // are caught in the app, and the count below confirms nothing was sent.
        assertEquals("Please select leave dates..", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, service.received("AddLeaveRequest").size());
    }

    @Test
    public void shortReasonSendsNothing() {
        StandIn.signIn(101, 501);
        int sent = service.received("AddLeaveRequest").size();
        requestLeave("Sick");
        // "Sick" is refused in the app before any request, as the unchanged count shows.
        assertEquals("Please enter longer message message..", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, service.received("AddLeaveRequest").size());
    }

    @Test
    public void refusedLeaveRequestShowsTheServiceMessage() throws Exception {
        // No user has Code 999, so the service answers AddLeaveRequest with "No user found".
        StandIn.signIn(999, 501);
        requestLeave("Family wedding in Pune");
        StandIn.waitFor(() -> "No user found".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast searches every toast shown, not just the latest. The app is expected to show
        // its own message as well as the service's one.
        assertTrue(ShadowToast.showedToast("Error submitting leave request.."));
    }

    @Test
    public void queryIsSentWithTheStoredUser() throws Exception {
        StandIn.signIn(101, 501);
        QueryActivity screen = Robolectric.buildActivity(QueryActivity.class).setup().get();
        EditText query = screen.findViewById(R.id.et_query);
        int sent = service.received("AddQuery").size();
        query.setText("Too short");
        screen.findViewById(R.id.btn_submit).performClick();
        // "Too short" is refused in the app, so no AddQuery request is sent.
        assertEquals("Please enter longer query message..", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, service.received("AddQuery").size());

        query.setText("  When is the next parent-teacher meeting?  ");
        screen.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(() -> "Query submitted successfully..".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = service.data().getAsJsonArray("queries").get(service.data().getAsJsonArray("queries").size() - 1).getAsJsonObject();
        assertEquals(101, stored.get("UserID").getAsInt());
        // The service stores the request body as it arrived, so the missing surrounding spaces
        // show that the app trimmed the text before sending it.
        assertEquals("When is the next parent-teacher meeting?", stored.get("Query").getAsString());
        assertEquals("", query.getText().toString());
    }
}
