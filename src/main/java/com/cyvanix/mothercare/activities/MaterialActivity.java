/*
 * Lists the stored student's study materials. getMaterial is called once, from onCreate. It posts
 * the student ID, parses the reply's list into MaterialItem records and gives them to
 * MaterialAdapter. An empty reply shows the no-data text instead of rows. When parsing fails, the
 * error goes to AppController, which logs it and shows a short toast.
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
import com.cyvanix.mothercare.adapters.MaterialAdapter;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.MaterialItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the student's study materials; each row can download its file.
 */
public class MaterialActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView tvTitle;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Material\t");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getMaterial();
    }

    void getMaterial() {
        VolleyRequestSender sender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The list is built fresh for each reply and passed whole to the adapter
                    // below.
                    ArrayList<MaterialItem> lstMaterial = new ArrayList<>();
                    // A missing result object or list key throws JSONException, which the catch
                    // hands to AppController.
                    JSONArray jsonArray = result.getJSONObject("GetMaterialResult").getJSONArray("lstMaterial");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lstMaterial.add(new Gson().fromJson(jsonArray.get(i).toString(), MaterialItem.class));
                    }
                    // With zero materials the no-data text is shown; with one or more it is
                    // hidden.
                    findViewById(R.id.tv_no_data).setVisibility(lstMaterial.size() > 0 ? View.GONE : View.VISIBLE);
                    mRecyclerView.setAdapter(new MaterialAdapter(lstMaterial, MaterialActivity.this));
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(MaterialActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // The student ID is 0 when none has been stored.
        params.put("StudentID", new MySharedPref(this).getStudentID());
        sender.call(Config.GetMaterial, params, findViewById(R.id.progress1), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, android.R.id.home, acts as the back key. The call still continues to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
