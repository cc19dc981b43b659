/*
 * Loads the first page of notifications for the logged-in user and shows them in a vertical list,
 * or a no-data message when there are none. getNotification() runs on create and again on each
 * submit tap. Each successful response refills the shared lstNotification before a new adapter is
 * attached.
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
import com.cyvanix.mothercare.adapters.NotificationAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.NotificationItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity implements View.OnClickListener
{
    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    TextView tvTitle;
    /**
     * Reused across reloads and cleared at the start of every successful response, so rows never
     * accumulate.
     */
    ArrayList<NotificationItem> lstNotification = new ArrayList<> ();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.activity_notification);

        mToolbar = findViewById (R.id.toolbar);
        mRecyclerView = findViewById (R.id.recycler_view);
        findViewById (R.id.btn_submit).setOnClickListener (this);

        setSupportActionBar (mToolbar);

        if (getSupportActionBar () != null)
        {
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        }

        tvTitle = findViewById (R.id.tv_title);
        tvTitle.setText ( "Notifications\t");

        mLayoutManager = new LinearLayoutManager (this);
        mLayoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager (mLayoutManager);


        getNotification ();

    }

    void getNotification ()
    {
        VolleyRequestSender volleyRequestSender = new VolleyRequestSender (this, new VolleyRequestSender.ResultListener ()
        {

            @Override
            public void onSuccess (JSONObject response)
            {
                try
                {
                    lstNotification.clear ();

                    // When the server sets HasError, the list stays empty, so the no-data message
                    // shows and an empty adapter replaces the previous rows.
                    if (!response.getJSONObject ("GetNotificationResult").getBoolean ("HasError"))
                    {
                        JSONArray jsonArray = response.getJSONObject ("GetNotificationResult").getJSONArray ("lstNotification");

                        for (int i = 0; i < jsonArray.length (); i++)
                        {
                            // Gson maps each array element to a NotificationItem through its JSON
                            // text.
                            NotificationItem item = new Gson ().fromJson (jsonArray.get (i).toString (), NotificationItem.class);
                            lstNotification.add (item);
                        }
                    }

                    // Runs after parsing, so it covers both the HasError case and an empty array.
                    if (lstNotification.size () > 0)
                        findViewById (R.id.tv_no_data).setVisibility (View.GONE);
                    else
                        findViewById (R.id.tv_no_data).setVisibility (View.VISIBLE);

                    mRecyclerView.setAdapter (new NotificationAdapter (lstNotification, NotificationActivity.this));

                }
                catch (JSONException e)
                {
                    // A missing result object, HasError key or array throws JSONException, which
                    // skips the visibility and adapter updates above.
                    AppController.getInstance ().HandleError (NotificationActivity.this, e);
                }
            }

            @Override
            public void onError (VolleyError error)
            {

            }
        });

        // Paging goes to the server as a nested Filter object asking for page 1 with a page size
        // of 20; no other page is requested here.
        HashMap<String, Object> filter = new HashMap<>();
        filter.put ("PageSize", 20);
        filter.put ("PageNo", 1);

        HashMap<String, Object> params = new HashMap<>();
        params.put ("UserID", new MySharedPref(this).getUserID());
        params.put ("Filter", filter);

        volleyRequestSender.call (Config.GetNotification, params, findViewById(R.id.progress1), false);
    }


    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        if (item.getItemId () == android.R.id.home)
        {
            // The up arrow acts like back, and the item is still passed to the superclass
            // afterwards.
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
                // Re-runs the same request, which reloads the first page.
                getNotification ();
                break;
        }
    }
}
