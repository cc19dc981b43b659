/*
 * Lets a parent type a free-text query and send it to the server together with the stored user id.
 * The submit button runs addQuery, which rejects short text locally before any request is made.
 * The response callback reports the outcome with a toast and clears the box only on success.
 */
package com.cyvanix.mothercare.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryActivity extends BaseActivity implements View.OnClickListener {
    Button btnSubmit;
    Toolbar mToolbar;
    TextView tvTitle;
    EditText etQuery;
    ImageView ivArrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        mToolbar = findViewById(R.id.toolbar);
        etQuery = findViewById(R.id.et_query);
        btnSubmit = findViewById(R.id.btn_submit);
        ivArrow = findViewById(R.id.iv_arrow);

        setSupportActionBar(mToolbar);
        btnSubmit.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Parent's query\t");
    }

    /**
     * The length check uses trimmed text, so "   short   " counts as 5 characters and only shows a
     * toast; the same trimmed text is what gets sent.
     */
    void addQuery(){
        if(etQuery.getText().toString().trim().length() < 10){
            Utils.ShowToast(this,"Please enter longer query message..");
            return;
        }
        VolleyRequestSender requestSender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try{
                    // A missing AddQueryResult or HasError key throws, and the broad catch below
                    // passes it to the app-wide handler without showing either toast.
                    boolean hasErrors = result.getJSONObject("AddQueryResult").getBoolean("HasError");
                    if(hasErrors){
                        Utils.ShowToast(QueryActivity.this,"Error submitting query..");
                        VolleyRequestSender.HandleError(QueryActivity.this,result.getJSONObject("AddQueryResult"));
                    }else {
                        Utils.ShowToast(QueryActivity.this,"Query submitted successfully..");
                        // Clearing only on success leaves the text in place after an error so it
                        // can be sent again.
                        etQuery.setText("");
                    }
                }catch (Exception ex){
                    AppController.getInstance().HandleError(QueryActivity.this,ex);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        HashMap<String,Object> data = new HashMap<>();
        MySharedPref pref = new MySharedPref(this);
        data.put("UserID", pref.getUserID());
        data.put("Query",etQuery.getText().toString().trim());
        // Passes no progress view, as ProfileActivity does for its own request.
        requestSender.call(Config.AddQuery,data,null,true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the submit button is registered with this listener in onCreate, so other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                addQuery();
                break;
        }
    }
}
