package com.dralezo.digisalon.ui.dashboard.creative;

import android.text.TextUtils;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.model.ActivePackageResponse;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;

import java.util.Arrays;
import java.util.Date;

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
            JsonObject values = new JsonObject();
            values.addProperty("subscriptionpackage", packageId);
            values.addProperty("package_type", "premium");
            values.addProperty("end_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86_400_000L)));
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

    @After
    public void signOutOfFacebook() {
        AccessToken.setCurrentAccessToken(null);
        LoginManager.getInstance().logOut();
    }
}
