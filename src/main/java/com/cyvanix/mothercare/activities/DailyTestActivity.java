/*
 * Loads one month of daily tests for the stored student, marks each test on a calendar, and lists
 * a tapped day's results below it. getDailyTest requests the tests between the start and end of
 * the calendar's current page. It refills lstDailyTest and hands the calendar one marker per test.
 * The listener shared by forward and backward paging repeats that load for the new month. The
 * day-click handler filters only lstDailyTest, so a tap shows results from the month that loaded
 * last.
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
import com.cyvanix.mothercare.adapters.DailyTestAdapterAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.DailyTestItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the student's daily tests for the month on the calendar page, each test marking its day.
 * Tapping a day lists that day's results.
 */
public class DailyTestActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    CalendarView mCalendarView;
    RecyclerView mRecyclerView;
    /**
     * Holds the tests of the last loaded month. It is emptied and refilled by each successful
     * load, and read on every day tap.
     */
    ArrayList<DailyTestItem> lstDailyTest = new ArrayList<>();

    // Reloads the tests whenever the calendar is paged to another month
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getDailyTest();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_test);
        mToolbar = findViewById(R.id.toolbar);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Daily Test\t");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The request range comes from mCalendarView's current page, so this call must follow the
        // findViewById above.
        getDailyTest();
        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // The filtered list and its adapter are rebuilt on every tap. A day without tests
                // gives an empty list. For example, if two of five tests in the month fall on the
                // tenth, tapping the tenth lists two results.
                ArrayList<DailyTestItem> lstDay = new ArrayList<>();
                for (DailyTestItem item : lstDailyTest) {
                    if (Utils.calendarMatches(eventDay.getCalendar(), item.getDate()))
                        lstDay.add(item);
                }
                mRecyclerView.setAdapter(new DailyTestAdapterAdapter(lstDay, DailyTestActivity.this));
            }
        });
    }

    void getDailyTest() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Emptied before parsing, so a month without tests leaves no rows from the
                    // previous month for the day filter.
                    lstDailyTest.clear();
                    // A missing result object or list key throws JSONException here, which the
                    // catch below passes to AppController.
                    JSONArray jsonArray = result.getJSONObject("GetDailyTestResult").getJSONArray("lstDailyTest");
                    List<EventDay> events = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DailyTestItem item = new Gson().fromJson(jsonArray.get(i).toString(), DailyTestItem.class);
                        lstDailyTest.add(item);
                        // Each test adds its own marker, and its icon comes from Utils.getDrawable
                        // applied to cType. Two tests on the same day give two markers.
                        events.add(new EventDay(item.getDate(), Utils.getDrawable(item.cType)));
                    }
                    mCalendarView.setEvents(events);
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(DailyTestActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // The stored student ID is 0 when none has been saved.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        params.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        sender.call(Config.GetDailyTest, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate comes in as android.R.id.home and acts as back. The
        // call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
