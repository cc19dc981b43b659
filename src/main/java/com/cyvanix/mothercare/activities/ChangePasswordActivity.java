/*
 * Shows a change-password form with old, new and repeated-new fields under a custom toolbar title.
 * A button tap goes through onClick and mClickListener to isValid, and only a passing form reaches
 * ChangePassword. ChangePassword posts the stored user ID and the two trimmed passwords to the
 * ChangePassword endpoint. On a response whose result has HasError false it shows a toast and
 * closes the screen; otherwise the error goes to VolleyRequestSender.HandleError or, for malformed
 * JSON, to AppController.
 */
package com.cyvanix.mothercare.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    Button btnChangePassword;
    EditText etOldPwd, etNewPwd, etNewPwdRpt;
    TextView tvTitle;

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar returns null when no action bar is attached, so each use is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvTitle = findViewById(R.id.tv_title);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etNewPwdRpt = findViewById(R.id.et_new_pwd_rpt);


        tvTitle.setText("Change password" + "\t");
        btnChangePassword = findViewById(R.id.btn_change_password);
        btnChangePassword.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        // Clears the action bar's own title so only tvTitle's text shows in the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow enabled in onCreate acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Returns early only when both the title and the action bar are null; any other case goes
        // to the superclass.
        if (title == null && actionBar == null)
            return;

        super.setTitle(title);
    }

    void ChangePassword() {
        VolleyRequestSender vr = new VolleyRequestSender(this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Expects {"ChangePasswordResult": {"HasError": ...}}; a missing key throws
                    // JSONException, which lands in the catch below.
                    JSONObject mObj = response.getJSONObject("ChangePasswordResult");
                    if (mObj.getBoolean("HasError")) {
                        VolleyRequestSender.HandleError(ChangePasswordActivity.this, mObj);
                    } else {
                        Utils.ShowToast(ChangePasswordActivity.this, "Password Changed Successfully..");
                        finish();
                    }
                } catch (JSONException e) {
                    AppController.getInstance().HandleError(ChangePasswordActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
        // Values are trimmed the same way isValid checks them; the repeat field is only compared
        // locally and is never sent.
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("UserID", new MySharedPref(this).getUserID());
        hm.put("OldPassword", etOldPwd.getText().toString().trim());
        hm.put("NewPassword", etNewPwd.getText().toString().trim());

        vr.call(Config.ChangePassword, hm, null, true);

    }

    @Override
    public void onClick(View v) {
        mClickListener(v);
    }

    /**
     * Every field must hold at least five characters after trimming, and the repeat must match the
     * new password. For example, "  abcd " counts as 4 and fails.
     */
    public boolean isValid() {
        if (etOldPwd.getText().toString().trim().length() < 5 ||
                etNewPwd.getText().toString().trim().length() < 5 ||
                etNewPwdRpt.getText().toString().trim().length() < 5 ||
                !etNewPwd.getText().toString().trim().equals(etNewPwdRpt.getText().toString().trim()))
            return false;
        else
            return true;
    }

    /**
     * Only the change-password button is handled; when isValid fails, nothing happens and no
     * message is shown.
     */
    public void mClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_change_password:
                if (isValid())
                    ChangePassword();
                break;
        }
    }
}
