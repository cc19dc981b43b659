/*
 * Lets the user pick leave dates on a calendar, type a reason and send them as a leave request.
 * onCreate preselects today, and the submit button runs addLeaveRequest, which checks the reason
 * length and that a date is selected before sending the reason with the first and last selected
 * dates, formatted by the static helpers of FoodMenuActivity. A successful response resets both
 * the reason and the selection, so the next request needs new dates.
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
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LeaveRequestActivity extends BaseActivity implements View.OnClickListener {


    Toolbar mToolbar;
    TextView tvTitle;
    Button btnSubmit;
    EditText etReason;
    CalendarView mCalendarView;
    ImageView ivArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        mToolbar = findViewById(R.id.toolbar);
        mCalendarView = findViewById(R.id.calendar_view);
        etReason = findViewById(R.id.et_query);
        btnSubmit = findViewById(R.id.btn_submit);
        ivArrow = findViewById(R.id.iv_arrow);
        setSupportActionBar(mToolbar);
        btnSubmit.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Leave Request\t");

        setCurrentDate();

    }

    // Shows today's date and preselects it
    public void setCurrentDate() {
        // Calendar.getInstance gives the current moment; if setDate or setSelectedDates throws
        // OutOfDateRangeException, the trace is printed and any step after the throwing call is
        // skipped.
        try {
            final Calendar cal = Calendar.getInstance();
            mCalendarView.setDate(cal);
            List<Calendar> calendars = new ArrayList<>();
            calendars.add(cal);
            mCalendarView.setSelectedDates(calendars);

        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

    }

    void addLeaveRequest() {
        // The reason is trimmed before counting, so padding does not count: a reason of 5 letters
        // with spaces around it counts as 5 and is rejected with a toast. The same trimmed text is
        // what gets sent.
        if (etReason.getText().toString().trim().length() < 10) {
            Utils.ShowToast(LeaveRequestActivity.this, "Please enter longer message message..");
            return;
        }
        // getMinDate and getMaxDate need a selected date, which a successful request clears.
        if (mCalendarView.getSelectedDates().isEmpty()) {
            Utils.ShowToast(LeaveRequestActivity.this, "Please select leave dates..");
            return;
        }
        VolleyRequestSender mSender = new VolleyRequestSender(LeaveRequestActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    JSONObject mObj = result.getJSONObject("AddLeaveRequestResult");

                    // The HasError flag in the response body decides the outcome even though
                    // onSuccess was reached; on error a toast is shown and the object is passed to
                    // VolleyRequestSender.HandleError.
                    if (mObj.getBoolean("HasError")) {
                        Utils.ShowToast(LeaveRequestActivity.this, "Error submitting leave request..");
                        VolleyRequestSender.HandleError(LeaveRequestActivity.this, mObj);
                    } else {
                        Utils.ShowToast(LeaveRequestActivity.this, "Leave application submitted successfully..");
                        etReason.setText("");
                        mCalendarView.setSelectedDates(new ArrayList<Calendar>());
                    }

                } catch (Exception e) {
                    AppController.getInstance().HandleError(LeaveRequestActivity.this, e);

                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        HashMap<String, Object> mParam = new HashMap<>();
        // EnrolID is filled from the stored user ID. The dates go out zero-padded as
        // year-month-day, taken from the first and last entries of the selection.
        mParam.put("EnrolID", new MySharedPref(LeaveRequestActivity.this).getUserID());
        mParam.put("Reason", etReason.getText().toString().trim());
        mParam.put("StartDate", FoodMenuActivity.getMinDate(mCalendarView));
        mParam.put("EndDate", FoodMenuActivity.getMaxDate(mCalendarView));
        // No progress view is passed for this request.
        mSender.call(Config.AddLeaveRequest, mParam, null, true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;


            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                addLeaveRequest();
                break;
        }
    }
}
