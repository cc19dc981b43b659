/*
 * Hosts the signed-in main screen. It builds the toolbar, a navigation drawer backed by a sidebar
 * list, and a view pager with a single "Latest" HomeFragment page. It also asks for any missing
 * location and storage permissions and sends the messaging token to the server. Sidebar clicks
 * reach onClickListener, which routes by the item's title string. Switching user and logging out
 * both rewrite the session in MySharedPref and then restart this activity or return to
 * LoginActivity, where onCreate reads that session again.
 */
package com.cyvanix.mothercare.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.adapters.FragmentsAdapter;
import com.cyvanix.mothercare.adapters.SecondaryUserAdapter;
import com.cyvanix.mothercare.adapters.SidebarAdapter;
import com.cyvanix.mothercare.fragments.HomeFragment;
import com.cyvanix.mothercare.fragments.VolleyRequestSender;
import com.cyvanix.mothercare.item.HomeItem;
import com.cyvanix.mothercare.item.UserItem;
import com.cyvanix.mothercare.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager mViewPager;
    TabLayout mTabStrip;
    FragmentsAdapter adapter;
    AppBarLayout appBarLayout;
    private DrawerLayout drawer;
    private NavigationView navigationView;

    boolean canGoBack = false;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mViewPager = findViewById(R.id.viewpager);
        mTabStrip = findViewById(R.id.tabs);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        appBarLayout = findViewById(R.id.appbar);

        // Fills the sidebar RecyclerView, whose rows are matched by title in onClickListener.
        managerNavigation();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        setUpNavigationView();
        setupViewPager();

        // Only permissions not yet granted are collected, and they go out in one request with code
        // 1. When the list is empty, no prompt appears.
        List<String> permissions = new ArrayList<>();
        if (!Utils.checkLocationExternalPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!Utils.checkLocationExternalPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!Utils.checkLocationExternalPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissions.size() > 0)
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);

        // Runs on every creation, including the restart after a user switch, so the server gets
        // the token under the current stored user.
        updateFcmID();
    }

    /**
     * Picks a vendor settings screen by comparing Build.MANUFACTURER case-insensitively. The
     * intent is started only if the package manager resolves at least one activity for it, and any
     * exception is just logged.
     */
    private void addAutoStartup() {

        try {
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_switch_user:
                SwitchUser();
                break;
            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.action_search:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.action_privacy_policy:
                try {
                    Intent i = new Intent(this, WebViewActivity.class);
                    // WebViewActivity receives the page address and the toolbar title as the "url"
                    // and "title" extras.
                    i.putExtra("url", Config.PrivacyPolicy);
                    i.putExtra("title", "Privacy Policy");
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // On any other page, Back first returns to page 0. On page 0 the double-press rule
        // applies, and once canGoBack is set it stays set.
        if (mViewPager.getCurrentItem() == 0) {
            if (canGoBack) {
                super.onBackPressed();
            } else {
                canGoBack = true;
                Toast.makeText(this, "Press back again to exit...", Toast.LENGTH_LONG).show();
            }
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    public void setTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if (title == null && ab == null)
            return;
        super.setTitle(title);
    }

    /**
     * The dialog is shown before its data arrives. The progress view is handed to the request, and
     * the list fills in when the reply comes back.
     */
    public void SwitchUser() {
        Dialog mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.dialog_switch_user);
        mDialog.show();
        RecyclerView rvUser = mDialog.findViewById(R.id.recyclerview);
        View progressBar = mDialog.findViewById(R.id.progress1);
        rvUser.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout ll_add_new = mDialog.findViewById(R.id.fl_add_new);

        ImageButton ib_add = mDialog.findViewById(R.id.ib_add);
        // Each tap on the add button flips the add-new panel between visible and gone.
        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_add_new.getVisibility() == View.VISIBLE)
                    ll_add_new.setVisibility(View.GONE);
                else
                    ll_add_new.setVisibility(View.VISIBLE);
            }
        });

        VolleyRequestSender sender = new VolleyRequestSender(MainActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    List<UserItem> list = new ArrayList<>();
                    list.clear();
                    // Reads lstUser inside GetSecondaryUserResult and maps each element onto
                    // UserItem with Gson.
                    JSONArray jsonArray = response.getJSONObject("GetSecondaryUserResult").getJSONArray("lstUser");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UserItem student = new Gson().fromJson(jsonArray.get(i).toString(), UserItem.class);
                        list.add(student);
                    }

                    // An empty list shows the no-data text instead of rows.
                    if (list.size() > 0) {
                        mDialog.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                    } else {
                        mDialog.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    }
                    rvUser.setAdapter(new SecondaryUserAdapter(list, MainActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter stores each row's UserItem as the view's tag. The dialog
                            // is dismissed before the session is rewritten and the activity
                            // restarts.
                            UserItem tag = (UserItem) v.getTag();
                            mDialog.dismiss();
                            setPrimaryUser(tag);
                        }
                    }));

                } catch (JSONException e) {
                    AppController.getInstance().HandleError(MainActivity.this, e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });

        HashMap<String, Object> hm = new HashMap<>();
        // Secondary users are requested for the user ID currently stored, which is the one a
        // previous switch may have replaced.
        hm.put("UserID", new MySharedPref(this).getUserID());
        sender.call(Config.GetSecondaryUser, hm, progressBar);

    }

    /**
     * Signs the picked user in as login does, then reopens the main screen for that user.
     */
    private void setPrimaryUser(UserItem tag) {
        MySharedPref ob = new MySharedPref(this);
        ob.putName(tag.Name);
        ob.putUserID(tag.Code);
        ob.putStudentID(tag.StudentID);
        ob.putLoginStatus(tag.UserType);
        // Starting a fresh MainActivity and finishing this one reruns onCreate, so the drawer,
        // pages and token update all run again under the new user.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void setupViewPager() {
        if (mViewPager == null) return;

        // Keeps up to 3 pages on each side of the current one alive when swiping.
        mViewPager.setOffscreenPageLimit(3);
        findViewById(R.id.progress1).setVisibility(View.VISIBLE);
        // The progress view is shown and hidden in the same step, so it always ends up gone.
        findViewById(R.id.progress1).setVisibility(View.GONE);
        adapter = new FragmentsAdapter(getSupportFragmentManager());
        adapter.addFragment(HomeFragment.newInstance("Latest"), "Latest");

        mViewPager.setAdapter(adapter);
        // The tabs take their labels from the adapter's page titles, here the single "Latest" tab.
        mTabStrip.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        mClickListener(v);
    }

    public void mClickListener(View v) {
        switch (v.getId()) {
            // Clicks on the save action are accepted but do nothing.
            case R.id.action_save:

                break;
        }
    }

    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // The returned ID is not used.
                menuItem.getItemId();

                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                // The item always ends up checked
                menuItem.setChecked(true);

                // Returning true has the menu show the item as the selected one.
                return true;
            }
        });

        // Initializing Drawer Layout and ActionBarToggle
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    public void managerNavigation() {
        RecyclerView rv_items = findViewById(R.id.recyclerview);
        rv_items.setLayoutManager(new LinearLayoutManager(this));
        // The titles must match the case labels in onClickListener exactly. "divider" has no
        // matching case, and it is the only entry with -1 as its last argument.
        List<HomeItem> items = new ArrayList<>();
        items.add(new HomeItem("My Profile", R.drawable.ic_account, "#000", 0));
        items.add(new HomeItem("Change Password", 0, "#000", 0));
        items.add(new HomeItem("Notifications", R.drawable.ic_notification, "#000", 0));
        items.add(new HomeItem("Logout", R.drawable.ic_logout2, "#000", 0));
        items.add(new HomeItem("divider", 0, "#000", -1));
        items.add(new HomeItem("Settings", R.drawable.ic_settings, "#000", 0));
        items.add(new HomeItem("Share App", R.drawable.ic_share_app, "#000", 0));
        items.add(new HomeItem("Rate us", R.drawable.ic_rate_us, "#000", 0));
        items.add(new HomeItem("Contact us", 0, "#000", 0));
        items.add(new HomeItem("About us", R.drawable.ic_about, "#000", 0));

        rv_items.setAdapter(new SidebarAdapter(items, this));
    }

    /**
     * Public so other code can attach it to sidebar rows. The view's tag must be a non-null
     * String, because a null tag makes the string switch throw NullPointerException and any other
     * type fails the cast.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            switch ((String) v.getTag()) {
                case "Change Password":
                    startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                    break;
                case "My Profile":
                    startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                    break;
                case "Notifications":
                    startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                    break;
                case "Settings":
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    break;
                case "Share App":
                    // "Share App" and "Rate us" both open the store details page for this app's
                    // own package through the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    break;
                case "Rate us":
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    break;
                case "About us":
                    startActivity(new Intent(MainActivity.this, WebViewActivity.class)
                            .putExtra("url", Config.AboutUs)
                            .putExtra("title", "About Us"));
                    break;
                case "Contact us":
                    // Builds a mailto intent with a preset subject, body and recipient list, and
                    // shows it through a chooser so the user can pick the mail app.
                    Uri uri = Uri.fromParts("mailto", "contact@school.example", null);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "Message from Maple school..");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@office.example"});
                    startActivity(Intent.createChooser(intent, "Send email..."));
                    break;
                case "Logout":
                    MySharedPref ob = new MySharedPref(MainActivity.this);
                    // Status 0 is the value that LoginActivity.onCreate treats as signed out. The
                    // stored name and user ID are not changed here.
                    ob.putLoginStatus(0);
                    ob.putStudentID(0);
                    ob.putStudentID(0);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    // Finishing keeps Back on the login screen from returning to this signed-in
                    // screen.
                    finish();
                    break;
            }
        }
    };

    public void updateFcmID() {
        VolleyRequestSender sender = new VolleyRequestSender(MainActivity.this, new VolleyRequestSender.ResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The reply's HasError flag is read but not acted on, and any parsing failure
                    // is only printed.
                    JSONObject json = response.getJSONObject("UpdateFcmResult");
                    json.getBoolean("HasError");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures, unlike a bad reply body, are passed to the app-wide error
                // handler.
                AppController.getInstance().HandleError(MainActivity.this, error);
            }
        });
        // The token comes from MyFirebaseMessagingService and is sent as the FcmID parameter.
        String fcmID = MyFirebaseMessagingService.getFcmToken(this);
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("FcmID", fcmID);
        sender.call(Config.UpdateFcm, hm, null, false);
    }

}
