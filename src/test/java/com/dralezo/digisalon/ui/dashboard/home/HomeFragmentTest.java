/*
 * Exercises the dashboard's Home tab against the rows kept in store(). Customers and a booking are
 * seeded first, and a first dashboard start stores the free package id in the preferences. A
 * second dashboard, built through an ActivityController, then shows the banner and the count
 * cards. Banner pages come from that package's creatives and advance by themselves. Each card, the
 * market tile and the bell open their own screen, read back with nextStarted. The controller is
 * kept so that pausing and resuming it can show the counts reloading.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.CustomViewPager;
import com.dralezo.digisalon.classes.PageIndicator;
import com.dralezo.digisalon.ui.booking.MyBookingActivity;
import com.dralezo.digisalon.ui.customer.CustomerActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivityTest;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;
import com.dralezo.digisalon.ui.feedback.FeedbackActivity;
import com.dralezo.digisalon.ui.notifications.NotificationActivity;
import com.dralezo.digisalon.ui.services.ServicesCategoryActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's Home tab: banner of creatives, booking and customer counts, its cards and the bell. */
public class HomeFragmentTest extends AppTest {

    /**
     * Adds a customer under the owner's brand and returns the id the store assigned, so that a
     * booking can refer to it.
     */
    private static long customer(String name, String number) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("contact_number", number);
        c.addProperty("brand", prefs().getBrandId());
        return store().add("customers", c).get("id").getAsLong();
    }

    private static void book(long customerId) {
        // Uses the last service listed for the owner's store; the id stays -1 if the store has
        // none.
        long service = -1;
        for (JsonObject sv : store().rows("storeservices")) {
            if (sv.get("store").getAsLong() == prefs().getStoreId()) service = sv.get("id").getAsLong();
        }
        // Creates one booking for the customer at the owner's store with that service.
        store().addBooking(prefs().getStoreId(), customerId, "2030-01-10 10:00:00", service);
    }

    /**
     * Reads a card's counter text; as the asserts show, card 0 holds the booking count and card 1
     * the customer count.
     */
    private static String counter(RecyclerView cards, int position) {
        return ((TextView) cards.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_home_content_counter)).getText().toString();
    }

    /**
     * Clicks a card and returns the class name of the activity it started.
     */
    private static String opened(DashboardActivity dashboard, RecyclerView cards, int position) throws Exception {
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(dashboard).getComponent().getClassName();
    }

    @Test
    public void overviewShowsBannerAndCountsAndOpensEachCard() throws Exception {
        loginOwner();
        long meera = customer("Meera Nair", "9000000001");
        customer("Ravi Kumar", "9000000002");
        book(meera);
        // the banner asks for the creatives of the pack that an earlier start stored
        DashboardActivityTest.openDashboard();
        // The first start left package id 1 in the preferences, which the second dashboard's
        // banner reads.
        assertEquals(1, prefs().getPackageId());
        // setup() runs create, start and resume; the controller is kept for the pause and resume
        // at the end.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        RecyclerView cards = dashboard.findViewById(R.id.rv_home_content);
        // the two counts come back from separate calls, in either order
        assertTrue(idleUntil(() -> counter(cards, 1).equals("2") && counter(cards, 0).equals("1"), 3000));
        DashboardActivityTest.started(dashboard);

        // the free pack's creatives (newest first) page by themselves, one dot each
        CustomViewPager banner = dashboard.findViewById(R.id.rv_home_banner);
        PageIndicator dots = dashboard.findViewById(R.id.pageIndicator);
        // Two creatives give two pages and two dots, and the pager then moves to the second page
        // by itself within 4 s.
        assertTrue(idleUntil(() -> banner.getAdapter().getCount() == 2, 3000));
        assertEquals(2, dots.getTotalNoOfDots());
        assertTrue(idleUntil(() -> banner.getCurrentItem() == 1, 4000));
        Fragment page = null;
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            // The page is found among the fragments by its first creative id of 1, not by
            // position, since the pager can hold both pages.
            if (f instanceof BannerFragment2 && f.requireArguments().getLong(BannerFragment2.KEY_FIRST_CREATIVE_ID) == 1) page = f;
        }
        page.requireView().findViewById(R.id.iv_about).performClick();
        Intent share = nextStarted(dashboard);
        assertEquals(ShareCreativeActivity.class.getName(), share.getComponent().getClassName());
        // The creative id travels as a string extra.
        assertEquals("1", share.getStringExtra("creativeId"));
        assertEquals("Festive glow", share.getStringExtra("title"));
        assertEquals(AppConstants.MarketMode.CREATIVE, share.getSerializableExtra("MARKET_MODE"));

        assertEquals(MyBookingActivity.class.getName(), opened(dashboard, cards, 0));
        idle(50);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent customers = nextStarted(dashboard);
        assertEquals(CustomerActivity.class.getName(), customers.getComponent().getClassName());
        // The customer card also passes the title that the customer screen shows.
        assertEquals("My Customers", customers.getStringExtra("title"));
        assertEquals(ServicesCategoryActivity.class.getName(), opened(dashboard, cards, 2));
        assertEquals(FeedbackActivity.class.getName(), opened(dashboard, cards, 3));

        dashboard.findViewById(R.id.ll_home_fragment_market_salon).performClick();
        idle(100);
        // The market tile opens the preview dialog, found by its tag, rather than a new activity.
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag("PreviewDialog"));
        shadowOf(dashboard).clickMenuItem(R.id.action_notification);
        assertEquals(NotificationActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        // the counts are asked again whenever the dashboard comes back
        book(customer("Anil Das", "9000000003"));
        // Pausing and resuming fetches both counts again: one more customer and one more booking
        // take them to 2 bookings and 3 customers.
        controller.pause().resume();
        assertTrue(idleUntil(() -> counter(cards, 0).equals("2") && counter(cards, 1).equals("3"), 3000));
    }
}
