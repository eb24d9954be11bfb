/*
 * Drives one salon registration through every screen in turn and checks what it leaves in the
 * backend rows and the preferences. Each step launches the next screen from the intent the
 * previous click started. The helper next checks that intent's target class before launching, so a
 * click that opens a different screen fails at once. pickServices waits for the services list to
 * fill before tapping rows. The test starts from the preferences an OTP check would leave, and
 * later steps read the salon id back from the last stores row.
 */
package com.dralezo.digisalon.ui.login;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.contact.ContactDetailsActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.loyalty.LoyaltyActivity;
import com.dralezo.digisalon.ui.membership.CongratsActivity;
import com.dralezo.digisalon.ui.profile.ProfileSettingsActivity;
import com.dralezo.digisalon.ui.services.ServicesActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.text;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering a new salon: Verified → profile → contact → services → registered → loyalty → congrats → dashboard. */
public class VerifiedActivityTest extends AppTest {

    /**
     * Reads the intent the screen just started (awaitStart), fails if it names another activity,
     * and launches the expected class with that same intent so its extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = awaitStart(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Taps the services list's rows at the given positions, once it shows the expected number of rows. */
    public static void pickServices(Activity screen, int rows, int... positions) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_services);
        // The rows arrive after the screen starts, so tapping before the count reaches the
        // expected value would find no view holder; the wait fails after 5000 ms.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == rows, 5000));
        for (int position : positions) {
            // Idles 100 ms between taps so each click settles; findViewHolderForAdapterPosition
            // returns null for a row that is not laid out, and the chained call would then throw a
            // NullPointerException.
            idle(100);
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.const_update_service).performClick();
        }
    }

    @Test
    public void salonOwnerRegistersAndLandsOnTheDashboardLoggedIn() throws Exception {
        // what a new number's OTP check leaves
        prefs().setLoginWith("SMS");
        prefs().setUserMobile("9123456780");
        VerifiedActivity verified = launch(VerifiedActivity.class);
        assertEquals("Your number is", text(verified, R.id.enter_no_tv));
        click(verified, R.id.staff_owner_click_ll);
        // The staff-owner choice only shows a toast and starts nothing, so the next started intent
        // comes from the salon-owner click below.
        assertEquals("Coming Soon...", lastToast());
        click(verified, R.id.salon_owner_click_ll);

        ProfileSettingsActivity profile = next(verified, ProfileSettingsActivity.class);
        // The description fills in after a load, so this waits up to 5000 ms before the other
        // fields are read.
        assertTrue(idleUntil(() -> text(profile, R.id.salon_dec).startsWith("A salon for everyone"), 5000));
        assertEquals("9123456780", text(profile, R.id.edt_mobile));
        // The number comes from the preference set at the top and is shown read-only.
        assertFalse(profile.findViewById(R.id.edt_mobile).isEnabled());
        type(profile, R.id.username_edt, "Meera Shah");
        type(profile, R.id.email_edt, "meera@salon.example");
        type(profile, R.id.salon_name_edt, "Meera Looks");
        click(profile, R.id.tv_next_profile_setting);

        ContactDetailsActivity contact = next(profile, ContactDetailsActivity.class);
        type(contact, R.id.address_edt, "5 Park Street");
        type(contact, R.id.city_edit, "Pune");
        type(contact, R.id.state_edit, "Maharashtra");
        type(contact, R.id.zipcode_edit, "411001");
        type(contact, R.id.country_edit, "India");
        click(contact, R.id.tv_next_profile_setting);

        ServicesActivity services = next(contact, ServicesActivity.class);
        // Expects three services and taps positions 0 and 2; these two picks are why exactly two
        // storeservices rows for this salon are asserted below.
        pickServices(services, 3, 0, 2);
        click(services, R.id.tv_next_services);
        // Loyalty is not opened through next here, because this intent is kept both to check its
        // "flag" extra (true right after registration) and to launch the loyalty screen later.
        Intent loyaltyIntent = awaitStart(services);
        assertEquals(LoyaltyActivity.class.getName(), loyaltyIntent.getComponent().getClassName());
        assertTrue(loyaltyIntent.getBooleanExtra("flag", false));
        assertTrue(services.isFinishing());

        List<JsonObject> stores = store().rows("stores");
        // Takes the last stores row as the salon just created, which assumes registration appends
        // it.
        JsonObject salon = stores.get(stores.size() - 1);
        assertEquals("Meera Looks", salon.get("title").getAsString());
        assertEquals("5 Park Street", salon.get("address").getAsString());
        assertEquals("411001", salon.get("postal").getAsString());
        assertEquals(1, salon.get("servicetype").getAsInt());
        assertEquals("both", salon.get("appointment_visit_type").getAsString());
        // Registration also stores the new salon's id as the store id and sets the logged-in mode,
        // so later screens work for this salon.
        assertEquals(salon.get("id").getAsLong(), prefs().getStoreId());
        assertEquals(AppConstants.Mode.LOGGED_IN, prefs().isLoggedIn());
        assertEquals("Meera Shah", prefs().getName());
        long salonId = salon.get("id").getAsLong();
        assertEquals(2, store().rows("storeservices").stream().filter(r -> r.get("store").getAsLong() == salonId).count());

        LoyaltyActivity loyalty = launch(LoyaltyActivity.class, loyaltyIntent);
        // The award field shows "1" once the settings load; it is changed to "2", and the saved
        // point_award for this salon must then read "2".
        assertTrue(idleUntil(() -> text(loyalty, R.id.edt_points_award).equals("1"), 5000));
        type(loyalty, R.id.edt_points_award, "2");
        click(loyalty, R.id.btn_loyalty);
        CongratsActivity congrats = next(loyalty, CongratsActivity.class);
        assertEquals("2", store().rows("storeloyaltypointssettings").stream()
                .filter(r -> r.get("store_id").getAsLong() == salonId).findFirst().get().get("point_award").getAsString());
        click(congrats, R.id.btn_select_package);
        // Choosing a package from the congratulations screen starts the dashboard, which ends the
        // registration path.
        assertEquals(DashboardActivity.class.getName(), awaitStart(congrats).getComponent().getClassName());
    }
}
