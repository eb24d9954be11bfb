/*
 * Tests the country picker and holds helpers that the login tests import: debounce-proof clicks,
 * text access, waiting for a started intent, and a faked device location. For this class a
 * Robolectric shadow replaces Geocoder, so reverse geocoding returns the static list that deviceAt
 * fills. For a pick by location, deviceAt runs before launch and grantLocation answers the
 * screen's permission request afterwards. The tests check what a confirmed country writes to
 * preferences, search and pull-to-refresh on the list, and the permission path that selects a
 * country from the device's position.
 */
package com.dralezo.digisalon.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the country: the server's list, search, refresh, confirm, and the pick by location. */
@Config(shadows = CountryActivityTest.DeviceGeocoder.class)
public class CountryActivityTest extends AppTest {

    /**
     * grantLocation and the denial test pass this array back as the permission result, so the
     * grant arrays they build have the same length of four.
     */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};

    /**
     * A user's tap. ButterKnife's listeners ignore taps until a posted runnable re-enables them; a
     * runnable left queued at the end of an earlier test never runs, so the flag is set back first.
     */
    public static void click(View view) {
        try {
            // setBoolean with a null target shows that enabled is a static field, so resetting it
            // frees every debounced listener at once.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The device's geocoder: answers every point with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * The field is static, so it carries over between tests. deviceAt replaces the list rather
         * than adding to it.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns at most maxResults addresses as a fresh list, leaving the shared one
            // untouched. For example, two stored addresses with maxResults 1 yield only the first.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }

    /** One of the app's own screens (not an SDK's or the system's). */
    public static final Predicate<Intent> APP = i -> i.getComponent() != null && i.getComponent().getClassName().startsWith("com.dralezo");

    /** Waits (up to 5 s) for the next of the app's own screens to be started, skipping others. */
    public static Intent awaitStart(Activity activity) throws InterruptedException {
        return awaitStart(activity, APP, 5000);
    }

    /**
     * Runs the same 5 s wait, but the caller decides which started intent counts, such as an SDK
     * or system screen.
     */
    public static Intent awaitStart(Activity activity, Predicate<Intent> match) throws InterruptedException {
        return awaitStart(activity, match, 5000);
    }

    public static Intent awaitStart(Activity activity, Predicate<Intent> match, long millis) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals. It stays null if nothing matched in time, and callers assert
        // on that null to show no screen started.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each poll reads started intents until nextStarted returns null, passing over those
            // that fail the predicate.
            for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    private static RecyclerView list(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_country);
        // Waits up to 5 s for the server's countries to fill the adapter, and fails the test if
        // none arrive.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    private static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // The pause lets the list lay out so the view holder for the position exists before the
        // click.
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String row(RecyclerView list, int position) throws InterruptedException {
        idle(100);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_countryName)).getText().toString();
    }

    /** Android's answer to the location permission request, all four granted. */
    public static void grantLocation(Activity screen) {
        // Confirms that the pending request is the location one, starting with fine location,
        // before answering it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Granting at the application level too makes later permission checks agree with the
        // result handed to the screen.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(LOCATION);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The answer uses the screen's own request code so its handler treats it as the reply to
        // that request.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, LOCATION, granted);
    }

    /** The device is at the given point, and the geocoder resolves it to the given address. */
    public static void deviceAt(double lat, double lng, Address address) {
        Context context = ApplicationProvider.getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last-known fix stamped with the current time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Passing null empties the geocoder's list, so the point then resolves to no address.
        DeviceGeocoder.addresses = address == null ? new ArrayList<>() : Collections.singletonList(address);
    }

    @Test
    public void confirmingACountrySavesItsConfigurationAndOpensItsLoginMethod() throws Exception {
        CountryActivity screen = launch(CountryActivity.class);
        RecyclerView list = list(screen);
        assertEquals("India", row(list, 0));
        click(screen, R.id.btn_confirm);
        // Confirming with no row chosen starts none of the app's screens within 300 ms, so
        // awaitStart returns null.
        assertNull(awaitStart(screen, APP, 300));

        // Tapping a row shows relative_layout. The test then switches to row 0, so India is the
        // country confirmed.
        tapRow(list, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_layout).getVisibility());
        tapRow(list, 0);
        click(screen, R.id.btn_confirm);
        assertEquals(MobileVerificationActivity.class.getName(), awaitStart(screen).getComponent().getClassName());
        // These values come from India's configuration on the server: SMS login, that payment
        // gateway, and this list of service durations.
        assertEquals("SMS", prefs().getLoginWith());
        assertEquals("Razorpay", prefs().getPaymentGateway());
        assertEquals("15,30,45,60,90,120", prefs().getServicesDuration());
        assertEquals(1, AppPreferenceHelper.getCountryPreference().getCountryId());
        assertEquals("91", AppPreferenceHelper.getCountryPreference().getCountryCode());
        assertEquals("INR", AppPreferenceHelper.getCountryPreference().getCountryCurrency());
    }

    @Test
    public void searchFiltersByNamePrefixAndSwipeRefreshReloadsTheList() throws Exception {
        CountryActivity screen = launch(CountryActivity.class);
        RecyclerView list = list(screen);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_country).getActionView();
        // The filter applies at once: "uni" leaves only United States, "x" leaves nothing, and an
        // empty query brings back both countries.
        search.setQuery("uni", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("United States", row(list, 0));
        search.setQuery("x", false);
        assertEquals(0, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(2, list.getAdapter().getItemCount());

        JsonObject country = new JsonObject();
        country.addProperty("name", "Australia");
        country.addProperty("alpha_code", "AU");
        country.addProperty("phonecode", "61");
        country.addProperty("currency", "AUD");
        country.add("industrytype", com.google.gson.JsonParser.parseString("[1]"));
        // A third country is added to the store before refreshing, which shows the refresh fetches
        // the list again rather than reusing the loaded one.
        store().add("countries", country);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
        // Refreshing is switched on here so the wait below can see the screen switch it off once
        // the reload ends.
        swipe.setRefreshing(true);
        screen.onRefresh(); // what the pull-down calls: the screen is the layout's listener
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3 && !swipe.isRefreshing(), 5000));
        assertEquals("Australia", row(list, 0));
    }

    @Test
    public void locationPicksTheCountryOnceThePermissionsAreGranted() throws Exception {
        Address address = new Address(Locale.US);
        address.setCountryCode("US");
        // The position and address are set before launch because the screen already has a
        // permission request pending once its list loads.
        deviceAt(40.71, -74.0, address);
        CountryActivity screen = launch(CountryActivity.class);
        list(screen);
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        // With fine location denied in the first slot, the screen shows the "Requires Access to
        // Location." toast.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals("Requires Access to Location.", lastToast());

        grantLocation(screen);
        // After the grant, the screen resolves the position to the US address and selects that
        // row, which shows relative_layout.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.relative_layout).getVisibility() == View.VISIBLE, 5000));
        click(screen, R.id.btn_confirm);
        // The US configuration differs from India's: country id 2, email login and another
        // gateway, so confirming opens the email screen.
        assertEquals(EmailVerificationActivity.class.getName(), awaitStart(screen).getComponent().getClassName());
        assertEquals(2, AppPreferenceHelper.getCountryPreference().getCountryId());
        assertEquals("Email", prefs().getLoginWith());
        assertEquals("Stripe", prefs().getPaymentGateway());
    }
}
