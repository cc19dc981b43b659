/*
 * Shows the logged-in student's notices on a calendar, with a list of the notices for a tapped day
 * and a collapsible filter card. getNotice() requests the notices for the date range of the
 * calendar's current page, fills lstNotice and marks each notice's day on the calendar. It runs on
 * create, on every page change and on submit. A day tap filters the shared lstNotice down to that
 * day and hands the result to the list. expand() animates the card's height and the arrow's
 * rotation, and the two animators' listeners share the expand and isAnimating flags.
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
import com.cyvanix.mothercare.adapters.NoticeAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.NoticeItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements View.OnClickListener
{
    Toolbar mToolbar;
    CalendarView mCalendarView;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    TextView tvTitle;
    Button btnSubmit;
    FrameLayout flFilters;
    ImageView ivArrow;
    CardView mCardView;
    /**
     * Holds the card's current state and is flipped only when the arrow rotation ends, so it keeps
     * its value while an animation runs.
     */
    boolean expand = false;
    /**
     * Height the card returns to when collapsing; it stays zero until the card has been measured,
     * so expand() reads it lazily.
     */
    int cardHeight = 0;
    /**
     * Holds the notices of the last successful response; getNotice() clears and refills it, and
     * the day-click filter reads it.
     */
    ArrayList<NoticeItem> lstNotice = new ArrayList<>();

    /**
     * Paging the calendar changes the date range, so both forward and back page changes reload the
     * notices.
     */
    OnCalendarPageChangeListener listener = new OnCalendarPageChangeListener()
    {
        @Override
        public void onChange()
        {
            getNotice();
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.activity_notice);

        mToolbar = findViewById (R.id.toolbar);
        flFilters = findViewById (R.id.fl_filters);
        mCardView = findViewById (R.id.rl_filters);
        ivArrow = findViewById (R.id.iv_arrow);
        mCalendarView = findViewById (R.id.calendar_view);
        mRecyclerView = findViewById (R.id.recycler_view);
        btnSubmit = findViewById (R.id.btn_submit);

        btnSubmit.setOnClickListener (this);
        flFilters.setOnClickListener ( this);

        setSupportActionBar (mToolbar);

        if (getSupportActionBar () != null)
        {
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        }

        tvTitle = findViewById (R.id.tv_title);
        tvTitle.setText ( "Notice\t");

        // Views are normally not measured yet during onCreate, so this often stores 0, and
        // expand() re-reads the height when it finds 0.
        cardHeight = mCardView.getMeasuredHeight ();

        mLayoutManager = new LinearLayoutManager (this);
        mLayoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager (mLayoutManager);



        // This first load runs before the page listeners are attached, so it covers the page shown
        // at start.
        getNotice();

        mCalendarView.setOnForwardPageChangeListener (listener);
        mCalendarView.setOnPreviousPageChangeListener (listener);


        mCalendarView.setOnDayClickListener (new OnDayClickListener()
        {
            @Override
            public void onDayClick (EventDay eventDay)
            {
                Calendar selectedDate = eventDay.getCalendar();


                // The no-data message is decided from the whole loaded list, not from the filtered
                // list built below.
                if (lstNotice.size () > 0)
                {
                    findViewById (R.id.tv_no_data).setVisibility (View.GONE);
                }
                else
                    findViewById (R.id.tv_no_data).setVisibility (View.VISIBLE);


                ArrayList<NoticeItem> lstFilterNotice = new ArrayList<> ();

                // Show only the notices of the selected day
                for (int i = 0; i < lstNotice.size (); i++)
                {

                    if (calendarMatches (selectedDate, lstNotice.get (i).getDate ()))
                    {
                        lstFilterNotice.add (lstNotice.get (i));
                    }
                }

                // Each tap creates a new adapter, so a day with no notices gets an empty adapter
                // that replaces the previous day's rows.
                mRecyclerView.setAdapter (new NoticeAdapter (lstFilterNotice, NoticeActivity.this));
            }
        });
    }

    /**
     * Compares only the year, month and day-of-month fields, each read in its own calendar's time
     * zone, so time of day is ignored. Two calendars on the same day at 09:00 and 23:30 match,
     * while the same day and month in different years do not.
     */
    public static boolean calendarMatches (Calendar day, Calendar compare)
    {
        return day.get (Calendar.MONTH) == compare.get (Calendar.MONTH)
                && day.get (Calendar.YEAR) == compare.get (Calendar.YEAR)
                && day.get (Calendar.DAY_OF_MONTH) == compare.get (Calendar.DAY_OF_MONTH);
    }


    void getNotice ()
    {
        VolleyRequestSender volleyRequestSender = new VolleyRequestSender (this, new VolleyRequestSender.ResultListener ()
        {

            @Override
            public void onSuccess (JSONObject response)
            {
                try
                {
                    Gson gson = new Gson ();

                    // Clearing first makes a response replace the previous range's notices; if
                    // parsing fails partway, the list holds only the items parsed before the
                    // error.
                    lstNotice.clear ();

                    // A missing GetNoticeResult object or lstNotice array throws JSONException and
                    // goes to the error handler below.
                    JSONArray jsonArray = response.getJSONObject ("GetNoticeResult").getJSONArray ("lstNotice");

                    for (int i = 0; i < jsonArray.length (); i++)
                    {
                        NoticeItem item = gson.fromJson (jsonArray.get (i).toString (), NoticeItem.class);
                        lstNotice.add (item);
                    }

                    List<EventDay> events = new ArrayList<>();

                    for (int i = 0; i < lstNotice.size (); i++)
                    {
                        // Adds one calendar marker per notice, with an icon chosen by Utils from
                        // the notice's Note, so two notices on one day give two EventDay entries
                        // for that day.
                        events.add (new EventDay (lstNotice.get (i).getDate (), Utils.getDrawable (lstNotice.get (i).Note)));
                    }

                    // Only the calendar markers are refreshed here; the list below changes only
                    // when a day is tapped.
                    mCalendarView.setEvents (events);
                }
                catch (JSONException e)
                {
                    AppController.getInstance ().HandleError (NoticeActivity.this, e);
                }
            }

            @Override
            public void onError (VolleyError error)
            {

            }
        });


        HashMap<String, Object> params = new HashMap<>();
        params.put ("StudentID", new MySharedPref(this).getStudentID());
        // The range comes from the calendar's currently displayed page, which is why the page
        // listener calls getNotice() after each change.
        params.put ("StartDate", Utils.getCurrentMonthStart (mCalendarView));
        params.put ("EndDate", Utils.getCurrentMonthEnd (mCalendarView));

        volleyRequestSender.call (Config.GetNotice, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        if (item.getItemId () == android.R.id.home)
        {
            onBackPressed ();
        }


        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onClick (View v)
    {
        switch (v.getId ())
        {
            case R.id.btn_submit:
                // expand() ignores the call while an animation is running, but the reload still
                // happens.
                expand ();
                getNotice();
                break;

            case R.id.fl_filters:
                expand ();
                break;
        }
    }

    /**
     * Plays the rotate animation resource on ivArrow; all of its listener callbacks are empty.
     */
    void rotate (View v)
    {
        Animation rotate = AnimationUtils.loadAnimation (getApplicationContext (), R.anim.rotate);

        rotate.setAnimationListener (new Animation.AnimationListener ()
        {
            @Override
            public void onAnimationStart (Animation animation) {}

            @Override
            public void onAnimationEnd (Animation animation) {}

            @Override
            public void onAnimationRepeat (Animation animation) {}
        });


        ivArrow.startAnimation (rotate);
    }

    /**
     * Blocks a second height animation while one runs; the height animator's start sets it, and
     * the end of either animator clears it.
     */
    boolean isAnimating=false;
    void expand ()
    {
        if (isAnimating)
            return;

        if (cardHeight == 0)
        {
            cardHeight = mCardView.getMeasuredHeight ();
        }

        int arrowAngle = 0;
        ValueAnimator heightAnimator = null;
        // flFilters's laid-out height is the target when opening and the start when closing.
        int actualHeight = flFilters.getHeight ();

        // When closed, the card grows from its measured height to flFilters's height and the arrow
        // goes to 0 degrees. When open, it shrinks back to cardHeight and the arrow goes to 180.
        // For example, a card of 120 px with flFilters at 400 px animates 120→400, then 400→120 on
        // the next call.
        if (!expand)
        {
            heightAnimator = ValueAnimator.ofInt (mCardView.getMeasuredHeight (), actualHeight);
        }
        else
        {
            heightAnimator = ValueAnimator.ofInt (actualHeight, cardHeight);
            arrowAngle = 180;
        }

        ivArrow.animate ().setListener (new Animator.AnimatorListener ()
        {
            @Override
            public void onAnimationStart (Animator animation) {}

            @Override
            public void onAnimationEnd (Animator animation)
            {
                // Runs after the 500 ms rotation, which matches the height animation's duration,
                // so the next call goes in the opposite direction.
                expand = !expand;

                isAnimating=false;
            }

            @Override
            public void onAnimationCancel (Animator animation) {}

            @Override
            public void onAnimationRepeat (Animator animation) {}
        }).rotation (arrowAngle).setDuration (500).start ();

        heightAnimator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener ()
        {
            @Override
            public void onAnimationUpdate (ValueAnimator animation)
            {
                // Each frame writes the interpolated height into the card's layout params, and
                // setLayoutParams applies it.
                int animatedValue = (int) animation.getAnimatedValue ();
                ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams ();
                layoutParams.height = animatedValue;
                mCardView.setLayoutParams (layoutParams);
            }
        });

        heightAnimator.addListener (new Animator.AnimatorListener ()
        {
            @Override
            public void onAnimationStart (Animator animation)
            {
                isAnimating=true;
            }

            @Override
            public void onAnimationEnd (Animator animation)
            {
                isAnimating=false;
            }

            @Override
            public void onAnimationCancel (Animator animation) {}

            @Override
            public void onAnimationRepeat (Animator animation) {}
        });

        heightAnimator.setDuration (500);
        heightAnimator.start ();
    }
}
