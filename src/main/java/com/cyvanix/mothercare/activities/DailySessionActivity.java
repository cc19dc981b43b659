/*
 * Shows one student's daily sessions on a month calendar and lists the sessions of a tapped day.
 * getDailySession posts the stored student ID and the shown month's start and end dates, then
 * fills lstDailySession from the response and marks each session's date on the calendar. Month
 * page changes and the submit button fetch again, and day taps filter the cached list without a
 * request. A filter card opens and closes through expand(), which animates its height and the
 * arrow together. isAnimating and expand are shared between expand() and its animator listeners.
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
import com.cyvanix.mothercare.adapters.DailySessionAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.DailySessionItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailySessionActivity extends BaseActivity implements View.OnClickListener {

    Toolbar mToolbar;

    FrameLayout flFilters;
    CardView mCardView;
    ImageView ivArrow;

    /**
     * True while the filter card is open; it flips only when the arrow rotation ends.
     */
    boolean expand = false;

    Button btnSubmit;
    TextView tvTitle;
    /**
     * Collapsed card height; in onCreate it can still be 0 because no layout pass has run, so
     * expand() measures again when it is 0.
     */
    int cardHeight = 0;
    /**
     * The current month's sessions; each successful fetch clears and refills it, and day taps
     * filter it.
     */
    ArrayList<DailySessionItem> lstDailySession = new ArrayList<>();
    CalendarView mCalendarView;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    DailySessionAdapter adapter;

    // Reloads the sessions whenever the calendar switches month
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getDailySession();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_session);

        mToolbar = findViewById(R.id.toolbar);
        flFilters = findViewById(R.id.fl_filters);
        mCardView = findViewById(R.id.rl_filters);
        ivArrow = findViewById(R.id.iv_arrow);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        flFilters.setOnClickListener(this);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(true);
        }

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Daily Session" + "\t");
        cardHeight = mCardView.getMeasuredHeight();

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The first fetch uses whatever month the calendar shows when it opens.
        getDailySession();

        // Forward and backward paging share one listener, so either direction reloads the new
        // month.
        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar clickedDayCalendar = eventDay.getCalendar();

                // The no-data label follows the whole month's list, not the day filtered below.
                if (lstDailySession.size() > 0) {
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);

                }
                // Show only the sessions of the clicked day
                ArrayList<DailySessionItem> lstTemp = new ArrayList<>();
                for (int i = 0; i < lstDailySession.size(); i++) {
                    if (Utils.calendarMatches(clickedDayCalendar, lstDailySession.get(i).getDate())) {
                        lstTemp.add(lstDailySession.get(i));
                    }
                }
                // Each tap builds a new adapter, so the list shows only the latest day's matches.
                mRecyclerView.setAdapter(new DailySessionAdapter(lstTemp, DailySessionActivity.this));


            }
        });


    }

    void getDailySession() {
        VolleyRequestSender vr = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Clearing first stops an earlier month's sessions from lingering; a
                    // JSONException inside the loop leaves the list partly filled and skips
                    // setEvents.
                    lstDailySession.clear();
                    JSONArray jsonArray = response.getJSONObject("GetDailySessionResult").getJSONArray("lstDailySession");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into a JSON string and mapped by Gson
                        // onto DailySessionItem.
                        lstDailySession.add(new Gson().fromJson(jsonArray.get(i).toString(), DailySessionItem.class));
                    }
                    List<EventDay> lstEventDay = new ArrayList<>();
                    for (int i = 0; i < lstDailySession.size(); i++) {
                        // One calendar marker per session, with the icon chosen by
                        // Utils.getDrawable from cPresent.
                        lstEventDay.add(new EventDay(lstDailySession.get(i).getDate(), Utils.getDrawable(lstDailySession.get(i).cPresent)));
                    }
                    mCalendarView.setEvents(lstEventDay);
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(DailySessionActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("StudentID", new MySharedPref(this).getStudentID());
        // The date range comes from the page the calendar currently shows, so a request follows
        // the month the user has paged to.
        hm.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        hm.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));

        vr.call(Config.GetDailySession, hm, null, true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_change_password:
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_filters:
                expand();
                break;
            case R.id.btn_submit:
                // expand() toggles the card, so it closes an open card, and then the month is
                // fetched again.
                expand();
                getDailySession();
                break;
        }
    }

    void rotate(View v) {
        // Plays the rotate animation resource on the arrow image; its listener callbacks do
        // nothing.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivArrow.startAnimation(animation);
    }

    /**
     * Set when the height animator starts and cleared when either animator ends; expand() ignores
     * calls while it is true.
     */
    boolean isAnimating = false;

    // Animates the filter card between its collapsed and expanded heights
    void expand() {

        // Dropping taps mid-animation keeps expand and the card height in step.
        if (isAnimating)
            return;
        ValueAnimator va;
        // The collapsed height is read only once, the first time it is nonzero. If the card first
        // measures 120 px, every later close returns it to 120.
        if (cardHeight == 0)
            cardHeight = mCardView.getMeasuredHeight();

        if (!expand) {
            // Opening grows the card from its current height to the full height of flFilters, for
            // example from 120 to 600.
            int finalHeight = flFilters.getHeight();
            va = ValueAnimator.ofInt(mCardView.getMeasuredHeight(), finalHeight);
            ivArrow.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The arrow turns for the same 500 ms as the height animation, so the state
                    // flips when the motion finishes.
                    expand = !expand;
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).rotation(0).setDuration(500).start();
        } else {
            // Closing shrinks the card from the flFilters height back to the cached collapsed
            // height.
            int finalHeight = this.cardHeight;
            va = ValueAnimator.ofInt(flFilters.getHeight(), finalHeight);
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
            }).rotation(180).setDuration(500).start();
        }

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated integer as the card's layout height;
                // setLayoutParams makes the view lay out again at that height.
                int mHeight = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
                layoutParams.height = mHeight;
                mCardView.setLayoutParams(layoutParams);
            }
        });

        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the card as busy so that taps during the 500 ms run are ignored.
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

        va.setDuration(500);
        va.start();
    }
}
