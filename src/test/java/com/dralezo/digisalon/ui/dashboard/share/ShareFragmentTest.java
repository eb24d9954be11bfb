/*
 * Checks the Share tab of the dashboard: tapping a row should start a chooser that wraps a
 * plain-text send intent with a stored link in its text, or show a toast when that link is blank.
 * openShareTab opens the dashboard, switches to the tab and keeps the activity in the shared
 * field. shared then reads that field to fetch the next started intent, so openShareTab must run
 * before shared. Each test sets preferences before opening the tab, so the rows are built from
 * those values.
 */
package com.dralezo.digisalon.ui.dashboard.share;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivityTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The Share tab: the salon's website, booking form, map link and Facebook page through the share chooser. */
public class ShareFragmentTest extends AppTest {

    /**
     * Set by openShareTab and read by shared; it stays null until the tab has been opened.
     */
    private DashboardActivity dashboard;

    private RecyclerView openShareTab() throws Exception {
        dashboard = DashboardActivityTest.openDashboard();
        dashboard.findViewById(R.id.action_bottom_share).performClick();
        // Gives the tab switch time to settle, so the list exists before findViewById looks it up.
        idle(200);
        return dashboard.findViewById(R.id.rv_share);
    }

    /** Taps the row and returns the text handed to the chooser, or null when nothing was started. */
    private String shared(RecyclerView rows, int position, String chooserTitle) throws Exception {
        // Throws NullPointerException if the row at this position has no bound holder yet, for
        // example when it is off screen.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent chooser = nextStarted(dashboard);
        // A null chooser means the row started nothing, so the title and type checks below are
        // skipped and the caller checks the toast instead.
        if (chooser == null) return null;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The inner send intent carries the actual text; the chooser only wraps it and adds the
        // title.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void eachBusinessLinkGoesToTheShareChooser() throws Exception {
        loginOwner();
        prefs().setFacebookPage("https://facebook.com/ashastudio");
        prefs().setLatitude("18.5204");
        prefs().setLongitude("73.8567");
        String website = prefs().getWebsite();
        RecyclerView rows = openShareTab();

        assertEquals("Kindly follow this link to know more about our Salon https://" + website,
                shared(rows, 0, "Sharing Website"));
        assertEquals("Kindly follow this link to book an appointment with us https://" + website + "/#appointment",
                shared(rows, 1, "Sharing Appointment Form"));
        // The coordinates come from the latitude and longitude prefs set above, in that order,
        // followed by the salon's display name.
        assertEquals("Kindly follow this link to locate our Salon http://maps.google.com/maps?q=loc:18.5204,73.8567 (Asha Studio)",
                shared(rows, 2, "Sharing Location"));
        assertEquals("Please follow my Facebook page to get the latest updates. https://facebook.com/ashastudio",
                shared(rows, 3, "Sharing Facebook Page"));
    }

    @Test
    public void missingLinksSayTheyAreNotAvailableAndTheMapFallsBackToTheAddress() throws Exception {
        loginOwner();
        prefs().setWebsite("");
        prefs().setFacebookPage("");
        prefs().setLatitude("");
        prefs().setLongitude("");
        RecyclerView rows = openShareTab();

        // Each blank link passes a null title, because shared returns before it compares the
        // title.
        assertNull(shared(rows, 0, null));
        assertEquals("Website not available", lastToast());
        assertNull(shared(rows, 1, null));
        assertEquals("Booking form not available", lastToast());
        assertNull(shared(rows, 3, null));
        assertEquals("Facebook page not available", lastToast());
        // With empty coordinates the map row falls back to an address query, on a different host
        // from the coordinate link in the first test.
        assertEquals("Kindly follow this link to locate our Salon http://maps.google.co.in/maps?q=12 MG Road",
                shared(rows, 2, "Sharing Location"));
    }
}
