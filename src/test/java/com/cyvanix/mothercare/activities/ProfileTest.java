/*
 * Robolectric tests of the profile and change-password screens against the SchoolService. The
 * profile tests check the request sent, how the stored student is formatted, the screen's three
 * ways out, and the error toast for an unknown student. The password test shows the checks made in
 * the app and by the service, then proves the change took effect by logging in with the new
 * password.
 */
package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolws.SchoolService;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    SchoolService service;

    @Before
    public void standIn() throws Exception {
        service = StandIn.service();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoredStudentFormatted() throws Exception {
        StandIn.signIn(101, 501);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Waits for the student name, which is filled only after the GetStudentProfile answer
        // arrives.
        StandIn.waitFor(() -> text(profile, R.id.tv_student).length() > 0);
        // The service looks the student up by matching its Code against this StudentID.
        assertEquals(501, StandIn.lastSent("GetStudentProfile").get("StudentID").getAsInt());
        assertEquals("Riya Sharma", text(profile, R.id.tv_student));
        assertEquals("English", text(profile, R.id.tv_medium));
        assertEquals("Female", text(profile, R.id.tv_gender));
        assertEquals("5 A", text(profile, R.id.tv_division));
        // The screen adds the "+91 - " prefix, and below it joins the address parts with ", \n".
        assertEquals("+91 - 9876543210", text(profile, R.id.tv_mobile));
        assertEquals("14 Lake View Road, \nAndheri East, \nMumbai", text(profile, R.id.tv_address));

        profile.findViewById(R.id.btn_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        shadowOf(profile).clickMenuItem(R.id.action_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Leaving through btn_login must also finish the profile, not only start MainActivity.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileErrorShowsTheServiceMessage() throws Exception {
        // No student has Code 999, so the service answers HasError with "No student found", and
        // the app is expected to show that Message as a toast.
        StandIn.signIn(101, 999);
        Robolectric.buildActivity(ProfileActivity.class).setup();
        StandIn.waitFor(() -> "No student found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills in the three fields and submits without waiting. Callers wait for the toast or finish
     * that shows the outcome.
     */
    ChangePasswordActivity changePassword(String oldPassword, String newPassword, String repeat) {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_new_pwd_rpt)).setText(repeat);
        screen.findViewById(R.id.btn_change_password).performClick();
        return screen;
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        StandIn.signIn(103, 503);
        // Counts requests already received, so the check below sees only those sent by this test.
        int sent = service.received("ChangePassword").size();
        changePassword("secret3", "abcd", "abcd");
        changePassword("secret3", "garden42", "garden24");
        ChangePasswordActivity refused = changePassword("secret9", "garden42", "garden42");
        StandIn.waitFor(() -> "Old password does not match".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        // Of the three attempts, only the wrong old password reaches the service. The four-letter
        // password and the mismatched repeat are stopped in the app, so the count rises by exactly
        // 1.
        assertEquals(sent + 1, service.received("ChangePassword").size());

        ChangePasswordActivity screen = changePassword("secret3", "garden42", "garden42");
        // The service has now replaced user 103's Password with "garden42"; a successful answer is
        // expected to finish the screen.
        StandIn.waitFor(screen::isFinishing);
        assertEquals("Password Changed Successfully..", ShadowToast.getTextOfLatestToast());

        // The login status is reset to 0 before LoginActivity is built, so that the login below is
        // a real sign-in against the changed password.
        new MySharedPref(screen).putLoginStatus(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("parent3");
        ((EditText) login.findViewById(R.id.et_password)).setText("garden42");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.waitFor(login::isFinishing);
        // A successful login is expected to store status 2.
        assertEquals(2, new MySharedPref(login).getLoginStatus());
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
    }
}
