/*
 * Checks that the launcher entry resolves to LoginActivity with its four input views, and that
 * every activity in the manifest can be built and started on its own under Robolectric.
 */
package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;


import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;
import com.cyvanix.mothercare.item.EventDetail;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void standIn() throws Exception {
        StandIn.service();
    }

    @Test
    public void launcherOpensTheLoginScreen() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package means resolveActivity finds this app's
        // launcher entry and no other.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        // The intent is aimed at the resolved class, so the launch matches what the launcher would
        // start.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launcher.setClassName(app, info.activityInfo.name)).setup().get();
        assertNotNull(login.findViewById(R.id.et_username));
        assertNotNull(login.findViewById(R.id.et_password));
        assertNotNull(login.findViewById(R.id.btn_login));
        assertNotNull(login.findViewById(R.id.spinner_branch));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityInTheManifestOpens() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest must declare exactly 22 activities; adding or removing one means changing
        // this count.
        assertEquals(22, activities.length);
        for (ActivityInfo info : activities) {
            // Every intent carries an empty EventDetail list under "list", so a screen reading
            // that extra finds an empty list and not a missing one.
            Intent intent = new Intent().setClassName(app, info.name).putExtra("list", new ArrayList<EventDetail>());
            // The manifest gives only a name, so the class is loaded by reflection and cast,
            // unchecked, to an Activity type.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // setup() takes the activity through create, start and resume; any crash on the way
            // fails the test, with the class name as the message.
            assertNotNull(info.name, Robolectric.buildActivity(type, intent).setup().get());
        }
    }
}
