package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolws.SchoolService;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    SchoolService service;

    @Before
    public void standIn() throws Exception {
        service = StandIn.service();
    }

    /**
     * Builds a new login screen each call, types both fields and taps login; the caller waits for
     * whatever follows.
     */
    LoginActivity typeAndLogin(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginScreenListsTheBranches() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner branches = login.findViewById(R.id.spinner_branch);
        // The branch list arrives from the service after start, so the spinner has no adapter
        // until then.
        StandIn.waitFor(() -> branches.getAdapter() != null);
        // A "Select Branch" prompt plus the two branches the sample data holds.
        assertEquals(3, branches.getAdapter().getCount());
        assertEquals("Select Branch", branches.getAdapter().getItem(0).toString());
        assertEquals("Andheri Campus", branches.getAdapter().getItem(1).toString());
    }

    @Test
    public void rightPairSignsInAndOpensTheMainScreen() throws Exception {
        LoginActivity login = typeAndLogin(" parent1 ", "secret1");
        // Finishing shows that login succeeded and handed over to the main screen.
        StandIn.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Ids 101 and 501 come from the service's answer and are stored with status 1.
        MySharedPref pref = new MySharedPref(login);
        assertEquals(101, pref.getUserID());
        assertEquals(501, pref.getStudentID());
        assertEquals(1, pref.getLoginStatus());
        assertEquals("parent1", StandIn.lastSent("Login").get("Username").getAsString());
    }

    @Test
    public void wrongPairShowsTheServiceMessageAndStays() throws Exception {
        LoginActivity login = typeAndLogin("parent1", "wrong-password");
        // The toast repeats the message from the service's error answer.
        StandIn.waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login stores nothing, so the status stays 0.
        assertEquals(0, new MySharedPref(login).getLoginStatus());
    }

    @Test
    public void shortFieldsSendNothing() throws Exception {
        // Taken before typing, so the final check proves that neither attempt sent a request.
        int sent = service.received("Login").size();
        // A four-letter username is turned down on the device, before any request is sent.
        typeAndLogin("abcd", "secret1");
        assertEquals("Username not valid", ShadowToast.getTextOfLatestToast());
        typeAndLogin("parent1", "abcd");
        assertEquals("Password not valid", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, service.received("Login").size());
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() {
        StandIn.signIn(101, 501);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With status 1 stored, LoginActivity finishes during setup and opens MainActivity
        // straight away.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksForALoginAgain() {
        StandIn.signIn(101, 501);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 3 of the drawer list is the logout entry.
        StandIn.row(main.findViewById(R.id.recyclerview), 3).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new MySharedPref(main).getLoginStatus());
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void switchUserSignsInThePickedUser() throws Exception {
        StandIn.signIn(101, 501);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The switch-user menu action opens a dialog whose list is filled from GetSecondaryUser.
        shadowOf(main).clickMenuItem(R.id.action_switch_user);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView users = dialog.findViewById(R.id.recyclerview);
        StandIn.waitFor(() -> users.getAdapter() != null);
        // The request carries the signed-in UserID, 101.
        assertEquals(101, StandIn.lastSent("GetSecondaryUser").get("UserID").getAsInt());
        // User 101 has exactly one other user in the sample data.
        assertEquals(1, users.getAdapter().getItemCount());

        // Tapping that row stores its ids, 102 and 502, then restarts MainActivity.
        StandIn.row(users, 0).performClick();
        MySharedPref pref = new MySharedPref(main);
        assertEquals(102, pref.getUserID());
        assertEquals(502, pref.getStudentID());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchUserWithNoOtherUserShowsNoData() throws Exception {
        // User 103 has no other users, so the dialog shows its no-data view.
        StandIn.signIn(103, 503);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_switch_user);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.recyclerview)).getAdapter() != null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void newPushTokenIsSentWhenTheMainScreenOpens() throws Exception {
        // The token is delivered before anyone signs in, so it can only be sent later, once the
        // main screen opens.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-7f3a");
        StandIn.signIn(101, 501);
        Robolectric.buildActivity(MainActivity.class).setup();
        // UpdateFcm may arrive more than once, so the test waits until the last request carries
        // this token.
        StandIn.waitFor(() -> !service.received("UpdateFcm").isEmpty()
                && "token-7f3a".equals(StandIn.lastSent("UpdateFcm").get("FcmID").getAsString()));
        assertTrue(service.data().getAsJsonArray("fcmTokens").toString().contains("token-7f3a"));
    }
}
