/*
 * Tests where the splash sends the user, depending on onboarding, login state, a pending
 * clear-data flag, the network and the server's app version. `routeFromSplash` launches a fresh
 * splash and waits up to 15 s for the next activity it starts. Several tests launch twice, so
 * preferences written by the first launch decide the second.
 */
package com.dralezo.digisalon.ui.splash;

import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.ui.dashboard.AppUpdateDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.login.CountryActivity;
import com.dralezo.digisalon.ui.onboarding.OnBoardingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the splash routes by login state, onboarding and the server's app version. */
public class SplashActivityTest extends AppTest {

    /**
     * Each call launches a new splash and waits up to 15 s for the activity it starts, which is
     * then returned.
     */
    private Intent routeFromSplash() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);
        return nextStarted(splash);
    }

    @Test
    public void firstRunShowsOnboardingThenCountrySelection() throws Exception {
        // The first run shows onboarding and records it. The next launch therefore skips
        // onboarding and goes to country selection.
        assertEquals(OnBoardingActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        assertTrue(prefs().onBoardingShown());
        assertEquals(CountryActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInOwnerWithCurrentVersionReachesDashboard() throws Exception {
        loginOwner();
        assertEquals(DashboardActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        // Reaching the dashboard leaves a non-null login-with value in preferences.
        assertNotNull(prefs().getLoginWith());

        // with no network the configuration can't be had: the dashboard opens on the stored one
        ConnectivityManager network = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // A null active network makes the device report no connection for the second launch.
        shadowOf(network).setActiveNetworkInfo(null);
        Intent next = routeFromSplash();
        assertNotNull(next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pendingClearDataWipesPreferencesAndGoesToCountrySelection() throws Exception {
        loginOwner();
        // With the clear-data flag set, the splash sends a logged-in owner to country selection.
        // It also clears the flag and resets the store id to -1.
        prefs().setClearData(true);
        assertEquals(CountryActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        assertFalse(prefs().getClearData());
        assertEquals(-1, prefs().getStoreId());
    }

    @Test
    public void otherServerVersionOpensTheUpdateDialogInsteadOfNavigating() throws Exception {
        loginOwner();
        JsonObject version = new JsonObject();
        version.addProperty("app_version", "2.1.0");
        // Only the version changes in config row 1; a different version is enough for the splash
        // to show the dialog.
        store().update("appconfigrationsettings", 1, version);
        SplashActivity splash = launch(SplashActivity.class);
        idleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.TAG) != null, 15000);
        // While the update dialog is shown, the splash starts no activity.
        assertNull(nextStarted(splash));
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.TAG));
    }
}
