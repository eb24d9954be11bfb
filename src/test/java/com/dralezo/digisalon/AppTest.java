package com.dralezo.digisalon;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.model.UserInfo;
import com.dralezo.digisalon.data.db.AppDatabase;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;
import stubs.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs and starts each test from its seed; the
 * app's own singletons (preferences, API, database) are made afresh for each test's Application.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
        TestSupport.mainThreadCallbacks();
        clicksEnabled();
    }

    /** DigiApp.onCreate of the next test makes them again with that test's Application. */
    @After
    public void dropAppSingletons() throws Exception {
        clicksEnabled();
        setStatic(AppPreferenceHelper.class, "instance", null);
        setStatic(AppPreferenceHelper.class, "countryPreference", null);
        setStatic(AppApiHelper.class, "instance", null);
        setStatic(AppDatabase.class, "instance", null);
    }

    protected static Store store() {
        return Backend.store();
    }

    protected static AppPreferenceHelper prefs() {
        return AppPreferenceHelper.getInstance();
    }

    /**
     * Registers a salon owner in the stand-in and leaves in the preferences what a login leaves
     * (MobileOtpActivity's success path). Returns the server's userInfo.
     */
    protected static JsonObject loginOwner() {
        JsonObject request = new JsonObject();
        request.addProperty("name", "Asha Rao");
        request.addProperty("email", "asha@salon.example");
        request.addProperty("number", "9876543210");
        request.addProperty("store_title", "Asha Studio");
        request.addProperty("description", "Hair and skin care");
        request.addProperty("store_type", 1);
        request.addProperty("appointment_visit_type", "both");
        request.addProperty("address", "12 MG Road");
        request.addProperty("city", "Pune");
        request.addProperty("state", "Maharashtra");
        request.addProperty("country", "India");
        request.addProperty("country_id", 1);
        request.addProperty("currency", "INR");
        request.addProperty("industry_type", 1);
        request.add("services", JsonParser.parseString("[{\"id\": 1}, {\"id\": 2}]"));
        JsonObject userInfo = store().registerSalon(request).getAsJsonObject("userInfo");
        prefs().saveUserInfo(new Gson().fromJson(userInfo, UserInfo.class));
        prefs().setLoggedIn(AppConstants.Mode.LOGGED_IN);
        prefs().setClearData(false);
        return userInfo;
    }

    /** Runs the main looper for the given milliseconds while the stand-in answers. */
    protected static void idle(long millis) throws InterruptedException {
        TestSupport.idle(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (at most maxMillis); returns whether it held. */
    protected static boolean idleUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            idle(20);
        }
        return true;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) throws InterruptedException {
        return launch(type, new Intent(ApplicationProvider.getApplicationContext(), type));
    }

    /** The screen the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * ButterKnife's click debouncing is one static flag, set again by a post to the main looper; a
     * test that ends before that post runs would leave every later @OnClick dead.
     */
    private static void clicksEnabled() throws Exception {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
