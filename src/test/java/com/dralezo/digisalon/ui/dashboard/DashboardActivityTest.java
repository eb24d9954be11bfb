/*
 * Exercises DashboardActivity for a logged-in owner: its start-up work, each bottom tab and drawer
 * entry, the gallery sheet across recreation, the website entry, the welcome dialog, and the salon
 * open and closed switch with its dialog and off screen. The tests wait until an onesignalinfos
 * row exists as the sign that start-up calls have run. They then drain the intents started so far,
 * so each step sees only the screens it caused. openDashboard and started are public statics that
 * other dashboard tests call. settingsOf finds a store's settings row for the salon assertions.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.autopost.AutoPostActivity;
import com.dralezo.digisalon.ui.chat.CustomerSupportActivity;
import com.dralezo.digisalon.ui.customer.CustomerActivity;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter;
import com.dralezo.digisalon.ui.dashboard.home.HomeFragment;
import com.dralezo.digisalon.ui.dashboard.profile.ProfileUpdateFragment;
import com.dralezo.digisalon.ui.dashboard.share.ShareFragment;
import com.dralezo.digisalon.ui.display.DisplaySettingsActivity;
import com.dralezo.digisalon.ui.faqs.FaqActivity;
import com.dralezo.digisalon.ui.helpMedia.YouTubeAPIActivity;
import com.dralezo.digisalon.ui.loyalty.LoyaltyActivity;
import com.dralezo.digisalon.ui.membership.ExpiryActivity;
import com.dralezo.digisalon.ui.membership.PaymentHistoryActivity;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.dralezo.digisalon.ui.message.MessagingActivity;
import com.dralezo.digisalon.ui.schedule.ScheduledPostActivity;
import com.dralezo.digisalon.ui.services.InfoDialog;
import com.dralezo.digisalon.ui.services.ServicesCategoryActivity;
import com.dralezo.digisalon.ui.staff.StaffActivity;
import com.dralezo.digisalon.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dashboard's start for a logged-in owner, its navigation, the salon switch, the welcome message and the website. */
public class DashboardActivityTest extends AppTest {

    /** Starts the dashboard the way the splash does, lets its start-up calls finish, and drops the screens it opened. */
    public static DashboardActivity openDashboard() throws Exception {
        DashboardActivity dashboard = launch(DashboardActivity.class);
        // The idleUntil result is not asserted here, so callers see a slow start-up only through
        // their own checks.
        idleUntil(() -> !store().rows("onesignalinfos").isEmpty(), 3000);
        idle(300);
        // Drains the intents started during start-up, such as the expiry screen, so a caller's
        // first nextStarted returns only what its own action opened.
        started(dashboard);
        return dashboard;
    }

    /** The class names of every screen the activity started since the last call. */
    public static List<String> started(android.app.Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            // An intent with no component, such as a browser view, is recorded by its action
            // instead of a class name.
            names.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return names;
    }

    /**
     * The id must name a TextView in the activity's layout; any other view type fails the cast.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerDashboardRunsItsWholeSetUp() throws Exception {
        loginOwner();
        long storeId = prefs().getStoreId();
        // A past post date with non-zero counters sets up the day rollover checked below: on start
        // the counters are expected to reset to 0 and the date to today.
        prefs().setDateForPost("2020-01-01");
        prefs().setPostCountPerDay(2);
        prefs().setFramePostCountPerDay(1);
        DashboardActivity dashboard = launch(DashboardActivity.class);
        assertTrue(idleUntil(() -> !store().rows("onesignalinfos").isEmpty(), 3000));
        idle(300);

        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG));
        assertEquals("Dashboard", text(dashboard, R.id.tv_toolbar_dashboard));
        assertEquals("Welcome, Asha Rao", text(dashboard, R.id.tv_navigation_welcome));
        assertEquals("Asha Studio", text(dashboard, R.id.tv_navigation_salon));
        // package check: a store on the free pack is sent to the expiry screen, and the drawer card shows the pack
        assertTrue(started(dashboard).contains(ExpiryActivity.class.getName()));
        assertEquals("Free Forever", text(dashboard, R.id.tv_package_name));
        // share counters of a new day start again
        assertEquals(CommonUtils.getCurrentDate(), prefs().getDateForPost());
        assertEquals(0, prefs().getPostCountPerDay());
        assertEquals(0, prefs().getFramePostCountPerDay());
        // device info, configuration and OneSignal info reached the server
        JsonObject device = store().rows("storeappversions").get(0);
        assertEquals(storeId, device.get("store_id").getAsLong());
        assertEquals("android", device.get("device_type").getAsString());
        assertEquals("2.0.0", device.get("app_version").getAsString());
        assertEquals(prefs().getUserId(),
                store().rows("onesignalinfos").get(0).get("user_id").getAsLong());
        assertEquals("SMS", prefs().getLoginWith());
        // The drawer's salon switch is expected to start checked for this owner.
        assertTrue(((Switch) dashboard.findViewById(R.id.switch_salon)).isChecked());
    }

    @Test
    public void bottomNavigationAndDrawerOpenEveryScreenTheyName() throws Exception {
        loginOwner();
        DashboardActivity dashboard = openDashboard();

        // Each tab click is followed by an idle, so the fragment transaction commits before its
        // tag is looked up.
        dashboard.findViewById(R.id.action_bottom_profile).performClick();
        idle(300);
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(ProfileUpdateFragment.TAG));
        assertEquals("Profile", text(dashboard, R.id.tv_toolbar_dashboard));
        dashboard.findViewById(R.id.action_bottom_home).performClick();
        idle(100);
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG));
        dashboard.findViewById(R.id.action_bottom_gallery).performClick();
        idle(100);
        // The gallery tab opens a PreviewDialog sheet instead of replacing the fragment; it is
        // dismissed so it does not cover the next tab.
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag("PreviewDialog"));
        ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("PreviewDialog")).dismiss();
        dashboard.findViewById(R.id.action_bottom_share).performClick();
        idle(100);
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(ShareFragment.TAG));
        assertEquals("Share", text(dashboard, R.id.tv_toolbar_dashboard));

        // A LinkedHashMap keeps insertion order, but map equality ignores order, so the final
        // comparison checks only which entry opened which screen.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("MY_CUSTOMERS", CustomerActivity.class.getName());
        expected.put("SERVICES", ServicesCategoryActivity.class.getName());
        expected.put("STAFF", StaffActivity.class.getName());
        expected.put("LOYALTY_PROGRAM", LoyaltyActivity.class.getName());
        expected.put("AUTO_POST", AutoPostActivity.class.getName());
        expected.put("SCHEDULED", ScheduledPostActivity.class.getName());
        expected.put("PROMOTIONAL_MESSAGES", MessagingActivity.class.getName());
        expected.put("MEMBERSHIP", SubscriptionActivity.class.getName());
        expected.put("PAYMENT_HISTORY", PaymentHistoryActivity.class.getName());
        expected.put("FAQ", FaqActivity.class.getName());
        expected.put("DISPLAY_SETTINGS", DisplaySettingsActivity.class.getName());
        expected.put("CUSTOMER_SUPPORT", CustomerSupportActivity.class.getName());
        expected.put("HELP_MEDIA", YouTubeAPIActivity.class.getName());
        Map<String, String> opened = new LinkedHashMap<>();
        ExpandableListView list = dashboard.findViewById(R.id.lv_navigation_expandable);
        NavigationAdapter adapter = (NavigationAdapter) list.getExpandableListAdapter();
        // Walks every group. A group with no children is clicked itself; otherwise it is expanded
        // and each child is clicked. Only the first screen each click started is recorded.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            String group = ((NavigationAdapter.NavigationItems) adapter.getGroup(g)).name();
            if (adapter.getChildrenCount(g) == 0) {
                if (group.equals("MY_WEBSITE")) continue; // openMyWebsiteFromTheDrawer
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                idle(50);
                List<String> names = started(dashboard);
                // Entries that start no screen, like MY_DASHBOARD, are left out of opened, so
                // expected lists only the entries that start one.
                if (!names.isEmpty()) opened.put(group, names.get(0));
                if (group.equals("MY_DASHBOARD")) {
                    assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG));
                }
                continue;
            }
            // Expanding first gives the children flat list positions.
            list.expandGroup(g);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                String child = ((NavigationAdapter.NavigationSubItems) adapter.getChild(g, c)).name();
                if (child.equals("LOG_OUT")) continue; // the logout job's own test
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                idle(50);
                List<String> names = started(dashboard);
                if (!names.isEmpty()) opened.put(child, names.get(0));
                // PROFILE swaps in a fragment instead of starting a screen, so it is checked by
                // tag.
                if (child.equals("PROFILE")) {
                    assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag(ProfileUpdateFragment.TAG));
                }
            }
        }
        // Fails if any drawer entry opens a screen not in expected, or if an entry in expected
        // opens nothing.
        assertEquals(expected, opened);
        // the drawer's package card opens the packs
        dashboard.findViewById(R.id.cardview).performClick();
        // The drawer loop already drained every earlier intent, so the next one started comes from
        // the card click.
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    @Test
    public void galleryOptionsSheetClosesWhenTheScreenIsRecreated() throws Exception {
        loginOwner();
        // Built through a controller instead of launch, so the same activity can be recreated
        // below.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        idle(500);
        controller.get().findViewById(R.id.action_bottom_gallery).performClick();
        idle(100);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("PreviewDialog"));
        controller.recreate(); // as on rotation
        idle(300);
        // The recreated activity's fragment manager must hold no PreviewDialog, so the sheet is
        // not restored.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("PreviewDialog"));
    }

    @Test
    public void openMyWebsiteFromTheDrawer() throws Exception {
        loginOwner();
        DashboardActivity dashboard = openDashboard();
        ExpandableListView list = dashboard.findViewById(R.id.lv_navigation_expandable);
        // Clicks the drawer row at flat position 1, which the assertions below expect to be the
        // website entry; a reordered drawer breaks this test.
        list.performItemClick(null, 1, 0);
        Intent browser = nextStarted(dashboard);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://" + prefs().getWebsite(), browser.getDataString());
        assertTrue(prefs().getWebsite().endsWith(".salons.backend.example"));

        prefs().setWebsite("");
        // With an empty website, the same click must start nothing and show a toast instead.
        list.performItemClick(null, 1, 0);
        assertNull(nextStarted(dashboard));
        assertEquals("Website not available", lastToast());
    }

    @Test
    public void welcomeMessageShowsWhenTheServerHasOne() throws Exception {
        loginOwner();
        DashboardActivity dashboard = openDashboard();
        // The welcome dialog comes from the server's active homepage message and is already shown
        // once start-up finishes.
        InfoDialog dialog = (InfoDialog) dashboard.getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG);
        assertNotNull(dialog);
        assertEquals("Welcome", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Share a premium creative today and reach more customers.",
                ((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString());

        JsonObject off = new JsonObject();
        off.addProperty("active", false);
        // Deactivates homepage message row 1 in the test store; a fresh dashboard must then show
        // no InfoDialog, even after an extra second.
        store().update("homepagemessages", 1, off);
        dashboard = openDashboard();
        idle(1000);
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG));
    }

    @Test
    public void drawerSwitchClosesTheSalonWithAMessageAndOpensItAgain() throws Exception {
        loginOwner();
        long storeId = prefs().getStoreId();
        DashboardActivity dashboard = openDashboard();
        Switch salon = dashboard.findViewById(R.id.switch_salon);

        // Turning the switch off opens SalonDialog to ask for a closing message.
        salon.performClick();
        idle(100);
        SalonDialog dialog = (SalonDialog) dashboard.getSupportFragmentManager().findFragmentByTag(SalonDialog.TAG);
        EditText message = dialog.getView().findViewById(R.id.edt_dialog_message);
        // A message of only spaces counts as empty, so submit shows a toast and sends nothing.
        message.setText("   ");
        dialog.getView().findViewById(R.id.btn_dialog_submit).performClick();
        assertEquals("Message can't be empty", lastToast());
        idle(50);
        message.setText("Closed for Diwali");
        dialog.getView().findViewById(R.id.btn_dialog_submit).performClick();
        // Waits until the preference flips to closed, which marks the end of the server call; the
        // settings row then holds Off and the message.
        assertTrue(idleUntil(() -> !prefs().getSalonStatus(), 3000));
        JsonObject settings = settingsOf(storeId);
        assertEquals("Off", settings.get("store_status").getAsString());
        assertEquals("Closed for Diwali", settings.get("message").getAsString());
        assertEquals("Your salon is closed for online appointments", lastToast());
        assertFalse(salon.isChecked());

        // Turning the switch back on sends the open status with no dialog.
        salon.performClick();
        assertTrue(idleUntil(() -> prefs().getSalonStatus(), 3000));
        assertEquals("On", settingsOf(storeId).get("store_status").getAsString());
        assertTrue(salon.isChecked());

        // closing the dialog without a message puts the switch back, and nothing is sent
        salon.performClick();
        idle(100);
        dialog = (SalonDialog) dashboard.getSupportFragmentManager().findFragmentByTag(SalonDialog.TAG);
        // Closing the dialog through its close icon must turn the switch back to checked and leave
        // the server status On.
        dialog.getView().findViewById(R.id.iv_close_dialog).performClick();
        idle(100);
        assertTrue(salon.isChecked());
        assertEquals("On", settingsOf(storeId).get("store_status").getAsString());
    }

    @Test
    public void salonOffPreferenceOpensTheOffScreenWhoseContinueReopensTheSalon() throws Exception {
        loginOwner();
        long storeId = prefs().getStoreId();
        // what closing the salon left on the server and in the preferences
        JsonObject closed = new JsonObject();
        closed.addProperty("store_status", "Off");
        store().update("storesettings", settingsOf(storeId).get("id").getAsLong(), closed);
        // The server row and the preference both say closed, so start-up is expected to start
        // SalonOffActivity.
        prefs().setSalonStatus(false);
        DashboardActivity dashboard = launch(DashboardActivity.class);
        idleUntil(() -> !store().rows("onesignalinfos").isEmpty(), 3000);
        assertTrue(started(dashboard).contains(SalonOffActivity.class.getName()));

        // Launched with no extras; the greeting still shows the owner's name.
        SalonOffActivity off = Robolectric.buildActivity(SalonOffActivity.class).setup().get();
        assertEquals("Hello Asha Rao", text(off, R.id.tv_name));
        // Continue with the switch still off finishes the screen and changes neither the
        // preference nor the server row.
        off.findViewById(R.id.btn_continue).performClick();
        idle(50);
        assertTrue(off.isFinishing());
        assertFalse(prefs().getSalonStatus());
        assertEquals("Off", settingsOf(storeId).get("store_status").getAsString());

        off = Robolectric.buildActivity(SalonOffActivity.class).setup().get();
        ((Switch) off.findViewById(R.id.switch_salon)).setChecked(true);
        off.findViewById(R.id.btn_continue).performClick();
        // A final copy of off for the lambda below, since off itself is reassigned above.
        SalonOffActivity screen = off;
        assertTrue(idleUntil(screen::isFinishing, 3000));
        assertTrue(prefs().getSalonStatus());
        assertEquals("On", settingsOf(storeId).get("store_status").getAsString());
        assertEquals("Your salon is open for online appointments", lastToast());
    }

    /**
     * Returns the first storesettings row whose store matches, or null; callers dereference the
     * result, so the row must exist.
     */
    private static JsonObject settingsOf(long storeId) {
        for (JsonObject row : store().rows("storesettings")) {
            if (row.get("store").getAsLong() == storeId) return row;
        }
        return null;
    }
}
