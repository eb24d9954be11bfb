package com.dralezo.digisalon.ui.dashboard.creative;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.model.ActivePackageResponse;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Facebook marketing tests: a salon owner logged in (behind the Facebook sign-in, as
 * the SDK leaves it) whose user manages one page in the Graph stand-in.
 */
public abstract class MarketingTest extends AppTest {

    protected static final String USER_ID = "1001", PAGE_ID = "2001";
    protected static final String USER_TOKEN = "user-token-1", PAGE_TOKEN = "page-token-1";

    /** Owner logged in; Facebook signed in (the SDK's current token) with one page on Graph. */
    protected static JsonObject loginWithFacebook() {
        JsonObject userInfo = loginOwner();
        store().addFacebookUser(USER_TOKEN, USER_ID, "Asha Rao", "asha@salon.example");
        store().addFacebookPage(USER_ID, PAGE_ID, "Asha Studio", PAGE_TOKEN);
        AccessToken.setCurrentAccessToken(new AccessToken(USER_TOKEN, FacebookSdk.getApplicationId(), USER_ID,
                Arrays.asList("public_profile", "pages_show_list", "pages_read_engagement", "pages_manage_posts"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000L),
                new Date(), null));
        return userInfo;
    }

    /** What FacebookPagesDialog leaves after the page was picked. */
    protected static void pageStored() {
        prefs().setFacebookPageId(PAGE_ID);
        prefs().setFacebookPageAccessToken(PAGE_TOKEN);
    }

    /**
     * Puts the store on the package as the backend does after a paid purchase, then keeps the
     * package in the preferences as the dashboard does from GET /storesubscriptions.
     */
    protected static void onPackage(long packageId) throws Exception {
        long storeId = prefs().getStoreId();
        if (packageId != 1) {
            JsonObject sub = store().rows("storesubscriptions").stream()
                    .filter(r -> r.get("store").getAsLong() == storeId).findFirst().get();
            JsonObject pack = store().rows("subscriptionpackages").stream()
                    .filter(r -> r.get("id").getAsLong() == packageId).findFirst().get();
            JsonObject values = new JsonObject();
            values.addProperty("subscriptionpackage", packageId);
            values.add("package_type", pack.get("package_type"));
            values.addProperty("end_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86_400_000L)));
            values.addProperty("payment_status", "paid");
            store().update("storesubscriptions", sub.get("id").getAsLong(), values);
        }
        ActivePackageResponse response = AppApiHelper.getApiHelper().getStoreSubscription(storeId, 1).execute().body();
        DataResponse data = response.getData();
        Subscriptionpackage pack = data.getSubscriptionpackage();
        prefs().setPackageType(data.getPackageType());
        prefs().setPackageId(pack.getId());
        prefs().setMonthlyCreativeLimit(pack.getMonthlyCreativeLimit());
        prefs().setDailyCreativeLimit(pack.getDailyCreativeLimit());
        prefs().setDailyFrameLimit(pack.getDailyCustomCreativeLimit());
        prefs().setDailyVideoLimit(pack.getDailyVideoLimit());
        prefs().setAutoPostRangeConfig(TextUtils.join(",", pack.getAutopostRange()));
    }

    /** The dashboard as the splash starts it, its start-up calls done and the screens it opened dropped. */
    protected static DashboardActivity openDashboard() throws Exception {
        DashboardActivity dashboard = launch(DashboardActivity.class);
        idleUntil(() -> !store().rows("onesignalinfos").isEmpty(), 3000);
        idle(200);
        while (nextStarted(dashboard) != null || shadowOf(dashboard).getNextStartedActivityForResult() != null) {
            // dropped: the expiry screen, the Facebook connect prompt
        }
        return dashboard;
    }

    /** Taps the view with the given id inside the dialog shown under the tag. */
    protected static void tapInDialog(FragmentActivity activity, String tag, int id) throws Exception {
        idleUntil(() -> shown(activity, tag), 2000);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", dialog);
        dialog.requireView().findViewById(id).performClick();
        idle(100);
    }

    protected static boolean shown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    protected static void tap(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        view.performClick();
        idle(100);
    }

    @After
    public void signOutOfFacebook() {
        AccessToken.setCurrentAccessToken(null);
        LoginManager.getInstance().logOut();
    }
}
