/*
 * Tests updating the salon profile. openProfileTab starts the dashboard, selects the Profile tab
 * and keeps the Salon and Contact child fragments, so the tests can fill their fields directly.
 * update() clicks the update menu item; the store, user and brand rows and the preferences are
 * checked afterwards. The logo test works a picker and uCrop by hand through the shadow activity's
 * started-for-result queue. The location test swaps in KnownAddresses for Geocoder and feeds GPS
 * fixes to the shadow LocationManager. The last test shows that validation stops the update on the
 * tab holding the bad field, and that a server refusal leaves the local data unchanged.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileContactTypeFragment;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileSalonTypeFragment;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.dralezo.digisalon.ui.chat.CustomerSupportActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's salon profile in the dashboard's Profile tab: Salon and Contact forms, one update. */
public class ProfileUpdateFragmentTest extends AppTest {

    /**
     * Fixed twelve-byte content, written as both the picked file and the cropped logo file.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};

    /**
     * These three fields are set by openProfileTab, which each test calls before using them.
     */
    DashboardActivity dash;
    ProfileSalonTypeFragment salon;
    ProfileContactTypeFragment contact;

    /** The dashboard of a logged-in owner (by SMS, chosen on the country screen), Profile tab tapped. */
    void openProfileTab() throws Exception {
        prefs().setLoginWith("SMS");
        dash = launch(DashboardActivity.class);
        dash.bottomNavigationView.setSelectedItemId(R.id.action_bottom_profile);
        idle(500);
        Fragment profile = dash.getSupportFragmentManager().findFragmentByTag(ProfileUpdateFragment.TAG);
        // The Salon and Contact forms are child fragments of the profile fragment, and both must
        // be found for the tests to reach their fields.
        for (Fragment child : profile.getChildFragmentManager().getFragments()) {
            if (child instanceof ProfileSalonTypeFragment) salon = (ProfileSalonTypeFragment) child;
            if (child instanceof ProfileContactTypeFragment) contact = (ProfileContactTypeFragment) child;
        }
        assertNotNull(salon);
        assertNotNull(contact);
    }

    void update() throws InterruptedException {
        // The short idle lets the validation toasts and tab switches happen before the caller
        // checks them.
        shadowOf(dash).clickMenuItem(R.id.action_update_profile);
        idle(100);
    }

    /**
     * Index of the profile pager's current page, used to check which tab a validation error moved
     * to: 0 for Salon, 1 for Contact.
     */
    int tab() {
        return ((ViewPager) dash.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /**
     * Finds a table row by id; get() throws if no row matches.
     */
    static JsonObject row(String table, long id) {
        return store().rows(table).stream().filter(r -> r.get("id").getAsLong() == id).findFirst().get();
    }

    /**
     * Grants the permissions on the application shadow, so that checks made from the activity or
     * its fragments see them.
     */
    static void grant(String... permissions) {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(permissions);
    }

    @Test
    public void ownerEditsTheSalonAndItsLogoFromTheProfileTab() throws Exception {
        loginOwner();
        openProfileTab();
        salon.usernameEdt.setText("Asha Kulkarni");
        salon.salonNameEdt.setText("Asha Beauty Lounge");
        salon.salonDec.setText("Bridal make-up and hair");
        // Choosing the home radio button makes the update save the appointment visit type home.
        tap(dash.findViewById(R.id.rb_home));

        // Logo: storage permission, the picker, uCrop's square crop, then POST /upload.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers a documents picker for the image GET_CONTENT intent so that it resolves to an
        // activity; the logo tap then records that intent as started for result.
        IntentFilter picker = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picker.addCategory(Intent.CATEGORY_DEFAULT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.addDataType("image/*");
        ComponentName documents = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        shadowOf(dash.getPackageManager()).addActivityIfNotPresent(documents);
        shadowOf(dash.getPackageManager()).addIntentFilterForActivity(documents, picker);
        tap(dash.findViewById(R.id.iv_add_logo));
        ShadowActivity.IntentForResult pick = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(dash.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        shadowOf(dash).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Delivering the pick starts uCrop next, which is read from the same queue.
        ShadowActivity.IntentForResult crop = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test writes the crop itself at the output path uCrop was given.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write(PNG);
        }
        shadowOf(dash).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The crop result leads to an upload whose stored row is named logo.png; that row's id
        // later becomes the brand's logo.
        assertTrue(idleUntil(() -> store().rows("upload_file").stream().anyMatch(f -> "logo.png".equals(f.get("name").getAsString())), 3000));
        idle(300);
        // The label changes once the upload has succeeded.
        assertEquals("Change Logo", ((TextView) dash.findViewById(R.id.tv_logo)).getText().toString());
        JsonObject logo = store().rows("upload_file").stream().filter(f -> "logo.png".equals(f.get("name").getAsString())).findFirst().get();

        // One update saves the store, the user and the brand, then copies the store name and logo
        // id into the preferences.
        update();
        assertTrue(idleUntil(() -> "Profile updated successfully".equals(lastToast()), 3000));
        JsonObject storeRow = row("stores", prefs().getStoreId());
        assertEquals("Asha Beauty Lounge", storeRow.get("title").getAsString());
        assertEquals("Bridal make-up and hair", storeRow.get("description").getAsString());
        assertEquals("home", storeRow.get("appointment_visit_type").getAsString());
        assertEquals("Asha Kulkarni", row("users", prefs().getUserId()).get("name").getAsString());
        assertEquals(logo.get("id").getAsLong(), row("brands", prefs().getBrandId()).get("logo").getAsLong());
        assertEquals("Asha Beauty Lounge", prefs().getStoreName());
        assertEquals(logo.get("id").getAsInt(), prefs().getLogoId());
        // The drawer header follows.
        assertEquals("Asha Beauty Lounge", ((TextView) dash.findViewById(R.id.tv_navigation_salon)).getText().toString());
        assertEquals("Welcome, Asha Kulkarni", ((TextView) dash.findViewById(R.id.tv_navigation_welcome)).getText().toString());
    }

    /** The geocoding service the device's Geocoder asks: the addresses it knows, by position. */
    @Implements(Geocoder.class)
    public static class KnownAddresses {
        /**
         * Static, so it lasts across tests; the test that uses it clears it first.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address a : addresses) {
                if (found.size() < maxResults && Math.abs(a.getLatitude() - latitude) < 1e-3 && Math.abs(a.getLongitude() - longitude) < 1e-3) found.add(a);
            }
            return found;
        }
    }

    /**
     * Builds a GPS fix at the given position, stamped with the current time.
     */
    static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    @Config(shadows = KnownAddresses.class)
    public void currentLocationFillsTheAddressOrIsNotFound() throws Exception {
        // Emptied before this test adds its one address, so entries left by earlier tests cannot
        // match.
        KnownAddresses.addresses.clear();
        loginOwner();
        openProfileTab();
        ((ViewPager) dash.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Without the permission it is asked for; refused, nothing is looked up.
        tap(contact.tvGetLatlon);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(dash).getLastRequestedPermission().requestedPermissions[0]);
        // Both location permissions are answered as denied, under the code of the last request;
        // the app then shows the refusal toast and looks nothing up.
        dash.onRequestPermissionsResult(shadowOf(dash).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("Requires Access to Location."));

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) dash.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider must both be on for the simulated fix to be handed over.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address known = new Address(Locale.US);
        known.setLatitude(18.5204);
        known.setLongitude(73.8567);
        known.setAddressLine(0, "221 FC Road, Pune, Maharashtra 411004, India");
        known.setLocality("Pune");
        known.setAdminArea("Maharashtra");
        known.setCountryName("India");
        KnownAddresses.addresses.add(known);

        // The device's last fix is handed over at once; first one the geocoder has no address for.
        shadowOf(locations).simulateLocation(fix(17.0, 70.0));
        tap(contact.tvGetLatlon);
        idle(200);
        assertEquals("Address not found!", lastToast());
        assertEquals("12 MG Road", contact.edtLine1.getText().toString());

        shadowOf(locations).simulateLocation(fix(18.5204, 73.8567));
        tap(contact.tvGetLatlon);
        idle(200);
        assertEquals("221 FC Road", contact.edtLine1.getText().toString());
        assertEquals("Pune", contact.edtCity.getText().toString());
        assertEquals("Maharashtra", contact.edtState.getText().toString());
        // The latitude is written into the field as decimal text.
        assertEquals("18.5204", contact.edtLatitude.getText().toString());

        update();
        assertTrue(idleUntil(() -> "Profile updated successfully".equals(lastToast()), 3000));
        JsonObject storeRow = row("stores", prefs().getStoreId());
        assertEquals("221 FC Road", storeRow.get("address").getAsString());
        assertEquals(18.5204, storeRow.get("latitude").getAsDouble(), 1e-6);
        assertEquals(73.8567, storeRow.get("longitude").getAsDouble(), 1e-6);
        // The longitude is kept in the preferences as a string.
        assertEquals("73.8567", prefs().getLongitude());
    }

    @Test
    public void invalidFieldsStopTheUpdateOnTheirTabAndARefusalChangesNothing() throws Exception {
        loginOwner();
        openProfileTab();
        // updated_at before any change, compared later to show that no invalid update reached the
        // server.
        String saved = row("stores", prefs().getStoreId()).get("updated_at").getAsString();
        ((ViewPager) dash.findViewById(R.id.viewpager)).setCurrentItem(1);

        // A digit in the name fails the name check, and the pager stays on tab 0.
        salon.usernameEdt.setText("Asha 2");
        update();
        assertEquals(dash.getString(R.string.valid_name), lastToast());
        assertEquals(0, tab());
        salon.usernameEdt.setText("Asha Rao");
        salon.emailEdt.setText("asha@");
        update();
        assertEquals(dash.getString(R.string.valid_email), lastToast());
        salon.emailEdt.setText("asha@salon.example");
        // A blank salon name fails like an empty one.
        salon.salonNameEdt.setText(" ");
        update();
        assertEquals(dash.getString(R.string.valid_salon_name), lastToast());
        salon.salonNameEdt.setText("Asha Studio");
        salon.salonDec.setText("");
        update();
        assertEquals(dash.getString(R.string.valid_dec), lastToast());
        salon.salonDec.setText("Hair and skin care");

        // The Salon checks run before the Contact ones; once the Salon fields are valid, a Contact
        // failure moves the pager to tab 1.
        contact.edtLine1.setText("");
        update();
        assertEquals(dash.getString(R.string.valid_address), lastToast());
        assertEquals(1, tab());
        contact.edtLine1.setText("12 MG Road");
        contact.edtCountry.setText("");
        update();
        assertEquals(dash.getString(R.string.valid_country), lastToast());
        idle(300);
        // None of the failed validations saved anything.
        assertEquals(saved, row("stores", prefs().getStoreId()).get("updated_at").getAsString());

        // The server refuses an unknown store: the preferences keep what they had.
        contact.edtCountry.setText("India");
        salon.salonNameEdt.setText("Someone Else's Salon");
        long storeId = prefs().getStoreId();
        // The preferences now point at a store id the backend has no store for, so the update
        // fails with the server's internal error message.
        prefs().setStoreId(9999);
        update();
        assertTrue(idleUntil(() -> "The Server Encountered an Internal Error.".equals(lastToast()), 3000));
        // Neither the preferences nor the real store row take the new name.
        assertEquals("Asha Studio", prefs().getStoreName());
        assertEquals("Asha Studio", row("stores", storeId).get("title").getAsString());
    }
}
