/*
 * Shows a student's schedule for a month on a calendar, lists the entries for a tapped day, and
 * has a filter card that opens and closes. onCreate finds the views, sets the listeners and
 * fetches the schedule once. Each forward or backward page change fetches again for the month now
 * shown. Results go into lstSchedule, which both the calendar markers and the day-click filter
 * read, so a day tap only sees entries for the month loaded last. expand() animates the card
 * height and flips the expand flag, and isAnimating stops a second tap from starting while an
 * animation runs.
 */
package com.cyvanix.mothercare.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.cyvanix.mothercare.adapters.TimeTableAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.TimeTableItem;
import com.cyvanix.mothercare.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableActivity extends BaseActivity implements View.OnClickListener{

CalendarView mCalendarView;
RecyclerView mRecyclerView;
TextView tvTitle;
Toolbar mToolbar;
LinearLayoutManager mLayoutManager ;
/**
 * True while the filter card is open; it is flipped only when the arrow rotation ends.
 */
boolean expand = false;
/**
 * Closed height of the filter card, used as the target when closing; it is zero until a measured
 * value is read.
 */
int cardHeight = 0;
/**
 * Schedule for the month fetched last; it is cleared and refilled on each successful response and
 * read by the day-click handler.
 */
ArrayList<TimeTableItem> lstSchedule = new ArrayList<TimeTableItem>();
CardView mCardView;
FrameLayout flFilters;
ImageView ivArrow;
Button btnSubmit;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        mToolbar =  findViewById(R.id.toolbar);

        flFilters =  findViewById(R.id.fl_filters);
        mCardView =  findViewById(R.id.rl_filters);
        ivArrow =  findViewById(R.id.iv_arrow);
        mCalendarView =  findViewById(R.id.calendar_view);
        mRecyclerView =  findViewById(R.id.recycler_view);
        btnSubmit =  findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
        flFilters.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        tvTitle =  findViewById(R.id.tv_title);
        tvTitle.setText("Schedule\t");

        // Before the first layout pass the measured height is normally zero, which is why expand()
        // reads it again while it stays zero.
        cardHeight = mCardView.getMeasuredHeight();

                mLayoutManager = new  LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                mRecyclerView.setLayoutManager(mLayoutManager);


        // Initial fetch for the month the calendar opens on; later fetches come from page changes
        // and the submit button.
        getTimeTable();


        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        // A tapped day shows only the entries whose date matches it, found by a linear scan of
        // lstSchedule. The empty-state text depends on whether the month has any entries at all,
        // not on the count for that day.
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
@Override
public void onDayClick(EventDay eventDay) {
        Calendar clickedDayCalendar = eventDay.getCalendar();
        if (lstSchedule.size() > 0) {
        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        } else {
        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);

        }

        ArrayList<TimeTableItem> lstItems = new ArrayList<>();
        for (int i = 0; i < lstSchedule.size(); i++) {
        if (Utils.calendarMatches(clickedDayCalendar, lstSchedule.get(i).getDate())) {
        lstItems.add(lstSchedule.get(i));
        }
        }
        // A new adapter is set on each tap, so the list shows exactly the matches for the latest
        // day, or nothing if none match.
        mRecyclerView.setAdapter(new TimeTableAdapter(lstItems, TimeTableActivity.this));

        }
        });


        }

/**
 * Shared by both page-change directions, so moving to any month reloads its entries.
 */
OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
@Override
public void onChange() {
        getTimeTable();

        }
        };

/**
 * Requests the schedule between the first and last day of the month the calendar shows, then
 * rebuilds lstSchedule and the calendar's event markers from the reply.
 */
void getTimeTable(){
        VolleyRequestSender requestSender = new  VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
@Override
public void onSuccess(JSONObject response) {

        try {
        // Clearing first keeps entries from the previously shown month out of the list.
        lstSchedule.clear();

        // The reply must hold GetScheduleResult with an lstSchedule array. If either is missing, a
        // JSONException goes to the shared error handler and lstSchedule stays empty.
        JSONArray lstTimetableArray = response.getJSONObject("GetScheduleResult").getJSONArray("lstSchedule");
        for (int i = 0; i < lstTimetableArray.length(); i++) {
        Gson gson = new Gson();
        String json = lstTimetableArray.get(i).toString();

        // Each array element is turned back into JSON text, and Gson maps it onto TimeTableItem
        // fields of the same names.
        TimeTableItem item = gson.fromJson(json, TimeTableItem.class);
        lstSchedule.add(item);
        }
        List<EventDay> events = new ArrayList<>();

        for (int i = 0; i < lstSchedule.size(); i++) {
        Calendar cDate = lstSchedule.get(i).getDate();
        // Adds one marker per entry, on the entry's date, with an icon chosen by Utils.getDrawable
        // from the raw Date field; two entries on one day give two markers.
        events.add(new EventDay(cDate, Utils.getDrawable(lstSchedule.get(i).Date)));
        }

          // Replaces the calendar's markers with the ones for this month.
          mCalendarView.setEvents(events);
        } catch (JSONException e) {
        AppController.getInstance().HandleError(TimeTableActivity.this, e);

        }

        }

@Override
public void onError(VolleyError error) {
        }
        });

        HashMap<String, Object> params = new HashMap<>();
        // StartDate and EndDate come from the calendar's current page, so this must run after the
        // calendar view has been found.
        params.put("StudentID" , new MySharedPref(this).getStudentID());
        params.put("StartDate" , Utils.getCurrentMonthStart(mCalendarView));
        params.put("EndDate" , Utils.getCurrentMonthEnd(mCalendarView));
        requestSender.call(Config.GetSchedule,params, findViewById(R.id.progress1),false);

        }

        /**
         * Formats the first selected date as year-month-day with a two-digit month and day.
         * Calendar.MONTH counts from zero, hence the +1, so month index 2 with day 5 ends in
         * -03-05. An empty selection throws IndexOutOfBoundsException.
         */
        String getMinDate() {
        List<Calendar> calendars = mCalendarView.getSelectedDates();

        Calendar calendar = calendars.get(0);

        return calendar.get(Calendar.YEAR) + "-" + getIn2Foramt(calendar.get(Calendar.MONTH) + 1) + "-" + getIn2Foramt(calendar.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * Uses the same format as getMinDate but for the last selected date; with a single
         * selection both return the same string.
         */
        String getMaxDate() {
        List<Calendar> calendars = mCalendarView.getSelectedDates();
        Calendar calendar = calendars.get(calendars.size() - 1);
        return calendar.get(Calendar.YEAR) + "-" + getIn2Foramt(calendar.get(Calendar.MONTH) + 1) + "-" + getIn2Foramt(calendar.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * Pads to at least two digits: 7 becomes 07 and 12 stays 12.
         */
        String getIn2Foramt(int no) {
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(no);
        }

@Override
public boolean onOptionsItemSelected( MenuItem item) {
        // Both the change-password item and the home arrow leave the screen through onBackPressed
        // before the superclass handler runs.
        switch (item.getItemId()) {
        case R.id.action_change_password:
                onBackPressed();
                break;
        case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
        }




@Override
public void onClick(View view) {
        // Tapping the filter header toggles the card; submitting also toggles it and then reloads
        // the schedule for the shown month.
        switch (view.getId()) {
        case R.id.fl_filters:
                expand();
                break;
        case R.id.btn_submit:
                expand();
                getTimeTable();
                break;
        }
        }

        /**
         * Plays the rotate animation resource on the arrow icon; its listener callbacks do
         * nothing.
         */
        void rotate(View view) {
        Animation startAnimation = AnimationUtils.loadAnimation(
        getApplicationContext(), R.anim.rotate);

        startAnimation.setAnimationListener(new Animation.AnimationListener() {

@Override
public void onAnimationStart(Animation animation) {

        }

@Override
public void onAnimationRepeat(Animation animation) {

        }

@Override
public void onAnimationEnd(Animation animation) {
        }
        });
        ivArrow.startAnimation(startAnimation);

        }
        /**
         * Set when the height animator starts and cleared when either animation ends; expand()
         * returns early while it is true.
         */
        boolean isAnimating = false;

        void expand() {

        if (isAnimating) {
        return;
        }
        ValueAnimator valueAnimator = null;

        // Measures again here because the value taken in onCreate can still be zero.
        if (cardHeight == 0) {
        cardHeight = mCardView.getMeasuredHeight();
        }
        // Opening grows the card from its current height to the height of the filter frame;
        // closing shrinks it from that frame height back to cardHeight.
        if (!expand) {
        valueAnimator = ValueAnimator.ofInt(mCardView.getMeasuredHeight(), flFilters.getHeight());
        } else {

        valueAnimator = ValueAnimator.ofInt(flFilters.getHeight(), cardHeight);
        }

        // The arrow rotation runs for 500 ms alongside the height animation, and its end flips
        // expand and clears isAnimating. The target angle is read from expand before the flip, so
        // opening turns the arrow to 0 degrees and closing turns it to 180.
        ivArrow.animate().setListener(new Animator.AnimatorListener() {
@Override
public void onAnimationStart(Animator animation) {

        }

@Override
public void onAnimationEnd(Animator animation) {
        expand = !expand;
        isAnimating = false;
        }

@Override
public void onAnimationCancel(Animator animation) {

        }

@Override
public void onAnimationRepeat(Animator animation) {

        }
        }).rotation(expand ? 180 : 0).setDuration(500).start();


        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
@Override
public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame writes the animated height into the card's layout params and sets them again,
        // so the card lays out at that height.
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
        layoutParams.height = val;
        mCardView.setLayoutParams(layoutParams);
        }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
@Override
public void onAnimationStart(Animator animation) {
        isAnimating = true;
        }

@Override
public void onAnimationEnd(Animator animation) {
        isAnimating = false;

        }

@Override
public void onAnimationCancel(Animator animation) {

        }

@Override
public void onAnimationRepeat(Animator animation) {

        }
        });

        // Uses the same 500 ms as the arrow so the card and the arrow finish together.
        valueAnimator.setDuration(500);
        valueAnimator.start();
        }

        }
