/*
 * Shows the signed-in student's profile, fetched from the server once when the screen is created.
 * onCreate binds the views and calls getProfile, whose callback copies fields from the JSON reply
 * into those views. The toolbar menu and the two buttons only open other screens: settings,
 * password change or the main screen. The student id sent with the request is read from
 * MySharedPref, so it must be stored before this screen opens.
 */
package com.cyvanix.mothercare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    Toolbar mToolbar;
    AppBarLayout appBarLayout;
    TextView tvName,tvStudent,tvAddress,tvDivision,tvMedium,tvGender,tvMobile;
    Button btnLogin,btnChangePwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mToolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar);
        tvName = findViewById(R.id.tv_title);
        tvStudent = findViewById(R.id.tv_student);
        tvMobile = findViewById(R.id.tv_mobile);
        tvAddress = findViewById(R.id.tv_address);

        setSupportActionBar(mToolbar);
        btnLogin = findViewById(R.id.btn_login);
        tvGender= findViewById(R.id.tv_gender);
        tvMedium = findViewById(R.id.tv_medium);
        btnChangePwd = findViewById(R.id.btn_change_password);
        tvDivision = findViewById(R.id.tv_division);
        btnChangePwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        tvName.setText("Profile");
        getProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    /**
     * Each handled case starts a screen or goes back, and the method then still returns the
     * superclass result, which decides whether the event counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(this,SettingsActivity.class));
                break;
            case R.id.action_change_password:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The call is skipped only when the title is null and there is also no support action bar; any
     * other combination, including a null title with an action bar, goes to the superclass.
     */
    public void setTitle(String s) {
        final ActionBar ab = getSupportActionBar();
        if (s == null && ab == null)
            return;
        super.setTitle(s);
    }

    /**
     * Posts the stored student id to the profile endpoint with no progress view; the reply must
     * hold GetStudentProfileResult with HasError and, when that is false, a StudentInfo object.
     */
    public void getProfile(){
        VolleyRequestSender requestSender = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {

                try{
                    JSONObject response = result.getJSONObject("GetStudentProfileResult");
                    boolean hasError = response.getBoolean("HasError");
                    if(!hasError){
                        JSONObject student = response.getJSONObject("StudentInfo");
                        // If any of these keys is missing, getInt or getString throws
                        // JSONException, which skips every view update below and goes to the
                        // app-wide handler.
                        int code = student.getInt("Code");
                        String Name = student.getString("Name");
                        String Gender = student.getString("Gender");
                        String Medium = student.getString("Medium");
                        String Mobile = student.getString("Mobile");
                        String Type = student.getString("Type");
                        String Division = student.getString("Division");
                        String Address = student.getString("Address");
                        tvStudent.setText(Utils.capitaliseName(Name));
                        tvMedium.setText(Utils.capitaliseName(Medium));
                        tvGender.setText(Utils.capitaliseName(Gender));
                        tvDivision.setText(Utils.capitaliseName(Division));
                        // Ten-character numbers get a "+91 - " prefix, so "9876543210" shows as
                        // "+91 - 9876543210"; any other length is shown as received.
                        if(Mobile != null && Mobile.length() == 10) tvMobile.setText("+91 - "+Mobile);
                        else tvMobile.setText(Mobile);
                        if(Address!=null){
                            // Each ", " becomes a line break, so "A, B" shows "A," and "B" on
                            // separate lines; capitalising first keeps the breaks it would trim.
                            Address = Utils.capitaliseName(Address).replace(", ",", \n");
                            tvAddress.setText(Address);
                        }

                    }else{
                        // A server-reported error leaves every profile view as the layout set it.
                        VolleyRequestSender.HandleError(ProfileActivity.this,response);
                    }
                }catch (JSONException ex){
                    AppController.getInstance().HandleError(ProfileActivity.this,ex);
                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
        HashMap<String, Object> data = new HashMap<String, Object>();
        MySharedPref pref = new MySharedPref(this);
        data.put("StudentID", pref.getStudentID());
        requestSender.call(Config.GetStudentProfile,data,null,true);
    }

    @Override
    public void onClick(View v) {
        mClickListener(v);
    }

    /**
     * Login finishes this activity after starting MainActivity, so Back from there does not return
     * to the profile; change password keeps it on the back stack.
     */
    public void mClickListener(View v){
        switch (v.getId()){
            case R.id.btn_login:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.btn_change_password:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
        }
    }
}
