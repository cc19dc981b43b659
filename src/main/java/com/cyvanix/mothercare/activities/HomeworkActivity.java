/*
 * Shows a month calendar of homework entries for the stored student and lists the entries of a
 * tapped day. getHomework requests the entries for the page the calendar currently shows, replaces
 * lstHomework with the parsed items and puts one marker per entry on its date. Paging the calendar
 * or pressing submit calls it again. Day taps only filter lstHomework in memory. expand animates
 * the filter card height and the arrow, keeping the direction in the expand field and the re-entry
 * guard in isAnimating.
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
import android.widget.Spinner;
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
import com.cyvanix.mothercare.adapters.HomeworkAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.HomeworkItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkActivity extends BaseActivity implements View.OnClickListener {


    Toolbar mToolbar;
    Button btnSubmit;
    TextView tvTitle;
    Spinner spSubjects;
    /**
     * While false, expand() moves the card from its current measured height to the height of
     * flFilters; while true, it moves it back to cardHeight. The flag flips only when the arrow
     * rotation finishes.
     */
    boolean expand = false;
    /**
     * Target height for the return run; it is 0 until the card has been measured, and expand()
     * re-reads it while it is 0.
     */
    int cardHeight = 0;
    CardView mCardView;
    ImageView ivArrow;
    FrameLayout flFilters;
    CalendarView mCalendarView;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;

    /**
     * Entries of the last loaded calendar page; each successful response replaces them, and the
     * day-click filter reads them.
     */
    ArrayList<HomeworkItem> lstHomework = new ArrayList<>();

    // Reloads the homework whenever the calendar is paged to another month
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getHomework();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        mToolbar = findViewById(R.id.toolbar);
        btnSubmit = findViewById(R.id.btn_submit);
        flFilters = findViewById(R.id.fl_filters);
        mCardView = findViewById(R.id.rl_filters);
        spSubjects = findViewById(R.id.sp_subject);
        mCalendarView = findViewById(R.id.calendar_view);
        ivArrow = findViewById(R.id.iv_arrow);
        mRecyclerView = findViewById(R.id.recycler_view);
        flFilters.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Homework\t");
        btnSubmit.setOnClickListener(this);

        // Measured height is still 0 before the first layout pass, so this value is usually
        // replaced later inside expand().
        cardHeight = mCardView.getMeasuredHeight();

        mLayoutManager = new LinearLayoutManager(HomeworkActivity.this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);



        // First load, for the page the calendar opens on.
        getHomework();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);

        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {

                Calendar selectedCalendar = eventDay.getCalendar();
                // Visibility follows whether the whole page has any entries, not the tapped day,
                // so a tapped day without homework in a non-empty page gives an empty list with
                // the text hidden.
                if (lstHomework.size() > 0) {
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }

                // Keeps the entries that Utils.calendarMatches places on the tapped day; a fresh
                // adapter replaces the old one on every tap.
                ArrayList<HomeworkItem> lstFilterHomework = new ArrayList<>();
                for (int i = 0; i < lstHomework.size(); i++) {

                    if (Utils.calendarMatches(selectedCalendar, lstHomework.get(i).getDate())) {
                        lstFilterHomework.add(lstHomework.get(i));
                    }
                }


                HomeworkAdapter mAdapter = new HomeworkAdapter(lstFilterHomework, HomeworkActivity.this);
                mRecyclerView.setAdapter(mAdapter);

            }
        });

    }

    void getHomework() {

        VolleyRequestSender mSender = new VolleyRequestSender(HomeworkActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    // Because the list is cleared before parsing, a JSONException midway leaves a
                    // partial list while the calendar keeps its old markers.
                    lstHomework.clear();

                    JSONObject mObj = result.getJSONObject("GetHomeworkReportResult");
                    JSONArray mArr = mObj.getJSONArray("lstHomework");
                    for (int i = 0; i < mArr.length(); i++) {
                        // Each element is turned back into a JSON string and mapped by a new Gson
                        // instance onto a HomeworkItem.
                        HomeworkItem item = new Gson().fromJson(mArr.get(i).toString(), HomeworkItem.class);
                        lstHomework.add(item);
                    }

                    List<EventDay> events = new ArrayList<>();

                    for (int i = 0; i < lstHomework.size(); i++) {
                        // The marker icon comes from Utils.getDrawable applied to the entry's
                        // cDoneHW value; entries sharing a date give several markers for that day.
                        EventDay mEvent = new EventDay(lstHomework.get(i).getDate(), Utils.getDrawable(lstHomework.get(i).cDoneHW));
                        events.add(mEvent);
                    }

                    mCalendarView.setEvents(events);

                } catch (JSONException e) {
                    AppController.getInstance().HandleError(HomeworkActivity.this, e);

                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        // The date range is computed by Utils from the page the calendar shows at call time, so a
        // reload after paging fetches the new page.
        HashMap<String, Object> mParam = new HashMap<>();
        mParam.put("StudentID", new MySharedPref(HomeworkActivity.this).getStudentID());
        mParam.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        mParam.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        mSender.call(Config.GetHomework, mParam, findViewById(R.id.progress1), false);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here, closing the screen through onBackPressed; the item
        // still goes to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;


            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_filters:
                expand();
                break;
            // Toggles the filter card and reloads at once for the current page, without waiting
            // for the animation.
            case R.id.btn_submit:
                expand();

                getHomework();

                break;
        }
    }

    void rotate(View view) {

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        anim.setAnimationListener(new Animation.AnimationListener() {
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
        ivArrow.startAnimation(anim);
    }

    /**
     * Set by the height animator when it starts; cleared when either the height animation or the
     * arrow rotation ends.
     */
    boolean isAnimating = false;

    // Animates the filter card between its collapsed and expanded height and rotates the arrow
    void expand() {

        // A tap made while the height is still animating is ignored, not queued.
        if (isAnimating) {
            return;
        }
        if (cardHeight == 0) {
            cardHeight = mCardView.getMeasuredHeight();
        }

        ValueAnimator animator;
        if (!expand)
            animator = ValueAnimator.ofInt(mCardView.getMeasuredHeight(), flFilters.getHeight());
        else
            animator = ValueAnimator.ofInt(flFilters.getHeight(), cardHeight);


        // Rotation target is read from expand before it flips: 180 degrees when true, 0 when
        // false. The flag toggles only when this 500 ms rotation ends.
        ivArrow.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                expand = !expand;
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).rotation(expand ? 180 : 0).setDuration(500).start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Writing the animated value into the layout params and setting them again
                // requests a layout pass each frame.
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
                layoutParams.height = val;
                mCardView.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The height change and the arrow rotation both run for 500 ms.
        animator.setDuration(500);
        animator.start();
    }

}
