/*
 * Tests the loyalty settings screen against the settings row it saves and the loyalty preference.
 * onPremiumPackage changes the logged-in store's subscription row and package-type preference so
 * that saves pass the package gate. settings() reads the row back after each save. fromDrawer
 * builds the start intent with the "flag" extra. With flag false, a basic store is sent to
 * upgrade; with flag true, the same store saves and goes on to the congratulations screen. Each
 * test calls loginOwner first, because every helper here filters by prefs().getStoreId().
 */
package com.dralezo.digisalon.ui.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.chat.CustomerSupportActivityTest;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter.NavigationItems;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.membership.CongratsActivity;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dralezo.digisalon.ui.chat.CustomerSupportActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Loyalty Points settings, and the package gate in front of them. */
public class LoyaltyActivityTest extends AppTest {

    /**
     * The store on premium package 2, as the backend keeps it after a paid purchase, and the package
     * type in the preferences, as the dashboard keeps it from GET /storesubscriptions.
     */
    static void onPremiumPackage() {
        // findFirst().get() throws NoSuchElementException if the logged-in store has no
        // subscription row, so loginOwner must run before this.
        JsonObject sub = store().rows("storesubscriptions").stream()
                .filter(r -> r.get("store").getAsLong() == prefs().getStoreId()).findFirst().get();
        JsonObject values = new JsonObject();
        values.addProperty("subscriptionpackage", 2);
        values.addProperty("package_type", "premium");
        values.addProperty("payment_status", "paid");
        // The end date is 30 days ahead: 30 × 86,400,000 ms = 2,592,000,000 ms, which exceeds the
        // int maximum of 2,147,483,647, so the L literal is what keeps this product from
        // overflowing.
        values.addProperty("end_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86_400_000L)));
        store().update("storesubscriptions", sub.get("id").getAsLong(), values);
        // Both the row and the preference are changed, so the test does not depend on the
        // dashboard refreshing the package type.
        prefs().setPackageType("premium");
    }

    static Intent fromDrawer(boolean flag) {
        Bundle extras = new Bundle();
        extras.putBoolean("flag", flag);
        // The screen's own getStartIntent builds the intent, so the extra is placed where the
        // activity expects it.
        return LoyaltyActivity.getStartIntent(ApplicationProvider.getApplicationContext(), extras);
    }

    /**
     * Filters on store_id (not store, as the subscription rows do) and re-reads the rows on every
     * call, so each assertion sees the latest saved values.
     */
    static JsonObject settings() {
        return store().rows("storeloyaltypointssettings").stream()
                .filter(r -> r.get("store_id").getAsLong() == prefs().getStoreId()).findFirst().get();
    }

    /**
     * The cast to TextView also covers EditText ids, since EditText extends TextView.
     */
    static String text(LoyaltyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerTurnsLoyaltyOnWithItsPoints() throws Exception {
        loginOwner();
        onPremiumPackage();
        LoyaltyActivity screen = launch(LoyaltyActivity.class, fromDrawer(false));
        Switch on = screen.findViewById(R.id.switch_loyalty);
        EditText award = screen.findViewById(R.id.edt_points_award);
        // With no saved settings the screen shows an award of "1", the switch off and the award
        // field disabled until the switch is turned on.
        assertEquals("1", award.getText().toString());
        assertFalse(on.isChecked());
        assertFalse(award.isEnabled());

        tap(on);
        assertTrue(award.isEnabled());
        award.setText("10");
        ((EditText) screen.findViewById(R.id.edt_points_redeem)).setText("2");
        // Saving shows "Updated Successfully" and then writes the award, the redeem value, the
        // status and the loyalty preference; opened from the drawer (flag false), the screen stays
        // open.
        tap(screen.findViewById(R.id.btn_loyalty));
        assertTrue(idleUntil(() -> "Updated Successfully".equals(lastToast()), 3000));
        assertEquals("10", settings().get("point_award").getAsString());
        assertEquals("2", settings().get("point_redeem").getAsString());
        assertTrue(settings().get("status").getAsBoolean());
        assertTrue(prefs().getLoyaltyStatus());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyValuesAreRefusedAndSwitchingOffSavesAtOnce() throws Exception {
        loginOwner();
        onPremiumPackage();
        JsonObject saved = new JsonObject();
        saved.addProperty("point_award", "5");
        saved.addProperty("point_redeem", "2");
        saved.addProperty("status", true);
        // Seeds saved settings of 5 to award, 2 to redeem and status on, so the screen opens
        // switched on with those values.
        store().update("storeloyaltypointssettings", settings().get("id").getAsLong(), saved);
        LoyaltyActivity screen = launch(LoyaltyActivity.class, fromDrawer(false));
        Switch on = screen.findViewById(R.id.switch_loyalty);
        EditText award = screen.findViewById(R.id.edt_points_award);
        EditText redeem = screen.findViewById(R.id.edt_points_redeem);
        assertTrue(on.isChecked());
        assertEquals("5", award.getText().toString());

        // Both an empty award and a redeem of a single space are refused with "Invalid values".
        award.setText("");
        tap(screen.findViewById(R.id.btn_loyalty));
        assertEquals("Invalid values", lastToast());
        award.setText("5");
        redeem.setText(" ");
        tap(screen.findViewById(R.id.btn_loyalty));
        assertEquals("Invalid values", lastToast());
        idle(300);
        // After both refusals, the stored redeem is still the seeded 2, so nothing was written.
        assertEquals("2", settings().get("point_redeem").getAsString());

        redeem.setText("3");
        // Turning the switch off saves at once without the button, and carries the redeem value of
        // 3 typed just before.
        tap(on);
        assertTrue(idleUntil(() -> !settings().get("status").getAsBoolean(), 3000));
        assertEquals("3", settings().get("point_redeem").getAsString());
        assertFalse(award.isEnabled());
        idle(200);
        // The loyalty preference is updated after the row, hence the extra 200 ms idle before
        // checking it.
        assertFalse(prefs().getLoyaltyStatus());
    }

    @Test
    public void basicStoreFromTheDrawerIsSentToThePacksButRegistrationSaves() throws Exception {
        loginOwner();
        DashboardActivity dash = launch(DashboardActivity.class);
        // The dashboard's start-up call sets the package type to "basic"; the drawer is opened
        // only after that, so the loyalty screen sees a basic store.
        assertTrue(idleUntil(() -> "basic".equals(prefs().getPackageType()), 3000));
        Intent next = CustomerSupportActivityTest.openFromDrawer(dash, NavigationItems.LOYALTY_PROGRAM);
        assertEquals(LoyaltyActivity.class.getName(), next.getComponent().getClassName());
        LoyaltyActivity screen = launch(LoyaltyActivity.class, next);
        tap(screen.findViewById(R.id.switch_loyalty));
        ((EditText) screen.findViewById(R.id.edt_points_award)).setText("10");
        tap(screen.findViewById(R.id.btn_loyalty));
        idle(300);
        // A basic store saving from the drawer gets SubscribeDialog instead of a save; the status
        // check below shows the row stays off.
        DialogFragment upgrade = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG);
        assertNotNull(upgrade);
        assertEquals("Kindly upgrade your pack to\naccess Loyalty Points",
                ((TextView) upgrade.getDialog().findViewById(R.id.tv_upgrade_message)).getText().toString());
        assertFalse(settings().get("status").getAsBoolean());
        tap(upgrade.getDialog().findViewById(R.id.btn_subscribe));
        // The dialog's subscribe button starts SubscriptionActivity and dismisses the dialog, as
        // the null lookup after 200 ms shows.
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        idle(200);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG));

        // Right after registration (flag true) the same store saves, then sees the congratulations.
        screen = launch(LoyaltyActivity.class, fromDrawer(true));
        // The award is left at its default here; with flag true the save still goes through for
        // the basic store, and the screen then starts the congratulations screen and finishes.
        tap(screen.findViewById(R.id.switch_loyalty));
        tap(screen.findViewById(R.id.btn_loyalty));
        assertTrue(idleUntil(() -> settings().get("status").getAsBoolean(), 3000));
        idle(200);
        assertEquals(CongratsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
