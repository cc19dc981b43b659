/*
 * Robolectric tests of NotificationActivity against the SchoolService. Each test signs in a user
 * through open(), waits for the list's adapter, and then checks the request sent, the rows shown
 * or the no-data text. The last test swaps in a hand-made adapter, so that which screen each
 * message type opens does not depend on the service data.
 */
package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;
import com.cyvanix.mothercare.adapters.NotificationAdapter;
import com.cyvanix.mothercare.item.NotificationItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void standIn() throws Exception {
        // Sign-in is left to open(), because the tests use different users.
        StandIn.service();
    }

    /**
     * Signs in the given user with student 501, builds the screen and waits until an adapter is
     * set, whether that adapter is full or empty.
     */
    NotificationActivity open(int userId) throws Exception {
        StandIn.signIn(userId, 501);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        StandIn.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter() != null);
        return screen;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersFirstPageNewestFirst() throws Exception {
        NotificationActivity screen = open(101);
        JsonObject sent = StandIn.lastSent("GetNotification");
        assertEquals(101, sent.get("UserID").getAsInt());
        // With a Filter, the service reverses the date-sorted records and keeps the subList from
        // (PageNo-1)*PageSize. Here that is start 0 and end min(20, 3) = 3, so all three rows come
        // back, newest first.
        assertEquals(1, sent.getAsJsonObject("Filter").get("PageNo").getAsInt());
        assertEquals(20, sent.getAsJsonObject("Filter").get("PageSize").getAsInt());

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = StandIn.row(list, 0);
        assertEquals("Daily test", text(newest, R.id.tv_title));
        assertEquals("Science test result is out", text(newest, R.id.tv_message));
        assertEquals("11 Dec 26", text(newest, R.id.tv_date));
        // Row 2 is the oldest of the three, as the reversed order puts it last.
        assertEquals("03 Dec 26", text(StandIn.row(list, 2), R.id.tv_date));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());

        RecyclerView.Adapter<?> first = list.getAdapter();
        int sentBefore = StandIn.service().received("GetNotification").size();
        screen.findViewById(R.id.btn_submit).performClick();
        // Compares adapter objects rather than counts, because the reload is expected to set a new
        // adapter with the same three rows.
        StandIn.waitFor(() -> list.getAdapter() != first);
        assertEquals(sentBefore + 1, StandIn.service().received("GetNotification").size());
        // Page 2 with size 20 would start at index 20, past the three records, and the service
        // would return an empty list. So three rows here cannot come from page 2 alone.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void noneOrAnErrorShowsTheNoDataText() throws Exception {
        // User 103 is expected to have no notifications. User 999 is not a known user, so the
        // service returns "No user found" with HasError true; both cases must leave an empty list
        // and show the no-data text.
        for (int userId : new int[]{103, 999}) {
            NotificationActivity screen = open(userId);
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        }
    }

    @Test
    public void tappingARowOpensTheScreenOfItsType() throws Exception {
        NotificationActivity screen = open(101);
        // screens[i] belongs to MessageType i + 1. Types 3 and 4 both lead to homework, and the
        // last type, 9, must start nothing.
        Class<?>[] screens = {DailyTestActivity.class, AttendanceActivity.class, HomeworkActivity.class, HomeworkActivity.class,
                NoticeActivity.class, TimeTableActivity.class, DailySessionActivity.class, RemarksActivity.class, null};
        List<NotificationItem> items = new ArrayList<>();
        for (int type = 1; type <= screens.length; type++) {
            NotificationItem item = new NotificationItem();
            item.MessageType = type;
            // Each item gets a date in the /Date(millis+0530)/ form the service uses, since every
            // row shows its date when it is bound.
            item.Date = "/Date(0+0530)/";
            items.add(item);
        }
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Replacing the adapter drops the rows loaded from the service, so row i below is the
        // hand-made item of type i + 1.
        list.setAdapter(new NotificationAdapter(items, screen));
        for (int i = 0; i < screens.length; i++) {
            StandIn.row(list, i).performClick();
            if (screens[i] == null)
                assertNull(shadowOf(screen).getNextStartedActivity());
            else
                assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
