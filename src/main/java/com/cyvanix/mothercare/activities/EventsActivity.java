/*
 * Lists the school's events for the stored student. getEventsruns once, from onCreate. It posts
 * the student ID, parses the reply's list into Event records and hands them to EventsAdapter. When
 * there are no records, it shows the no-data text instead. Parse failures go to AppController,
 * which logs them and shows a short toast.
 */
package com.cyvanix.mothercare.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.adapters.EventsAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.Event;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the school's events; tapping one opens its pictures.
 */
public class EventsActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Events\t");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getEvents();
    }

    void getEvents() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A new list is built for every reply and then owned by the adapter created
                    // below.
                    ArrayList<Event> lstEvents = new ArrayList<>();
                    // JSONException is thrown here when the result object or its list key is
                    // missing.
                    JSONArray jsonArray = result.getJSONObject("GetEventsResult").getJSONArray("lstEvents");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lstEvents.add(new Gson().fromJson(jsonArray.get(i).toString(), Event.class));
                    }
                    // Zero events shows the no-data text, and one or more hides it.
                    findViewById(R.id.tv_no_data).setVisibility(lstEvents.size() > 0 ? View.GONE : View.VISIBLE);
                    mRecyclerView.setAdapter(new EventsAdapter(lstEvents, EventsActivity.this));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(EventsActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // getStudentID returns 0 when no student has been stored.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        sender.call(Config.GetEvents, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow comes in as android.R.id.home and is treated as the back key. The
        // superclass still gets the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
