/*
 * Shows the sign-in screen unless a stored login status already marks a user as signed in. It
 * loads the branch list into a spinner, checks the typed credentials and posts them to the login
 * endpoint. A successful reply is written to MySharedPref before MainActivity is started and this
 * screen is finished, so the next screen and every later launch read the new session. Leaving the
 * screen with Back takes two presses.
 */
package com.cyvanix.mothercare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.BranchItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText etUsername, etPassword;
    Button btnLogin;
    TextView tvForgotPwd;
    AppBarLayout appBarLayout;
    Toolbar mToolbar;
    Spinner spBranch;
    /**
     * Set by the first Back press. Nothing here clears it, so once it is true every later press
     * exits.
     */
    boolean canGoBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored login status means a user is still signed in: the login screen is skipped.
        if (new MySharedPref(this).getLoginStatus() != 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // The layout is inflated only after the session check, so a signed-in user never builds
        // these views.
        setContentView(R.layout.activity_login);
        mToolbar = findViewById(R.id.toolbar);

        btnLogin = findViewById(R.id.btn_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        spBranch = findViewById(R.id.spinner_branch);
        tvForgotPwd = findViewById(R.id.tv_forgot_password);
        tvForgotPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        appBarLayout = findViewById(R.id.appbar);
        // Runs while both text fields are still empty, so the branch request carries blank trimmed
        // strings for Username and Password.
        getAllBranch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first press only arms the flag and shows the hint, and the second press reaches the
        // default handler, which closes the activity.
        if (canGoBack) {
            super.onBackPressed();
        } else {
            canGoBack = true;
            Toast.makeText(this, "Press back again to exit...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns early only when both the title and the action bar are null, and in every other case
     * passes the title on to the framework.
     */
    public void setTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if (title == null && ab == null)
            return;
        super.setTitle(title);
    }

    void login() {
        VolleyRequestSender sender = new VolleyRequestSender(LoginActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The reply is wrapped in LoginResult, and its HasError flag decides between
                    // the server's error handling and reading objUser.
                    JSONObject json = response.getJSONObject("LoginResult");
                    if (json.getBoolean("HasError")) {
                        VolleyRequestSender.HandleError(LoginActivity.this, json);
                    } else {

                        JSONObject obj = json.getJSONObject("objUser");
                        int id = obj.getInt("Code");
                        int studentId = obj.getInt("StudentID");
                        int userType = obj.getInt("UserType");
                        String name = obj.getString("Name");
                        String username = obj.getString("Username");

                        MySharedPref ob = new MySharedPref(LoginActivity.this);
                        ob.putName(name);
                        ob.putUserID(id);
                        ob.putStudentID(studentId);
                        // The user type is stored as the login status, so any non-zero type is
                        // what onCreate later treats as signed in.
                        ob.putLoginStatus(userType);
                        Utils.ShowToast(LoginActivity.this, "Logged in successfully..");
                        // The preferences are written before MainActivity starts so that it reads
                        // the new user, and finish() drops this screen from the back stack.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    // A missing or mistyped key in the reply ends up here instead of signing the
                    // user in.
                    AppController.getInstance().HandleError(LoginActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("Username", etUsername.getText().toString().trim());
        hm.put("Password", etPassword.getText().toString().trim());
        hm.put("FcmID", "aaa");
        sender.call(Config.Login, hm, null, true);
    }

    void getAllBranch() {
        VolleyRequestSender sender = new VolleyRequestSender(LoginActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    List<BranchItem> items = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONObject("GetAllBranchResult").getJSONArray("lstBranch");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into text and mapped by Gson onto
                        // BranchItem fields.
                        BranchItem student = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), BranchItem.class);
                        items.add(student);
                    }
                    // The prompt is inserted after parsing so it is always the first spinner row,
                    // even when lstBranch is empty. ArrayAdapter shows each row through the item's
                    // toString().
                    items.add(0, new BranchItem("Select Branch"));
                    ArrayAdapter<BranchItem> dataAdapter = new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_spinner_item, items);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBranch.setAdapter(dataAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("Username", etUsername.getText().toString().trim());
        hm.put("Password", etPassword.getText().toString().trim());
        hm.put("FcmID", "aaa");
        sender.call(Config.GetAllBranch, hm, null, true);
    }

    public boolean isValid() {
        boolean valid = false;
        String error = "";
        // Both fields are trimmed and need at least 5 characters, and the username is checked
        // first, so only one error appears. For example, "abcd" is 4 characters, which is under 5,
        // so the toast reads "Username not valid" whatever the password is.
        if (etUsername.getText().toString().trim().length() < 5) {
            error = "Username not valid";

        } else if (etPassword.getText().toString().trim().length() < 5) {
            error = "Password not valid";
        } else {
            valid = true;
        }
        if (!valid) Utils.ShowToast(this, error);
        return valid;
    }

    @Override
    public void onClick(View v) {
        mClickListener(v);
    }

    public void mClickListener(View v) {
        // Both views registered in onCreate share this listener and are told apart by view ID.
        // Login runs only after validation passes.
        switch (v.getId()) {
            case R.id.btn_login:
                if (isValid()) {
                    login();
                }
                break;
            case R.id.tv_forgot_password:
                Utils.ShowToast(this, "Feature will be available soon");
                break;
        }
    }
}
