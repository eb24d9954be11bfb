/*
 * Opens ContactDetailsActivity the way the profile step does, with a Registration.Request under
 * "registerData". Tapping Next yields either a toast or the request handed to ServicesActivity,
 * which is turned into JSON with Gson. The DeviceGeocoder shadow and the CountryActivityTest
 * helpers set the device location and the geocoder's answer. The current-location button and the
 * map result both read that shared setup, so a test sets it before opening the screen.
 */
package com.dralezo.digisalon.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.Registration;
import com.dralezo.digisalon.ui.login.CountryActivityTest;
import com.dralezo.digisalon.ui.map.MapsActivity;
import com.dralezo.digisalon.ui.services.ServicesActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.APP;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.deviceAt;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.grantLocation;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.text;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact step of registration: the address typed, from the device's location, or from the map. */
@Config(shadows = CountryActivityTest.DeviceGeocoder.class)
public class ContactDetailsActivityTest extends AppTest {

    /**
     * The order matters: the first test expects the message for the first empty field in exactly
     * this order.
     */
    private static final int[] FIELDS = {R.id.address_edt, R.id.city_edit, R.id.state_edit, R.id.country_edit};

    /** Opened as the profile step opens it, with the request made so far. */
    private static ContactDetailsActivity open() throws Exception {
        Registration.Request request = new Registration.Request();
        request.setName("Meera Shah");
        request.setNumber("9123456780");
        request.setStoreTitle("Meera Looks");
        request.setStoreType(1);
        request.setAppointmentVisitType("both");
        return launch(ContactDetailsActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                ContactDetailsActivity.class).putExtra("registerData", request));
    }

    /** Taps Next and returns the message shown, or (as JSON) the request handed to the services step. */
    private static Object next(ContactDetailsActivity screen) throws Exception {
        click(screen, R.id.tv_next_profile_setting);
        // Waits 300 ms for a start. If nothing starts, validation stopped Next and the toast is
        // returned instead.
        Intent services = awaitStart(screen, APP, 300);
        if (services == null) return lastToast();
        assertEquals(ServicesActivity.class.getName(), services.getComponent().getClassName());
        // Gson serializes the parcelable request, so the keys read by the tests are the request's
        // JSON field names.
        return new Gson().toJsonTree(services.getParcelableExtra("registerData")).getAsJsonObject();
    }

    private static Address parkStreet() {
        Address address = new Address(Locale.US);
        // The full one-line address. assertParkStreet expects the address box to hold only the
        // part before the first comma, and the other boxes to come from the separate fields.
        address.setAddressLine(0, "5 Park Street, Pune, Maharashtra 411001, India");
        address.setLocality("Pune");
        address.setAdminArea("Maharashtra");
        address.setPostalCode("411001");
        address.setCountryName("India");
        return address;
    }

    private static void assertParkStreet(Activity screen) {
        assertEquals("5 Park Street", text(screen, R.id.address_edt));
        assertEquals("Pune", text(screen, R.id.city_edit));
        assertEquals("Maharashtra", text(screen, R.id.state_edit));
        assertEquals("411001", text(screen, R.id.zipcode_edit));
        assertEquals("India", text(screen, R.id.country_edit));
    }

    @Test
    public void addressCityStateAndCountryAreRequiredAndGoOnWithTheRequest() throws Exception {
        ContactDetailsActivity screen = open();
        String[] messages = {"valid_address", "valid_city", "valid_state", "valid_country"};
        String[] values = {"5 Park Street", "Pune", "Maharashtra", "India"};
        for (int i = 0; i < FIELDS.length; i++) {
            // Fields before index i get valid values and the rest are cleared. For i = 2, address
            // and city are filled and state is empty, so Next must show valid_state.
            for (int f = 0; f < FIELDS.length; f++) type(screen, FIELDS[f], f < i ? values[f] : "");
            // Looks up the expected string resource by its name at runtime.
            int message = screen.getResources().getIdentifier(messages[i], "string", screen.getPackageName());
            assertEquals(screen.getString(message), next(screen));
        }
        // After the loop, the first three fields are filled and only country was empty, so typing
        // it makes all four valid.
        type(screen, R.id.country_edit, "India");
        JsonObject request = (JsonObject) next(screen);
        assertEquals("Meera Looks", request.get("store_title").getAsString());
        assertEquals("5 Park Street", request.get("address").getAsString());
        assertEquals("India", request.get("country").getAsString());
        // The postal code stays empty because the zip box was never typed into. Latitude and
        // longitude stay 0.0 because no location was picked.
        assertEquals("", request.get("postal").getAsString());
        assertEquals("0.0", request.get("latitude").getAsString());
        assertEquals("0.0", request.get("longitude").getAsString());
    }

    @Test
    public void currentLocationFillsTheAddressOnceThePermissionsAreGranted() throws Exception {
        deviceAt(18.52, 73.85, parkStreet());
        ContactDetailsActivity screen = open();
        click(screen, R.id.salon_current_location);
        // Permission is granted after the click, so the address is filled only once the grant
        // arrives.
        grantLocation(screen);
        assertTrue(idleUntil(() -> text(screen, R.id.city_edit).equals("Pune"), 5000));
        assertParkStreet(screen);
        JsonObject request = (JsonObject) next(screen);
        // The request carries the device position the geocoder was queried with.
        assertEquals("18.52", request.get("latitude").getAsString());
        assertEquals("73.85", request.get("longitude").getAsString());

        // A location with no geocoder result leads to the "Address not found!" toast instead of a
        // fill.
        deviceAt(0, 0, null);
        click(screen, R.id.salon_current_location);
        assertTrue(idleUntil(() -> "Address not found!".equals(lastToast()), 5000));
    }

    @Test
    public void aPlaceSearchedAndAdjustedOnTheMapFillsTheAddress() throws Exception {
        deviceAt(18.52, 73.85, parkStreet());
        ContactDetailsActivity screen = open();
        // The autocomplete fragment's view is used as an EditText. Typing coordinates and sending
        // the search action starts MapsActivity.
        EditText search = (EditText) screen.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        search.setText("18.52, 73.85");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent map = awaitStart(screen);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(18.52, map.getDoubleExtra("latitude", 0), 1e-9);

        // Simulates the map returning adjusted coordinates of 18.53 and 73.86. The geocoder still
        // answers the same address, so the fields match while the request takes the new latitude.
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 18.53).putExtra("longitude", 73.86));
        assertParkStreet(screen);
        assertEquals("18.53", ((JsonObject) next(screen)).get("latitude").getAsString());
    }
}
