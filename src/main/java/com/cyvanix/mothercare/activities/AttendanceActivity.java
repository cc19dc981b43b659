/*
 * Loads one month of attendance for the stored student, marks each record on a calendar, and lists
 * a tapped day's records below it. getAttendance asks the service for the records between the
 * start and end of the calendar's current page. It keeps them in lstAttendance and turns each one
 * into a day marker. Paging the calendar forward or back calls getAttendance again through the
 * shared listener. The day-click handler filters lstAttendance, so it only ever sees the month
 * that loaded last.
 */
package com.cyvanix.mothercare.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.gson.Gson;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.adapters.AttendancekAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.AttendancekItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the student's attendance for the month on the calendar page, each day marked present or
 * not. Tapping a day lists that day's records.
 */
public class AttendanceActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    CalendarView mCalendarView;
    RecyclerView mRecyclerView;
    /**
     * Holds the records of the last loaded month. It is cleared and refilled on each successful
     * load, and the day-click filter reads it.
     */
    ArrayList<AttendancekItem> lstAttendance = new ArrayList<>();

    // Reloads the attendance whenever the calendar is paged to another month
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getAttendance();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        mToolbar = findViewById(R.id.toolbar);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Attendance\t");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The month range is read from mCalendarView, so this first load has to come after the
        // view is found above.
        getAttendance();
        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // Each tap builds a fresh list and adapter. A day with no records gives an empty
                // list. For example, if the month has three records and two of them fall on the
                // fifth, tapping the fifth shows two rows.
                ArrayList<AttendancekItem> lstDay = new ArrayList<>();
                for (AttendancekItem item : lstAttendance) {
                    if (Utils.calendarMatches(eventDay.getCalendar(), item.getDate()))
                        lstDay.add(item);
                }
                mRecyclerView.setAdapter(new AttendancekAdapter(lstDay, AttendanceActivity.this));
            }
        });
    }

    void getAttendance() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Cleared first so that a month with no records leaves nothing from the
                    // previous page for the day filter.
                    lstAttendance.clear();
                    // getJSONObject and getJSONArray throw JSONException when either key is
                    // missing, and that lands in the catch below.
                    JSONArray jsonArray = result.getJSONObject("GetAttendanceReportResult").getJSONArray("lstAttendance");
                    List<EventDay> events = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AttendancekItem item = new Gson().fromJson(jsonArray.get(i).toString(), AttendancekItem.class);
                        lstAttendance.add(item);
                        // Each record adds one marker, and Utils.getDrawable picks its icon from
                        // the presence flag. Two records on the same day add two markers.
                        events.add(new EventDay(item.getDate(), Utils.getDrawable(item.IsPresend)));
                    }
                    mCalendarView.setEvents(events);
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(AttendanceActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // getStudentID returns 0 when no student has been stored.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        sender.call(Config.GetAttendanceReport, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is treated as the back
        // key. The item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
