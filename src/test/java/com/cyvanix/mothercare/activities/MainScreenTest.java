/*
 * Robolectric tests of where the main screen's controls lead. Before each test, signedIn() calls
 * StandIn.service(), signs in with 101 and 501, and builds MainActivity. Each test clicks a home
 * tile, a drawer row, a menu item or the back key. It then takes the next intent that Robolectric
 * recorded as started and compares its target class or extras with the expected screen. Screens
 * that read an intent's extras are built from that intent, so their titles and pages can be
 * checked too.
 */
package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;
import com.cyvanix.mothercare.adapters.FragmentsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner runs the activities on the JVM with shadow classes, which is what lets
 * shadowOf(...) and ShadowToast read started intents, menu clicks and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    MainActivity main;

    /**
     * The sign-in has to happen before buildActivity, because setup() drives the activity through
     * its create and resume callbacks, and anything they read must already be stored.
     */
    @Before
    public void signedIn() throws Exception {
        StandIn.service();
        StandIn.signIn(101, 501);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the oldest started intent not yet taken from the queue, so
     * each call checks exactly one click. If a click started nothing, this returns null and the
     * chained calls throw.
     */
    String nextScreen() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyHomeTileOpensItsScreen() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager's first fragment is the home page, and its root view is expected to be the
        // tile list; if another page came first, the cast would fail.
        RecyclerView tiles = (RecyclerView) ((FragmentsAdapter) pager.getAdapter()).getItem(0).getView();
        // Index i here must match tile i. The count check below fails first if a tile is added or
        // removed, before any click can be checked against the wrong class.
        Class<?>[] screens = {HomeworkActivity.class, AttendanceActivity.class, TimeTableActivity.class, DailyTestActivity.class,
                LeaveRequestActivity.class, MaterialActivity.class, DailySessionActivity.class, RemarksActivity.class,
                QueryActivity.class, NoticeActivity.class, FoodMenuActivity.class, BusViewActivity.class, EventsActivity.class};
        assertEquals(screens.length, tiles.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // The click goes to the row's rl_main view, not to the row itself, because that child
            // is what the test expects to carry the listener.
            StandIn.row(tiles, i).findViewById(R.id.rl_main).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
    }

    @Test
    public void drawerRowsDoWhatTheySay() {
        RecyclerView drawer = main.findViewById(R.id.recyclerview);
        String[] screens = {ProfileActivity.class.getName(), ChangePasswordActivity.class.getName(), NotificationActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            StandIn.row(drawer, i).performClick();
            assertEquals(screens[i], nextScreen());
        }
        StandIn.row(drawer, 5).performClick();
        assertEquals(SettingsActivity.class.getName(), nextScreen());
        // Rows 6 and 7 are both expected to open the same store page with ACTION_VIEW.
        for (int shareOrRate : new int[]{6, 7}) {
            StandIn.row(drawer, shareOrRate).performClick();
            Intent market = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.cyvanix.mothercare", market.getDataString());
        }
        StandIn.row(drawer, 8).performClick();
        // The started intent carries the email intent in EXTRA_INTENT, the way a chooser intent
        // wraps its target, so the mailto check reads that inner intent.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        StandIn.row(drawer, 9).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(Config.AboutUs, about.getStringExtra("url"));
        assertEquals("About Us", about.getStringExtra("title"));
    }

    @Test
    public void optionsMenuOpensNotificationsProfileAndPrivacyPolicy() {
        // clickMenuItem hands the item id to the activity's options-menu handling. Note that
        // action_search is expected to open the profile.
        shadowOf(main).clickMenuItem(R.id.action_notification);
        assertEquals(NotificationActivity.class.getName(), nextScreen());
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(ProfileActivity.class.getName(), nextScreen());
        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        Intent policy = shadowOf(main).getNextStartedActivity();
        // The recorded intent is not really started, so WebViewActivity is built from it here to
        // check that the page uses the title and url extras.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The shadow WebView records the URL passed to loadUrl without any network access.
        assertEquals(Config.PrivacyPolicy, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void backOnTheFirstTabAsksTwiceBeforeLeaving() {
        // The login status is stored as 0 before LoginActivity is built in the loop.
        new MySharedPref(main).putLoginStatus(0);
        for (Activity screen : new Activity[]{main, Robolectric.buildActivity(LoginActivity.class).setup().get()}) {
            screen.onBackPressed();
            assertEquals("Press back again to exit...", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            // The second press must end the screen, and the assertion below accepts either of the
            // two ways that can happen.
            screen.onBackPressed();
            // a task's root screen is moved to the back on SDK 31 and later rather than finished
            assertTrue(screen.isFinishing() || shadowOf(screen).isTaskMovedToBack());
        }
    }

    @Test
    public void settingsOpensFromTheProfileMenuWithItsTitle() {
        // This activity is built without an intent, so it relies only on the sign-in done in
        // signedIn().
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(profile).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(profile).getNextStartedActivity();
        // Settings is built from the intent the profile menu started, so the title check also
        // covers whatever that intent carries.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertEquals("Settings", screen.getSupportActionBar().getTitle().toString());
    }
}
