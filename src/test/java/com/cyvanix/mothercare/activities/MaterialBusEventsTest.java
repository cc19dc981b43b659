/*
 * Robolectric tests of the material, bus and events screens against the SchoolService that
 * StandIn.service() returns, signed in as 101 and 501. These screens fill in after their web calls
 * return, so each test first waits with StandIn.waitFor for a visible change: an adapter set, text
 * filled, a toast or a drawable. Only then does it assert. The tests also check what the app sent,
 * through StandIn.lastSent, and what the service served, logged or stored.
 */
package com.cyvanix.mothercare.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvanix.mothercare.FullscreenActivity;
import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.StandIn;
import com.cyvanix.mothercare.util.URL;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolws.SchoolService;

@RunWith(RobolectricTestRunner.class)
public class MaterialBusEventsTest {

    /**
     * Kept so that tests can read the service's data, including file contents, and its log of
     * picture paths.
     */
    SchoolService service;

    @Before
    public void signedIn() throws Exception {
        service = StandIn.service();
        StandIn.signIn(101, 501);
    }

    /**
     * Polls until the list has an adapter, which these tests take as the sign that loading is
     * done. It returns the same view so callers can count and read rows.
     */
    static RecyclerView loadedList(android.app.Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Waits until Picasso has put a picture into the view. */
    static void pictureShown(View image) throws Exception {
        StandIn.waitFor(() -> ((ImageView) image).getDrawable() != null);
    }

    /**
     * Reads the text shown in one child view of a row, by view id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void materialDownloadsItsFile() throws Exception {
        RecyclerView list = loadedList(Robolectric.buildActivity(MaterialActivity.class).setup().get());
        // The service's list handling keeps only records whose StudentID equals the one in the
        // request, so the two rows belong to student 501.
        assertEquals(501, StandIn.lastSent("GetMaterial").get("StudentID").getAsInt());
        assertEquals(2, list.getAdapter().getItemCount());
        View row = StandIn.row(list, 0);
        assertEquals("Fractions worksheet", text(row, R.id.tv_hw_subject));
        assertEquals("02 Dec 26", text(row, R.id.tv_hw_given));
        assertEquals("fractions-worksheet.txt", text(row, R.id.tv_hw_status));

        row.findViewById(R.id.tv_download).performClick();
        // URL.FOLDER_URL is the folder the app saves into; the toast below must name this file's
        // absolute path.
        File saved = new File(URL.FOLDER_URL, "fractions-worksheet.txt");
        StandIn.waitFor(() -> ("File saved to " + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        // The service answers a file request with the string stored under "files" in its data,
        // encoded as UTF-8. Decoding the saved bytes as UTF-8 must therefore give back exactly
        // that string.
        String served = service.data().getAsJsonObject("files").get("fractions-worksheet.txt").getAsString();
        assertEquals(served, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        StandIn.row(list, 1).findViewById(R.id.tv_download).performClick();
        // The second row must end with the failure toast. The service answers 404 for any file
        // name that is not under "files".
        StandIn.waitFor(() -> "Download failed..".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void busShowsItsLatestPosition() throws Exception {
        BusViewActivity screen = Robolectric.buildActivity(BusViewActivity.class).setup().get();
        TextView location = screen.findViewById(R.id.tv_location);
        StandIn.waitFor(() -> location.getText().length() > 0);
        // The whole block is compared at once, so a change to the label wording, the line order or
        // the "dd MMM yy HH:mm" time form breaks this test.
        assertEquals("Latitude : 19.1197\nLongitude : 72.8468\nAccuracy : 8.5 m\nTime : 17 Dec 26 07:55", location.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void busWithoutPositionsShowsNoData() throws Exception {
        // This second signIn replaces the one from signedIn(). It must come before buildActivity,
        // since the screen asks for positions while it loads.
        StandIn.signIn(102, 502);
        BusViewActivity screen = Robolectric.buildActivity(BusViewActivity.class).setup().get();
        StandIn.waitFor(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_location).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eventOpensItsPicturesAndAPictureFullScreen() throws Exception {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        RecyclerView list = loadedList(events);
        assertEquals(2, list.getAdapter().getItemCount());
        View sportsDay = StandIn.row(list, 0);
        assertEquals("21 Nov 26", text(sportsDay, R.id.tv_hw_subject));
        assertEquals("Annual sports day", text(sportsDay, R.id.tv_hw_given));
        // The banner has to show a picture before the card is clicked. This proves the event's
        // Path was served to Picasso.
        pictureShown(sportsDay.findViewById(R.id.iv_event_banner));

        sportsDay.findViewById(R.id.card).performClick();
        Intent detail = shadowOf(events).getNextStartedActivity();
        EventDetailActivity pictures = Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get();
        assertEquals("Annual sports day", ((TextView) pictures.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView images = loadedList(pictures);
        // The detail request carries EventID 1, which is the id of the tapped sports-day event.
        assertEquals(1, StandIn.lastSent("GetEventDetail").get("EventID").getAsInt());
        assertEquals(3, images.getAdapter().getItemCount());
        pictureShown(StandIn.row(images, 1).findViewById(R.id.iv_event_banner));
        // The service logs every picture path before checking it, so containsAll shows only that
        // both were asked for. The drawables waited on above show that they arrived.
        assertTrue(service.picturesAsked().containsAll(List.of("/events/sports-day.png", "/events/sports-day-2.png")));

        StandIn.row(images, 1).findViewById(R.id.card).performClick();
        Intent fullscreen = shadowOf(pictures).getNextStartedActivity();
        // The extra is read back as a raw List, which is why the method suppresses unchecked
        // warnings. It must hold all three images, not only the tapped one.
        assertEquals(3, ((List<Object>) fullscreen.getSerializableExtra("list")).size());
        ViewPager pager = Robolectric.buildActivity(FullscreenActivity.class, fullscreen).setup().get().findViewById(R.id.viewpager);
        // The pager opens on the tapped position, 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // By default a ViewPager keeps one page on each side of the current one. With page 1
        // current, pages 0, 1 and 2 are all created, which gives three children.
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++)
            pictureShown(pager.getChildAt(i));
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
