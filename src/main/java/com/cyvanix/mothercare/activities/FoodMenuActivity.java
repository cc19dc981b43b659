/*
 * Shows a month calendar of food-menu entries for the stored student and lists the entries of
 * whichever day is tapped. getFoodMenu requests the entries for the page the calendar currently
 * shows, replaces lstFoodMenu with the parsed items and marks each item's date on the calendar.
 * Paging the calendar or pressing submit runs it again. The day-click handler only filters
 * lstFoodMenu in memory, so a day shows nothing until a response for that page has arrived.
 * expand, used by both the filter header and the submit button, animates the filter card height
 * and the arrow, keeping its state in the expand and isAnimating fields across calls.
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
import com.cyvanix.mothercare.adapters.FoodMenuAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.FoodMenuItem;
import com.cyvanix.mothercare.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodMenuActivity extends BaseActivity implements View.OnClickListener {


    Toolbar mToolbar;
    Button btnSubmit;
    TextView tvTitle;
    /**
     * Direction flag for expand(): while false the next run starts from the card's current
     * measured height and goes to the height of flFilters, while true it goes from that height
     * back to cardHeight. It flips only when the arrow rotation ends.
     */
    boolean expand = false;
    /**
     * Height the card returns to when expand is true; it stays 0 until a measure pass has
     * happened, and expand() reads it again for as long as it is 0.
     */
    int cardHeight = 0;
    CardView mCardView;
    ImageView ivArrow;
    FrameLayout flFilters;
    CalendarView mCalendarView;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;

    /**
     * Entries for the calendar page last loaded; each successful response clears and refills it,
     * and the day-click filter reads it.
     */
    ArrayList<FoodMenuItem> lstFoodMenu = new ArrayList<>();

    // Reloads the menu whenever the calendar is paged to another month
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener() {
        @Override
        public void onChange() {
            getFoodMenu();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodmenu);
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
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Food Menu\t");

        // Before the first layout pass a view's measured height is 0, which is why expand()
        // re-reads the height while this is still 0.
        cardHeight = mCardView.getMeasuredHeight();

        mLayoutManager = new LinearLayoutManager(FoodMenuActivity.this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


        setCurrentDate();
        // First load, for the page the calendar opens on; later loads come from the page listener
        // and the submit button.
        getFoodMenu();

        mCalendarView.setOnForwardPageChangeListener(listener);
        mCalendarView.setOnPreviousPageChangeListener(listener);

        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {

                Calendar selectedCalendar = eventDay.getCalendar();
                // The empty-state text depends on whether anything was loaded for the whole page,
                // not for the tapped day, so a day without entries in a page that has some shows
                // an empty list with the text hidden.
                if (lstFoodMenu.size() > 0) {
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                }

                // Linear scan that keeps the entries whose date falls on the tapped day; each tap
                // builds a new adapter that replaces the previous one.
                ArrayList<FoodMenuItem> lstFilterFoodMenu = new ArrayList<>();
                for (int i = 0; i < lstFoodMenu.size(); i++) {

                    if (calendarMatches(selectedCalendar, lstFoodMenu.get(i).getDate())) {
                        lstFilterFoodMenu.add(lstFoodMenu.get(i));
                    }
                }


                FoodMenuAdapter mAdapter = new FoodMenuAdapter(lstFilterFoodMenu, FoodMenuActivity.this);
                mRecyclerView.setAdapter(mAdapter);

            }
        });

    }

    public void setCurrentDate() {

    }

    /**
     * Compares only the year, month and day fields, so the time of day is ignored, and each
     * Calendar's fields are read in its own time zone. A null argument throws
     * NullPointerException.
     */
    public static boolean calendarMatches(Calendar selected, Calendar item) {
        return selected.get(Calendar.MONTH) == item.get(Calendar.MONTH)
                && selected.get(Calendar.YEAR) == item.get(Calendar.YEAR)
                && selected.get(Calendar.DAY_OF_MONTH) == item.get(Calendar.DAY_OF_MONTH);

    }


    void getFoodMenu() {
        VolleyRequestSender mSender = new VolleyRequestSender(FoodMenuActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    // Because the list is cleared first, a JSONException partway through leaves
                    // only the items parsed before it, and the calendar keeps its previous markers
                    // because setEvents is never reached.
                    lstFoodMenu.clear();

                    JSONObject mObj = result.getJSONObject("GetFoodMenuResult");
                    JSONArray mArr = mObj.getJSONArray("lstFoodMenu");
                    for (int i = 0; i < mArr.length(); i++) {
                        // Each array element is turned back into a JSON string and mapped by Gson
                        // onto a FoodMenuItem; a new Gson instance is created per element.
                        FoodMenuItem item = new Gson().fromJson(mArr.get(i).toString(), FoodMenuItem.class);
                        lstFoodMenu.add(item);
                    }

                    List<EventDay> events = new ArrayList<>();

                    for (int i = 0; i < lstFoodMenu.size(); i++) {
                        // One calendar marker per entry, placed on the entry's date, with an icon
                        // chosen by Utils.getDrawable from its cDish value; several entries on one
                        // day give several EventDay objects for that day.
                        EventDay mEvent = new EventDay(lstFoodMenu.get(i).getDate(), Utils.getDrawable(lstFoodMenu.get(i).cDish));
                        events.add(mEvent);
                    }

                    mCalendarView.setEvents(events);

                } catch (JSONException e) {
                    AppController.getInstance().HandleError(FoodMenuActivity.this, e);

                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        // Start and end dates are computed by Utils from the page the calendar shows when this
        // runs, so a page change followed by this call fetches the new page; progress1 is handed
        // to the sender along with the request.
        HashMap<String, Object> mParam = new HashMap<>();
        mParam.put("StudentID", new MySharedPref(FoodMenuActivity.this).getStudentID());
        mParam.put("StartDate", Utils.getCurrentMonthStart(mCalendarView));
        mParam.put("EndDate", Utils.getCurrentMonthEnd(mCalendarView));
        mSender.call(Config.GetFoodMenu,mParam,findViewById(R.id.progress1), false);

    }


    /**
     * Formats the first selected date as year-month-day, with month and day padded to two digits.
     * Calendar.MONTH is zero-based, hence the +1: month index 2 and day 7 give -03-07 after the
     * year. With no date selected, get(0) throws IndexOutOfBoundsException.
     */
    public static String getMinDate(CalendarView mCalendar) {
        Calendar mCal = mCalendar.getSelectedDates().get(0);
        return mCal.get(Calendar.YEAR) + "-"
                + getIn2Foramt(mCal.get(Calendar.MONTH) + 1) + "-"
                + getIn2Foramt(mCal.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Same format for the last entry of getSelectedDates. Start and end are taken from positions
     * in that list, so they rely on the order the calendar returns selections in; a single
     * selected date makes min and max equal.
     */
    public static String getMaxDate(CalendarView mCalendar) {
        Calendar mCal = mCalendar.getSelectedDates().get(mCalendar.getSelectedDates().size() - 1);
        return mCal.get(Calendar.YEAR) + "-"
                + getIn2Foramt(mCal.get(Calendar.MONTH) + 1) + "-"
                + getIn2Foramt(mCal.get(Calendar.DAY_OF_MONTH));

    }


    /**
     * The pattern 00 sets a minimum of two integer digits and no maximum: 5 gives 05, 12 gives 12
     * and 123 stays 123.
     */
    public static String getIn2Foramt(int num) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(num);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the up button and action_change_password leave the screen through onBackPressed;
        // the item is still passed to super afterwards and that result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_change_password:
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
            // Submit toggles the card and also reloads for the calendar's current page; the reload
            // starts at once and does not wait for the animation.
            case R.id.btn_submit:
                expand();

                getFoodMenu();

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
     * Guards expand() against re-entry: the height animator sets it when it starts, and either the
     * height animation or the arrow rotation clears it when it ends.
     */
    boolean isAnimating = false;

    // Animates the filter card between its collapsed and expanded height and rotates the arrow
    void expand() {

        // A tap that arrives during a running height animation is dropped, not queued.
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


        // The arrow turns to 180 degrees when expand is true and to 0 when it is false, read
        // before the flip. expand toggles only when this 500 ms rotation ends, so the direction
        // state follows the arrow and not the height animator.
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
                // Each frame writes the interpolated height into the card's layout params and sets
                // them again, which requests a new layout pass.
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

        // The height animation runs for 500 ms, the same as the arrow rotation.
        animator.setDuration(500);
        animator.start();
    }

}
