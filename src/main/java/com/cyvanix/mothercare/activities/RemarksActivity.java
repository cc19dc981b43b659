/*
 * Shows a student's remarks on a month calendar, marks each dated remark with an icon, and lists
 * the remarks of a tapped day. getRemarks posts the student id and a date range taken from the
 * calendar, replaces lstRemarks with the parsed reply and sets the calendar events. The day-click
 * listener then filters lstRemarks into a new adapter, and paging the calendar runs getRemarks
 * again. expand() animates a collapsible filter card, using the expand, isAnimating and cardHeight
 * fields to pick a direction and refuse overlapping runs.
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
import com.cyvanix.mothercare.adapters.RemarksAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.RemarkItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemarksActivity extends BaseActivity implements View.OnClickListener {

    Toolbar mToolbar;
    TextView tvTitle;
    CalendarView mCalendarView;
    FrameLayout flFilters;
    ImageView ivArrow;
    CardView mCardView;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        mToolbar = findViewById(R.id.toolbar);
        flFilters = findViewById(R.id.fl_filters);
        mCardView = findViewById(R.id.rl_filters);
        ivArrow = findViewById(R.id.iv_arrow);
        mCalendarView = findViewById(R.id.calendar_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        flFilters.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Remarks\t");
        // Before the first layout pass the measured height is zero, so expand() re-reads it while
        // cardHeight is still zero.
        cardHeight = mCardView.getMeasuredHeight();
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This first fetch runs before the page listeners are attached, so only later page changes
        // go through the listener.
        getRemarks();
        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar calendar = eventDay.getCalendar();
                // The no-data label depends on whether any remark is loaded for the range, not on
                // the tapped day's matches.
                if(lstRemarks.size() > 0){
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }
                // A fresh adapter is built on each tap, holding only the remarks whose date
                // Utils.calendarMatches accepts for the tapped day; with no matches the list is
                // empty.
                ArrayList<RemarkItem> lstFilteredRemarks = new ArrayList<>();
                for(int i=0; i<lstRemarks.size(); i++){
                    if(Utils.calendarMatches(calendar,lstRemarks.get(i).getDate())) {
                        lstFilteredRemarks.add(lstRemarks.get(i));
                    }
                }

                RemarksAdapter mAdapter = new RemarksAdapter(lstFilteredRemarks,RemarksActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            }
        });

    }

    void getRemarks(){
        VolleyRequestSender requestSender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try{
                    // Clearing first makes each reply replace the list instead of adding to it, so
                    // returning to a month does not duplicate its remarks; an exception partway
                    // leaves the items parsed so far and the calendar events unchanged.
                    lstRemarks.clear();
                    JSONArray remarks = result.getJSONObject("GetStudentRemarksResult").getJSONArray("lstRemarks");
                    for (int i=0; i<remarks.length(); i++){
                        RemarkItem remark = new Gson().fromJson(remarks.get(i).toString(),RemarkItem.class);
                        lstRemarks.add(remark);
                    }
                    List<EventDay> eventDays = new ArrayList<>();
                    for(int i=0; i < lstRemarks.size(); i++){
                        // Each remark gives one calendar marker at its date, with an icon chosen
                        // by Utils.getDrawable from its nRemarkStyle value.
                        EventDay eDay = new EventDay(lstRemarks.get(i).getDate(), Utils.getDrawable(lstRemarks.get(i).nRemarkStyle));
                        eventDays.add(eDay);
                    }

                    mCalendarView.setEvents(eventDays);
                }catch (JSONException ex){
                    AppController.getInstance().HandleError(RemarksActivity.this,ex);
                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
        HashMap<String, Object> data = new HashMap<>();
        MySharedPref pref = new MySharedPref(this);
        data.put("StudentID",pref.getStudentID());
        // Both ends of the range are computed from mCalendarView by the Utils helpers at the
        // moment the request is built.
        data.put("StartDate",Utils.getCurrentMonthStart(mCalendarView));
        data.put("EndDate",Utils.getCurrentMonthEnd(mCalendarView));
        requestSender.call(Config.GetStudentRemarks,data,findViewById(R.id.progress1),false);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_change_password:
                onBackPressed();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getRemarks();
        }
    };

    /**
     * Submit both toggles the filter card and reloads; tapping the filter header only toggles it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                expand();
                getRemarks();
                break;
            case R.id.fl_filters:
                expand();
                break;
        }
    }


    void rotate(View v){
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        rotate.setAnimationListener(new Animation.AnimationListener() {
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
        ivArrow.startAnimation(rotate);
    }
    /**
     * Flipped once per finished arrow animation; false means the next expand() shrinks the card
     * toward the header height.
     */
    boolean expand = false;
    int cardHeight = 0;
    /**
     * Direction comes from expand: when false, the card animates from its current measured height
     * to the filter header's height; when true, it animates from the header height back to
     * cardHeight. For example, with cardHeight 600 and a header of 120, the first call runs 600 to
     * 120 and the next 120 to 600.
     */
    void expand(){
        if(isAnimating) return;
        if(cardHeight == 0){
            cardHeight = mCardView.getMeasuredHeight();
        }


        int finalHeight = cardHeight;

        ValueAnimator valueAnimator;
        if (!expand) {
            finalHeight = flFilters.getHeight();
            valueAnimator = ValueAnimator.ofInt(mCardView.getMeasuredHeight(), finalHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(flFilters.getHeight(), finalHeight);
        }
        // The rotation target reads expand before it flips, and expand flips only when this arrow
        // animation ends, not when the height animation does.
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
        }).rotation(expand ? 180f : 0f).setDuration(500).start();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the card's layout height, and
                // setLayoutParams then requests a new layout so the change is drawn.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
                layoutParams.height = value;
                mCardView.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // isAnimating is set here and cleared by the end callbacks of both the height
                // animator and the arrow animator.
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
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    // Ignores expand() calls while an animation is still running
    boolean isAnimating = false;

    /**
     * Holds the remarks of the last fetch; it is written only in getRemarks and read by the
     * day-click filter.
     */
    ArrayList<RemarkItem> lstRemarks = new ArrayList<>();
}
