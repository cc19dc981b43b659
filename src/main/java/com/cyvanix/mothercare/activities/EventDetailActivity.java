/*
 * Shows the pictures of one event, whose id and title come from the launching intent.
 * getEventDetail runs once, from onCreate. It posts the id, parses the reply's list into
 * EventDetail records and hands them to EventDetailAdapter. An empty list shows the no-data text
 * instead. When the reply cannot be parsed, the error goes to AppController.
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
import com.cyvanix.mothercare.adapters.EventDetailAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.EventDetail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one event, given by the "EventID" and "Title" extras: its title and its pictures.
 */
public class EventDetailActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        // A missing "Title" extra gives null, and the title text is then left empty.
        tvTitle.setText(getIntent().getStringExtra("Title"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getEventDetail();
    }

    void getEventDetail() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A new list is built on each load, so the adapter never shares a list with an
                    // earlier load.
                    ArrayList<EventDetail> lstEventDetail = new ArrayList<>();
                    JSONArray jsonArray = result.getJSONObject("GetEventDetailResult").getJSONArray("lstEventDetail");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lstEventDetail.add(new Gson().fromJson(jsonArray.get(i).toString(), EventDetail.class));
                    }
                    // Visibility follows the count: zero records shows the no-data text, and one
                    // or more hides it.
                    findViewById(R.id.tv_no_data).setVisibility(lstEventDetail.size() > 0 ? View.GONE : View.VISIBLE);
                    // The adapter receives this activity as its context, along with the parsed
                    // records.
                    mRecyclerView.setAdapter(new EventDetailAdapter(lstEventDetail, EventDetailActivity.this));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(EventDetailActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // A missing "EventID" extra sends 0 as the id.
        params.put("EventID", getIntent().getIntExtra("EventID", 0));
        sender.call(Config.GetEventDetail, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, android.R.id.home, acts as the back key. The item is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
