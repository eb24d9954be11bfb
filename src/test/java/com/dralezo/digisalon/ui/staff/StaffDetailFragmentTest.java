/*
 * Checks a staff user's own Profile tab on the dashboard. The test first logs in as owner to seed
 * a member and give him an extra permission with a large id. It then logs in as that member
 * through the OTP routes. Once the profile's lists are loaded, it checks that only the name can be
 * edited: the service checkboxes and permission switches are shown ticked but disabled. Saves go
 * through the toolbar menu; the test checks the stored record and prefs after a name change, after
 * a photo upload and after a later name-only save.
 */
package com.dralezo.digisalon.ui.staff;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.model.loginModel.GenerateOtp;
import com.dralezo.digisalon.data.model.loginModel.MobileVerification;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivityTest;
import com.dralezo.digisalon.ui.dashboard.profile.StaffDetailFragment;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.count;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.menu;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.staff;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.titled;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.user;
import static com.dralezo.digisalon.ui.staff.AddStaffActivityTest.uploadPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A staff user's own profile, the dashboard's Profile tab: the name is theirs to edit, the rest is shown. */
public class StaffDetailFragmentTest extends AppTest {

    /** Logs the staff member in with the OTP sent to their number, leaving what MobileOtpActivity leaves. */
    private static void loginStaff(String number) throws Exception {
        // Requesting the OTP makes the backend record one for the number; store().lastOtp then
        // reads it back, so no message has to be received.
        AppApiHelper.getNoHeaderApiHelper().getOtp(new GenerateOtp.Request(number)).execute();
        MobileVerification.Response verified = AppApiHelper.getNoHeaderApiHelper().getOtpVerification(
                new MobileVerification.Request(number, store().lastOtp(number), "android", prefs().getDeviceToken()))
                .execute().body();
        // body() is used without a check, so a failed verification surfaces here as a
        // NullPointerException rather than an assertion failure.
        prefs().saveUserInfo(verified.getUserInfo());
        prefs().setLoggedIn(AppConstants.Mode.LOGGED_IN);
        prefs().setClearData(false);
    }

    @Test
    public void staffEditsTheirNameAndSeesTheirServicesAndPermissions() throws Exception {
        // Seeding staff needs the owner's session, so the staff login can only come after the
        // member exists.
        loginOwner();
        long ravi = staff("Ravi Kumar", "9000000011", titled("storeservices", "Haircut").get("id").getAsLong());
        // A permission id above 127 is matched by value like any other.
        store().add("modulepermissions", JsonParser.parseString("{id: 300, title: 'Manage Offers', industrytype: [1]}").getAsJsonObject());
        // The member's permissions are replaced outright, so he holds exactly 3 and 300 from here
        // on.
        store().update("users", ravi, JsonParser.parseString("{modulepermissions: [3, 300]}").getAsJsonObject());
        loginStaff("9000000011");
        // Confirms the OTP login picked Ravi's record rather than the owner's.
        assertEquals(ravi, prefs().getUserId());

        DashboardActivity dash = launch(DashboardActivity.class);
        View screen = profile(dash);
        EditText name = screen.findViewById(R.id.ed_staff_detail_name);
        assertEquals("Ravi Kumar", name.getText().toString());
        // The update button is hidden on this screen; saving goes through the
        // action_update_profile menu item instead.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_update_staff_detail).getVisibility());
        RecyclerView services = screen.findViewById(R.id.rv_staff_detail);
        RecyclerView permissions = screen.findViewById(R.id.rv_staff_detail_permission);
        CompoundButton haircut = row(services, R.id.cb_services, "Haircut").findViewById(R.id.cb_services);
        assertTrue(haircut.isChecked());
        // The checkbox is ticked but disabled, so a staff user can see their services here but
        // cannot change them.
        assertFalse(haircut.isEnabled());
        CompoundButton bookings = row(permissions, R.id.tv_permission, "Manage Bookings").findViewById(R.id.switch_permission);
        assertTrue(bookings.isChecked());
        assertFalse(bookings.isEnabled());
        assertTrue(((CompoundButton) row(permissions, R.id.tv_permission, "Manage Offers").findViewById(R.id.switch_permission)).isChecked());

        // An empty name is refused with a toast before anything is sent, so the stored name stays
        // "Ravi Kumar".
        name.setText("");
        menu(dash, R.id.action_update_profile);
        assertEquals("Please enter a valid name", lastToast());
        name.setText("Ravi Shankar");
        menu(dash, R.id.action_update_profile);
        assertTrue(idleUntil(() -> "Ravi Shankar".equals(user(ravi).get("name").getAsString()), 5000));
        assertTrue(idleUntil(() -> "Staff updated successfully".equals(lastToast()), 2000));
        // A successful save also refreshes the name kept in prefs, not only the backend record.
        assertEquals("Ravi Shankar", prefs().getName());
        // A name-only save from the profile leaves the services and permissions as they were,
        // including 300.
        assertTrue(user(ravi).getAsJsonArray("services").contains(titled("storeservices", "Haircut").get("id")));
        assertEquals(JsonParser.parseString("[3, 300]"), user(ravi).getAsJsonArray("modulepermissions"));

        // Their own photo: cropped and uploaded from this screen, saved with the name.
        JsonObject photo = uploadPhoto(dash, screen);
        // Lets the crop and upload result reach the fragment before the save sends it.
        idle(200);
        menu(dash, R.id.action_update_profile);
        // The photo is stored differently in two places: prefs keep the uploaded file's URL, while
        // the user record keeps the upload's id.
        assertTrue(idleUntil(() -> photo.get("url").getAsString().equals(prefs().getUserImage()), 5000));
        assertEquals(photo.get("id"), user(ravi).get("image"));
        // Opened again, a save of the name alone keeps the photo.
        DashboardActivity again = launch(DashboardActivity.class);
        ((EditText) profile(again).findViewById(R.id.ed_staff_detail_name)).setText("Ravi S");
        // This save carries no new photo, yet both the prefs URL and the stored image id must stay
        // as they were.
        menu(again, R.id.action_update_profile);
        assertTrue(idleUntil(() -> "Ravi S".equals(prefs().getName()), 5000));
        assertEquals(photo.get("url").getAsString(), prefs().getUserImage());
        assertEquals(photo.get("id"), user(ravi).get("image"));
    }

    /** The Profile tab, once the member's record, services and permissions are loaded. */
    private static View profile(DashboardActivity dash) throws Exception {
        // Selecting the bottom-navigation item swaps the fragment in; the idle lets that
        // transaction commit before the fragment is looked up by its TAG.
        dash.bottomNavigationView.setSelectedItemId(R.id.action_bottom_profile);
        idle(300);
        StaffDetailFragment profile = (StaffDetailFragment) dash.getSupportFragmentManager().findFragmentByTag(StaffDetailFragment.TAG);
        assertNotNull(profile);
        View screen = profile.getView();
        RecyclerView services = screen.findViewById(R.id.rv_staff_detail);
        RecyclerView permissions = screen.findViewById(R.id.rv_staff_detail_permission);
        // Waits until both lists are bound (two service rows and five permission rows), because
        // the checks that follow read their rows directly.
        assertTrue(idleUntil(() -> count(services) == 2 && permissions.getChildCount() == 5, 5000));
        idle(200);
        return screen;
    }
}
