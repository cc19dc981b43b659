/*
 * Fetches the stored student's bus positions once, when the screen opens, and shows the latest one
 * as latitude, longitude, accuracy and time. The success handler shows either the no-data text or
 * the location text. On each path it sets the visibility of both views, so only one of them is
 * visible. When the reply cannot be parsed, the error goes to AppController, which logs it and
 * shows a short toast.
 */
package com.cyvanix.mothercare.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.VehicleInfoItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows where the student's bus was last seen. The service lists the bus's positions oldest first,
 * so the last one is the latest.
 */
public class BusViewActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle, tvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_view);
        mToolbar = findViewById(R.id.toolbar);
        tvLocation = findViewById(R.id.tv_location);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Bus Route\t");
        getBusDetails();
    }

    void getBusDetails() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONArray jsonArray = result.getJSONObject("GetBusDetailsResult").getJSONArray("lstVehicleInfo");
                    // An empty list would make the index below -1, so the handler stops here with
                    // only the no-data text showing.
                    if (jsonArray.length() == 0) {
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        tvLocation.setVisibility(View.GONE);
                        return;
                    }
                    // Takes the last element of the list. With four positions, that is index 3.
                    VehicleInfoItem item = new Gson().fromJson(jsonArray.get(jsonArray.length() - 1).toString(), VehicleInfoItem.class);
                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                    tvLocation.setVisibility(View.VISIBLE);
                    // Accuracy is labelled in metres. The time is formatted by Utils.getDate with
                    // the pattern given here.
                    tvLocation.setText("Latitude : " + item.fLatitude + "\nLongitude : " + item.fLongitude
                            + "\nAccuracy : " + item.fAccuracy + " m\nTime : " + Utils.getDate(item.dDateTime, "dd MMM yy HH:mm"));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(BusViewActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // Only the student ID is sent, and it is 0 when none has been stored.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        sender.call(Config.GetBusDetails, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and is treated as the back key before the
        // superclass sees it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
