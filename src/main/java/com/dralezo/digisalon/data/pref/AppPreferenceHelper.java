/*
 * Keeps the app's session, account, store, subscription-limit, auto-post and campaign values in
 * one private SharedPreferences file, with a typed getter and setter for each key. One
 * process-wide instance is built by createInstance from a Context and then fetched with
 * getInstance, which throws until createInstance has run. Every setter writes through
 * edit().apply(), so the disk write is queued in the background while later reads in the same
 * process already see the new value. saveUserInfo spreads a login response across many of these
 * setters, and hasPermission reads back the comma-separated permission ids that saveUserInfo
 * stored. clearAllPref empties the whole file at once.
 */
package com.dralezo.digisalon.data.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dralezo.digisalon.data.api.model.StoresItem;
import com.dralezo.digisalon.data.api.model.UserInfo;
import com.dralezo.digisalon.data.model.UtmModel;
import com.dralezo.digisalon.data.model.permission.ModulePermission;
import com.dralezo.digisalon.data.pref.country.CountryPreference;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AppPreferenceHelper implements PreferenceHelper {


    /**
     * The single shared instance; only createInstance assigns it, and once set it is never
     * replaced.
     */
    private static AppPreferenceHelper instance;

    /**
     * Static but assigned only in the constructor, which runs at most once, so
     * getCountryPreference returns null until createInstance has been called.
     */
    private static CountryPreference countryPreference;

    /**
     * Private so that construction goes only through createInstance; the Context is used here and
     * is not kept as a field.
     */
    private AppPreferenceHelper(Context context) {

        // All keys in this class share this one file, so clearAllPref resets every one of them
        // together.
        mPrefs = context.getSharedPreferences("DIGI_SALON_PREF", Context.MODE_PRIVATE);
        countryPreference = new CountryPreference(context);

    }

    /**
     * Callers must have run createInstance first; otherwise this throws a RuntimeException instead
     * of returning null.
     */
    public static AppPreferenceHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException("Create instance first");
    }

    /**
     * Calls after the first are no-ops, so a Context passed later is ignored and the file opened
     * by the first call stays in use.
     */
    public static void createInstance(Context context) {
        if (instance == null)
            instance = new AppPreferenceHelper(context);
    }

    /**
     * Returns the CountryPreference built with the singleton, or null before createInstance.
     */
    public static CountryPreference getCountryPreference() {
        return countryPreference;
    }

    /**
     * Assigned once in the constructor; every getter and setter below goes through it.
     */
    private final SharedPreferences mPrefs;

    @Override
    public String getUserName() {
        // Returns null when no user name has been stored yet, for example right after
        // clearAllPref.
        return mPrefs.getString("PREF_KEY_APP_USER_NAME", null);
    }

    @Override
    public void setUserName(String userName) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_NAME", userName).apply();
    }

    /**
     * The range is kept as a raw string and callers parse it; null means no config has been saved.
     */
    public String getAutoPostRangeConfig() {
        return mPrefs.getString("PREF_KEY_CONFIG_AUTOPOST_RANGE", null);
    }

    public void setAutoPostRangeConfig(String range) {
        mPrefs.edit().putString("PREF_KEY_CONFIG_AUTOPOST_RANGE", range).apply();
    }

    public String getAppForceDownloadMsgConfig() {
        return mPrefs.getString("PREF_KEY_CONFIG_FORCE_DOWNLOAD_MESSAGE", null);
    }

    public void setAppForceDownloadMsgConfig(String message) {
        mPrefs.edit().putString("PREF_KEY_CONFIG_FORCE_DOWNLOAD_MESSAGE", message).apply();
    }

    public String getAppForceDownloadConfig() {
        return mPrefs.getString("PREF_KEY_CONFIG_FORCE_DOWNLOAD", null);
    }

    public void setAppForceDownloadConfig(String configInfo) {
        mPrefs.edit().putString("PREF_KEY_CONFIG_FORCE_DOWNLOAD", configInfo).apply();
    }

    // Kept under its own key so it does not clash with the int stored for the fb connect popup
    public String getAppVersionConfig() {
        return mPrefs.getString("PREF_KEY_CONFIG_APP_VERSION", null);
    }

    public void setAppVersionConfig(String version) {
        mPrefs.edit().putString("PREF_KEY_CONFIG_APP_VERSION", version).apply();
    }

    /**
     * Falls back to 1 when the key is unset; saveUserInfo passes this value to
     * CommonUtils.getPostTime to work out the stored fb connect date.
     */
    public int getfbConnectConfig() {
        return mPrefs.getInt("PREF_KEY_CONFIG_FB_CONNECT_POPUP", 1);
    }

    /**
     * Stored as an int under a key separate from the string config values around it.
     */
    public void setfbConnectConfig(int clickCount) {
        mPrefs.edit().putInt("PREF_KEY_CONFIG_FB_CONNECT_POPUP", clickCount).apply();
    }

    public String getAppNameConfig() {
        return mPrefs.getString("PREF_KEY_CONFIG_APP_NAME", null);
    }

    public void setAppNameConfig(String appName) {
        mPrefs.edit().putString("PREF_KEY_CONFIG_APP_NAME", appName).apply();
    }

    @Override
    public long getFbConnectDate() {
        // A result of 0 means no date has been stored.
        return mPrefs.getLong("PREF_KEY_APP_FB_CONNECT_DATE", 0);
    }

    @Override
    public void setFbConnectDate(long time) {
        mPrefs.edit().putLong("PREF_KEY_APP_FB_CONNECT_DATE", time).apply();
    }

    @Override
    public String getUserMobile() {
        return mPrefs.getString("PREF_KEY_APP_USER_MOBILE", null);
    }

    @Override
    public void setUserMobile(String number) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_MOBILE", number).apply();
    }

    @Override
    public AppConstants.Mode isLoggedIn() {

        // Starts from NOT_LOGGED_IN's type when nothing is stored, so a fresh install reads as
        // logged out.
        int type = mPrefs.getInt("PREF_KEY_USER_LOGGED_IN_MODE",
                AppConstants.Mode.NOT_LOGGED_IN.getType());

        // The stored number is used directly as an index into Mode.values(), so each mode's
        // getType() must equal its declaration position; a number outside that range throws
        // ArrayIndexOutOfBoundsException.
        return AppConstants.Mode.values()[type];

    }

    @Override
    public void setLoggedIn(AppConstants.Mode mode) {
        // Stores getType(), not the enum name, which isLoggedIn then turns back into a constant by
        // array position.
        mPrefs.edit().putInt("PREF_KEY_USER_LOGGED_IN_MODE", mode.getType()).apply();
    }

    @Override
    public String getModulePermission() {
        // Holds the comma-separated module ids written by saveUserInfo, for example "2,5"; null
        // when none were ever saved.
        return mPrefs.getString("PREF_KEY_APP_USER_PERMISSIONS", null);
    }

    @Override
    public void setModulePermission(String data) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_PERMISSIONS", data).apply();
    }

    @Override
    public String getFacebookPageId() {
        return mPrefs.getString("PREF_KEY_APP_FACEBOOK_PAGE_ID", null);
    }

    @Override
    public void setFacebookPageId(String pageId) {
        mPrefs.edit().putString("PREF_KEY_APP_FACEBOOK_PAGE_ID", pageId).apply();
    }

    /**
     * The count is kept as a string; returns null until setNotificationCount has run.
     */
    public String getNotificationCount() {
        return mPrefs.getString("PREF_KEY_APP_NOTIFICATION_COUNT", null);
    }

    public void setNotificationCount(int count) {
        // The int is converted to text before storing, so 5 is saved as "5" and callers must parse
        // it back.
        mPrefs.edit().putString("PREF_KEY_APP_NOTIFICATION_COUNT", String.valueOf(count)).apply();
    }

    @Override
    public String getFacebookPageAccessToken() {
        return mPrefs.getString("PREF_KEY_APP_FACEBOOK_PAGE_ACCESS_TOKEN", null);
    }

    @Override
    public void setFacebookPageAccessToken(String authToken) {
        mPrefs.edit().putString("PREF_KEY_APP_FACEBOOK_PAGE_ACCESS_TOKEN", authToken).apply();
    }


    @Override
    public int getAutoPostHour() {
        // Defaults to hour 9 when no auto-post time has been chosen.
        return mPrefs.getInt("PREF_KEY_APP_AUTO_POST_HOUR", 9);
    }

    @Override
    public void setAutoPostHour(int hour) {
        mPrefs.edit().putInt("PREF_KEY_APP_AUTO_POST_HOUR", hour).apply();
    }

    @Override
    public int getAutoPostMinute() {
        // The literal 00 is octal zero, so together with the hour default the unset post time
        // reads as 9:00.
        return mPrefs.getInt("PREF_KEY_APP_AUTO_POST_MINUTE", 00);
    }

    @Override
    public void setAutoPostMinute(int minute) {
        mPrefs.edit().putInt("PREF_KEY_APP_AUTO_POST_MINUTE", minute).apply();
    }

    @Override
    public int getAutoPostDays() {
        // Zero is returned when no day setting exists.
        return mPrefs.getInt("PREF_KEY_APP_AUTO_POST_DAYS", 0);
    }

    @Override
    public void setAutoPostDays(int days) {
        mPrefs.edit().putInt("PREF_KEY_APP_AUTO_POST_DAYS", days).apply();
    }

    @Override
    public long getAutoExpiryTime() {
        // Zero means no expiry time has been stored.
        return mPrefs.getLong("PREF_KEY_APP_AUTO_POST_EXPIRY_TIME", 0);
    }

    @Override
    public void setAutoExpiryTime(long time) {
        mPrefs.edit().putLong("PREF_KEY_APP_AUTO_POST_EXPIRY_TIME", time).apply();
    }

    @Override
    public int getAutoPostNumberPosition() {
        // Both position values default to 0, the first entry, when never set.
        return mPrefs.getInt("PREF_KEY_APP_AUTO_POST_NUMBER_POSITION", 0);
    }

    @Override
    public void setAutoPostNumberPosition(int position) {
        mPrefs.edit().putInt("PREF_KEY_APP_AUTO_POST_NUMBER_POSITION", position).apply();
    }

    @Override
    public int getAutoPostSelectionPosition() {
        return mPrefs.getInt("PREF_KEY_AUTO_POST_SELECTION", 0);
    }

    @Override
    public void setAutoPostSelectionPosition(int position) {
        mPrefs.edit().putInt("PREF_KEY_AUTO_POST_SELECTION", position).apply();
    }

    @Override
    public String getDateForPost() {
        // Returns an empty string rather than null when no post date exists, so callers can
        // compare it without a null check.
        return mPrefs.getString("PREF_KEY_POST_DATE", "");
    }

    @Override
    public void setDateForPost(String postDate) {
        mPrefs.edit().putString("PREF_KEY_POST_DATE", postDate).apply();
    }

    @Override
    public int getPostCountPerDay() {
        // The three daily counters (post, frame, video) each sit under their own key and start at
        // 0.
        return mPrefs.getInt("PREF_KEY_POST_COUNT", 0);
    }

    @Override
    public void setPostCountPerDay(int postCount) {
        mPrefs.edit().putInt("PREF_KEY_POST_COUNT", postCount).apply();
    }

    @Override
    public int getFramePostCountPerDay() {
        return mPrefs.getInt("PREF_KEY_FRAME_POST_COUNT", 0);
    }

    @Override
    public void setFramePostCountPerDay(int postCount) {
        mPrefs.edit().putInt("PREF_KEY_FRAME_POST_COUNT", postCount).apply();
    }

    @Override
    public int getVideoCountPerDay() {
        return mPrefs.getInt("PREF_KEY_VIDEO_POST_COUNT", 0);
    }

    @Override
    public void setVideoCountPerDay(int postCount) {
        mPrefs.edit().putInt("PREF_KEY_VIDEO_POST_COUNT", postCount).apply();
    }

    @Override
    public int getPostCountPerMonth() {
        // The three monthly counters mirror the daily ones with separate keys, also starting at 0.
        return mPrefs.getInt("PREF_KEY_POST_COUNT_PER_MONTH", 0);
    }

    @Override
    public void setPostCountPerMonth(int postCount) {
        mPrefs.edit().putInt("PREF_KEY_POST_COUNT_PER_MONTH", postCount).apply();
    }

    @Override
    public int getPostCountPerMonthFrames() {
        return mPrefs.getInt("PREF_KEY_POST_COUNT_PER_MONTH_FRAMES", 0);
    }

    @Override
    public void setPostCountPerMonthFrames(int postCount) {
        mPrefs.edit().putInt("PREF_KEY_POST_COUNT_PER_MONTH_FRAMES", postCount).apply();
    }

    @Override
    public int getPostCountPerMonthVideo() {
        return mPrefs.getInt("PREF_KEY_POST_COUNT_PER_MONTH_VIDEO", 0);
    }

    @Override
    public void setPostCountPerMonthVideo(int postCount) {
        mPrefs.edit().putInt("PREF_KEY_POST_COUNT_PER_MONTH_VIDEO", postCount).apply();
    }

    @Override
    public AppConstants.CurrencyType getCurrencyCode() {

        // Reads back the constant name written by setCurrencyCode and defaults to IN; a stored
        // text that matches no constant makes valueOf throw IllegalArgumentException.
        return AppConstants.CurrencyType.valueOf(mPrefs
                .getString("PREF_KEY_APP_CURRENCY_CODE",
                        AppConstants.CurrencyType.IN.name()));
    }

    @Override
    public void setCurrencyCode(AppConstants.CurrencyType currencyCode) {
        // Stores name(), so renaming a constant breaks lookups of values saved under the old name.
        mPrefs.edit().putString("PREF_KEY_APP_CURRENCY_CODE", currencyCode.name()).apply();
    }

    @Override
    public boolean isPackageShown() {
        // False until a package has been marked as shown.
        return mPrefs.getBoolean("PREF_KEY_IS_PACKAGE_SHOWN", false);
    }

    @Override
    public void setPackageShown(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_IS_PACKAGE_SHOWN", status).apply();
    }

    @Override
    public boolean isShareCountReset() {
        return mPrefs.getBoolean("PREF_KEY_IS_COUNTER_RESET", false);
    }

    @Override
    public void setShareCountReset(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_IS_COUNTER_RESET", status).apply();
    }

    @Override
    public String getPackageExpiryDate() {
        // An empty string stands for no expiry date.
        return mPrefs.getString("PREF_KEY_PACKAGE_EXPIRY_DATE", "");
    }

    @Override
    public void setPackageExpiryDate(String date) {
        mPrefs.edit().putString("PREF_KEY_PACKAGE_EXPIRY_DATE", date).apply();
    }

    @Override
    public int getExpiryDays() {
        // Zero when no expiry day count is stored.
        return mPrefs.getInt("PREF_KEY_EXPIRY_DAYS", 0);
    }

    @Override
    public void setExpiryDays(int value) {
        mPrefs.edit().putInt("PREF_KEY_EXPIRY_DAYS", value).apply();
    }

    @Override
    public String getLimitUpdateDate() {
        // Null means the limits have never been updated.
        return mPrefs.getString("PREF_KEY_LIMIT_UPDATE_DATE", null);
    }

    @Override
    public void setLimitUpdateDate(String date) {
        mPrefs.edit().putString("PREF_KEY_LIMIT_UPDATE_DATE", date).apply();
    }

    @Override
    public long getSubMainId() {
        // Zero when no main package id is stored; the value is a long, unlike the int package id
        // stored further down.
        return mPrefs.getLong("PREF_KEY_MAIN_PACKAGE_ID", 0);
    }

    @Override
    public void setSubMainId(long id) {
        mPrefs.edit().putLong("PREF_KEY_MAIN_PACKAGE_ID", id).apply();
    }

    @Override
    public String getPaymentApiKey() {
        // Falls back to an empty string when no key is stored.
        return mPrefs.getString("PREF_KEY_PAYMENT_KEY", "");
    }

    @Override
    public void setPaymentApiKey(String key) {
        mPrefs.edit().putString("PREF_KEY_PAYMENT_KEY", key).apply();
    }

    @Override
    public AppConstants.PaymentStatus getPaymentStatus() {
        // Defaults to 0, which selects the first PaymentStatus constant.
        int type = mPrefs.getInt("PREF_KEY_PAYMENT_STATUS", 0);

        // The stored ordinal is used as an array index, so reordering PaymentStatus constants
        // changes the meaning of values already on disk.
        return AppConstants.PaymentStatus.values()[type];
    }

    @Override
    public void setPaymentStatus(AppConstants.PaymentStatus paymentStatus) {
        // Stores ordinal() so that getPaymentStatus can index values() with it.
        mPrefs.edit().putInt("PREF_KEY_PAYMENT_STATUS", paymentStatus.ordinal()).apply();
    }

    @Override
    public String getDeviceToken() {
        // Null until a device token has been saved.
        return mPrefs.getString("PREF_KEY_APP_DEVICE_TOKEN", null);
    }

    @Override
    public void setDeviceToken(String token) {
        mPrefs.edit().putString("PREF_KEY_APP_DEVICE_TOKEN", token).apply();
    }

    @Override
    public String getToken() {
        // Null until a token has been stored, for example by saveUserInfo.
        return mPrefs.getString("PREF_KEY_TOKEN", null);
    }

    @Override
    public void setToken(String token) {
        mPrefs.edit().putString("PREF_KEY_TOKEN", token).apply();
    }

    @Override
    public String getUserEmail() {
        return mPrefs.getString("PREF_KEY_APP_USER_EMAIL", null);
    }

    @Override
    public void setUserEmail(String email) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_EMAIL", email).apply();
    }

    @Override
    public long getUserId() {
        // Zero means no user id is stored.
        return mPrefs.getLong("PREF_KEY_APP_USER_ID", 0);
    }

    @Override
    public void setUserId(long userId) {
        mPrefs.edit().putLong("PREF_KEY_APP_USER_ID", userId).apply();
    }

    @Override
    public String getName() {
        return mPrefs.getString("PREF_KEY_APP_NAME", null);
    }

    @Override
    public void setName(String name) {
        mPrefs.edit().putString("PREF_KEY_APP_NAME", name).apply();
    }

    @Override
    public String getRoleType() {
        // Defaults to an empty string, so hasPermission can call equals on it without a null check
        // when nothing is stored.
        return mPrefs.getString("PREF_KEY_APP_USER_ROLE_TYPE", "");
    }

    @Override
    public void setRoleType(String roleType) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_ROLE_TYPE", roleType).apply();
    }

    @Override
    public long getRoleId() {
        return mPrefs.getLong("PREF_KEY_APP_USER_ROLE_ID", 0);
    }

    @Override
    public void setRoleId(long id) {
        mPrefs.edit().putLong("PREF_KEY_APP_USER_ROLE_ID", id).apply();
    }

    @Override
    public String getStoreName() {
        return mPrefs.getString("PREF_KEY_APP_USER_STORE_NAME", null);
    }

    @Override
    public void setStoreName(String name) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_STORE_NAME", name).apply();
    }

    @Override
    public String getStoreAddress() {
        return mPrefs.getString("PREF_KEY_APP_USER_STORE_ADDRESS", null);
    }

    @Override
    public void setStoreAddress(String address) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_STORE_ADDRESS", address).apply();
    }

    @Override
    public long getBrandId() {
        // Defaults to -1 rather than 0, so an unset brand can be told apart from an id of 0.
        return mPrefs.getLong("PREF_KEY_APP_USER_BRAND_ID", -1);
    }

    @Override
    public void setBrandId(long id) {
        mPrefs.edit().putLong("PREF_KEY_APP_USER_BRAND_ID", id).apply();
    }

    /**
     * Copies a login response into the preferences: core user fields first, then the fb connect
     * date, then the optional store settings, image, brand and permissions, and finally the fields
     * of the primary store. Each setter applies on its own, so the values are not written as one
     * atomic batch.
     */
    @Override
    public void saveUserInfo(UserInfo userInfo) {
        setUserName(userInfo.getUsername());
        setName(userInfo.getName());
        setUserMobile(userInfo.getContactNumber());
        setUserEmail(userInfo.getEmail());
        setUserId(userInfo.getId());
        setRoleType(userInfo.getRoleType());
        setRoleId(userInfo.getRoleId());
        // The token comes from the same response as the user fields, so it always matches the user
        // id written above.
        setToken(userInfo.getToken());
        // Reads the current fb connect config (1 when unset) and stores the time
        // CommonUtils.getPostTime derives from it.
        setFbConnectDate(CommonUtils.getPostTime(getInstance().getfbConnectConfig()));

        // Store settings are written only when present; each On/Off text becomes true for "On" in
        // any letter case, so "on" gives true and "Off" gives false. The three texts must be
        // non-null, because equalsIgnoreCase is called on them.
        if (userInfo.getStoreSetting() != null) {
            getInstance().setAppointmentType(userInfo.getStoreSetting().getAppointmentVisitType());
            getInstance().setStoreSettingSms(userInfo.getStoreSetting().getStoreSms().equalsIgnoreCase("On") ? true : false);
            getInstance().setStoreOffMessage(userInfo.getStoreSetting().getMessage());
            getInstance().setSalonStatus(userInfo.getStoreSetting().getStoreStatus().equalsIgnoreCase("On") ? true : false);
            getInstance().setDisplayPrice(userInfo.getStoreSetting().getDisplayServicePrice().equalsIgnoreCase("On") ? true : false);
        }

        // A missing image path leaves any image stored earlier in place.
        if (userInfo.getImagePath() != null) {
            setUserImage(userInfo.getImagePath());
        }

        // Brand fields are written only when a brand is present; without one, the earlier brand id
        // (or -1) and links remain.
        if (userInfo.getBrand() != null) {
            setBrandId(userInfo.getBrand().getId());
            setWebsite(userInfo.getBrand().getWebsite());
            setWebsiteShortUrl(userInfo.getBrand().getWebShortUrl());
            setFacebookPage(userInfo.getBrand().getFacebookPage());
            setLogo(userInfo.getBrand().getLogo());
            setLogoId(userInfo.getBrand().getLogoId());
        }

        // An empty or missing permission list skips this block, so ids stored by an earlier login
        // are kept.
        if (userInfo.getModulepermissions() != null && userInfo.getModulepermissions().size() != 0) {
            List<Long> permissions = new ArrayList<>();
            for (ModulePermission modulePermission :
                    userInfo.getModulepermissions()) {
                // Each module id is boxed as a Long, so ids 2 and 5 are joined below into "2,5".
                permissions.add(Long.valueOf(modulePermission.getId()));
            }
            String ids = TextUtils.join(",", permissions);
            Log.d("PERMISSION", "saveUserInfo: " + ids);
            setModulePermission(ids);
        }

        // Every store flagged primary is written in turn, so if several are primary the last one's
        // values remain; if none is primary, the stored store fields are left unchanged.
        // getStores() must be non-null for this loop.
        for (StoresItem storesItem :
                userInfo.getStores()) {
            if (storesItem.isIsPrimary()) {
                setStoreId(storesItem.getId());
                setStoreName(storesItem.getTitle());
                setStoreAddress(storesItem.getAddress());
                setCity(storesItem.getCity());
                setState(storesItem.getState());
                setCountry(storesItem.getCountry());
                setLatitude(storesItem.getLatitude());
                setLongitude(storesItem.getLongitude());
                setStoreDescription(storesItem.getDescription());
                setServiceTypeId(storesItem.getServicetype());
                setStoreType(storesItem.getServiceTypeName());
                setDisplayName(storesItem.getDisplayTitle());
                setDisplayNumber(storesItem.getDisplayContactNumber());
            }
        }
    }

    public int getLogoId() {
        // Zero when no logo id is stored.
        return mPrefs.getInt("PREF_KEY_APP_LOGO_ID", 0);
    }

    public void setLogoId(int logoId) {
        mPrefs.edit().putInt("PREF_KEY_APP_LOGO_ID", logoId).apply();
    }

    @Override
    public String getAppointmentType() {
        // Empty string when no appointment type is stored.
        return mPrefs.getString("PREF_KEY_APPOINTMENT_TYPE", "");
    }

    @Override
    public void setAppointmentType(String type) {
        mPrefs.edit().putString("PREF_KEY_APPOINTMENT_TYPE", type).apply();
    }

    @Override
    public String getStoreDescription() {
        return mPrefs.getString("PREF_KEY_APP_STORE_DESCRIPTION", "");
    }

    @Override
    public void setStoreDescription(String description) {
        mPrefs.edit().putString("PREF_KEY_APP_STORE_DESCRIPTION", description).apply();
    }

    @Override
    public String getUserImage() {
        // Empty string when no image path exists, since saveUserInfo writes an image only when one
        // is present.
        return mPrefs.getString("PREF_KEY_APP_USER_IMAGE", "");
    }

    @Override
    public void setUserImage(String imagePath) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_IMAGE", imagePath).apply();
    }

    @Override
    public String getLongitude() {
        // Coordinates are kept as strings exactly as received, defaulting to empty.
        return mPrefs.getString("PREF_KEY_APP_USER_LONGITUDE", "");
    }

    @Override
    public void setLongitude(String longitude) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_LONGITUDE", longitude).apply();
    }

    @Override
    public String getLatitude() {
        return mPrefs.getString("PREF_KEY_APP_USER_LATITUDE", "");
    }

    @Override
    public void setLatitude(String latitude) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_LATITUDE", latitude).apply();
    }

    @Override
    public String getWebsite() {
        return mPrefs.getString("PREF_KEY_APP_USER_WEBSITE", "");
    }

    @Override
    public void setWebsite(String website) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_WEBSITE", website).apply();
    }

    @Override
    public String getWebsiteShortUrl() {
        // Null, unlike the website getter above, which defaults to an empty string.
        return mPrefs.getString("PREF_KEY_APP_USER_WEBSITE_SHORT_URL", null);
    }

    @Override
    public void setWebsiteShortUrl(String website) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_WEBSITE_SHORT_URL", website).apply();
    }

    @Override
    public long getStoreId() {
        // Defaults to -1 to mark that no primary store has been saved.
        return mPrefs.getLong("PREF_KEY_APP_USER_STORE_ID", -1);
    }

    @Override
    public void setStoreId(long id) {
        mPrefs.edit().putLong("PREF_KEY_APP_USER_STORE_ID", id).apply();
    }

    /**
     * Builds a new UserInfo holding only name, user name and contact number; every other field
     * stays at its default, so this does not reverse saveUserInfo.
     */
    @Override
    public UserInfo getUserInfo() {

        UserInfo userInfo = new UserInfo();
        userInfo.setName(getName());
        userInfo.setUsername(getUserName());
        userInfo.setContactNumber(getUserMobile());

        return userInfo;
    }

    @Override
    public String getStoreType() {
        return mPrefs.getString("PREF_KEY_APP_USER_STORE_TYPE", "");
    }

    @Override
    public void setStoreType(String type) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_STORE_TYPE", type).apply();
    }

    @Override
    public int getServiceTypeId() {
        // The store's service type id is kept under a key named as a position, with 0 when unset.
        return mPrefs.getInt("PREF_KEY_APP_USER_STORE_TYPE_POSITION", 0);
    }

    @Override
    public void setServiceTypeId(int id) {
        mPrefs.edit().putInt("PREF_KEY_APP_USER_STORE_TYPE_POSITION", id).apply();
    }

    @Override
    public int getMonthlyCreativeLimit() {
        // The monthly limits for creatives, frames and videos each default to 0 when no package
        // data has been saved.
        return mPrefs.getInt("PREF_KEY_APP_MONTHLY_CREATIVE_LIMIT", 0);
    }

    @Override
    public void setMonthlyCreativeLimit(int monthlyLimit) {
        mPrefs.edit().putInt("PREF_KEY_APP_MONTHLY_CREATIVE_LIMIT", monthlyLimit).apply();
    }

    @Override
    public int getMonthlyFrameLimit() {
        return mPrefs.getInt("PREF_KEY_APP_MONTHLY_FRAME_LIMIT", 0);
    }

    @Override
    public void setMonthlyFrameLimit(int monthlyLimit) {
        mPrefs.edit().putInt("PREF_KEY_APP_MONTHLY_FRAME_LIMIT", monthlyLimit).apply();
    }

    @Override
    public int getMonthlyVideoLimit() {
        return mPrefs.getInt("PREF_KEY_APP_MONTHLY_VIDEO_LIMIT", 0);
    }

    @Override
    public void setMonthlyVideoLimit(int monthlyLimit) {
        mPrefs.edit().putInt("PREF_KEY_APP_MONTHLY_VIDEO_LIMIT", monthlyLimit).apply();
    }

    @Override
    public void clearAllPref() {
        // Removes every key in this file, after which getters return their defaults: isLoggedIn
        // reads NOT_LOGGED_IN, getBrandId and getStoreId -1, getSalonStatus true.
        mPrefs.edit().clear().apply();
    }

    @Override
    public String getCity() {
        return mPrefs.getString("PREF_KEY_APP_USER_CITY", "");
    }

    @Override
    public void setCity(String city) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_CITY", city).apply();
    }

    @Override
    public String getState() {
        return mPrefs.getString("PREF_KEY_APP_USER_STATE", "");
    }

    @Override
    public void setState(String state) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_STATE", state).apply();
    }

    @Override
    public String getCountry() {
        // Empty string when no country is stored.
        return mPrefs.getString("PREF_KEY_APP_USER_COUNTRY", "");
    }

    @Override
    public void setCountry(String country) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_COUNTRY", country).apply();
    }

    @Override
    public String getFacebookPage() {
        return mPrefs.getString("PREF_KEY_APP_USER_FACEBOOK_PAGE", "");
    }

    @Override
    public void setFacebookPage(String facebookPage) {
        mPrefs.edit().putString("PREF_KEY_APP_USER_FACEBOOK_PAGE", facebookPage).apply();
    }

    @Override
    public String getLogo() {
        // Null when no logo has been stored.
        return mPrefs.getString("PREF_KEY_APP_LOGO", null);
    }

    @Override
    public void setLogo(String logo) {
        mPrefs.edit().putString("PREF_KEY_APP_LOGO", logo).apply();
    }

    /**
     * Checks whether the current user may use a module by comparing its ordinal with the stored
     * permission ids.
     */
    public boolean hasPermission(AppConstants.Permissions permissions) {

        // A store_owner role is granted every permission without looking at the stored ids.
        if (getRoleType().equals("store_owner"))
            return true;

        // No stored permission list means no access for any role other than store_owner.
        if (getModulePermission() == null)
            return false;

        // Splits the stored text, so "2,5" becomes ["2","5"].
        String[] allowedPermissions = getModulePermission().split(",");

        if (allowedPermissions.length == 0)
            return false;

        // Returns on the first id equal to the permission's ordinal; with "2,5" and an ordinal of
        // 5, the second entry matches and the result is true.
        for (String id :
                allowedPermissions) {
            try {
                if (permissions.getOrdinal() == Integer.parseInt(id)) {
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Reached when no entry matched.
        return false;
    }


    public boolean getAutoPost() {
        // Auto-post is off until enabled.
        return mPrefs.getBoolean("PREF_KEY_APP_AUTO_POST_ENABLED", false);
    }

    public void setAutoPost(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_APP_AUTO_POST_ENABLED", status).apply();
    }

    public boolean isGuideShown() {
        return mPrefs.getBoolean("PREF_KEY_APP_GUIDE_SHOWN", false);
    }

    public void setGuideShown(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_APP_GUIDE_SHOWN", status).apply();
    }


    @Override
    public String getPackageType() {
        return mPrefs.getString("PREF_KEY_PACKAGE_TYPE", "");
    }


    @Override
    public void setPackageType(String type) {
        mPrefs.edit().putString("PREF_KEY_PACKAGE_TYPE", type).apply();
    }

    public void saveCampaignData(UtmModel utmModel) {

        // A null model is ignored, so campaign data saved earlier is kept.
        if (utmModel == null)
            return;

        // All four fields are overwritten, so a null field in the model replaces an older stored
        // value with null.
        setUtmSource(utmModel.getUtmSource());
        setUtmMedium(utmModel.getUtmMedium());
        setUtmCampaignName(utmModel.getUtmCampaignName());
        setUtmCampaignId(utmModel.getUtmCampaignId());
    }

    /**
     * Always returns a new model; any field that was never saved comes back as null.
     */
    public UtmModel getCampaignData() {
        UtmModel utmModel = new UtmModel();
        utmModel.setUtmCampaignId(getUtmCampaignId());
        utmModel.setUtmCampaignName(getUtmCampaignName());
        utmModel.setUtmMedium(getUtmMedium());
        utmModel.setUtmSource(getUtmSource());

        return utmModel;
    }

    @Override
    public String getUtmSource() {
        // Each UTM getter returns null when that value was never saved.
        return mPrefs.getString("PREF_KEY_UTM_SOURCE", null);
    }

    @Override
    public void setUtmSource(String source) {

        mPrefs.edit().putString("PREF_KEY_UTM_SOURCE", source).apply();
    }

    @Override
    public String getUtmMedium() {
        return mPrefs.getString("PREF_KEY_UTM_MEDIUM", null);
    }

    @Override
    public void setUtmMedium(String medium) {
        mPrefs.edit().putString("PREF_KEY_UTM_MEDIUM", medium).apply();
    }

    @Override
    public String getUtmCampaignName() {
        return mPrefs.getString("PREF_KEY_UTM_CAMPAIGN_NAME", null);
    }

    @Override
    public void setUtmCampaignName(String utmCampaignName) {
        mPrefs.edit().putString("PREF_KEY_UTM_CAMPAIGN_NAME", utmCampaignName).apply();
    }

    @Override
    public String getUtmCampaignId() {
        return mPrefs.getString("PREF_KEY_UTM_CAMPAIGN_ID", null);
    }

    @Override
    public void setUtmCampaignId(String utmCampaignId) {
        mPrefs.edit().putString("PREF_KEY_UTM_CAMPAIGN_ID", utmCampaignId).apply();
    }

    @Override
    public boolean getSalonStatus() {
        // Defaults to true, so the salon counts as open until a store setting says otherwise.
        return mPrefs.getBoolean("PREF_KEY_SALON_STATUS", true);
    }

    @Override
    public void setSalonStatus(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_SALON_STATUS", status).apply();
    }

    @Override
    public String getShareIntentMedium() {
        return mPrefs.getString("PREF_KEY_SHARE_MEDIUM", "");
    }

    @Override
    public void setShareIntentMedium(String medium) {
        mPrefs.edit().putString("PREF_KEY_SHARE_MEDIUM", medium).apply();
    }

    @Override
    public boolean getLoyaltyStatus() {
        // Loyalty is off unless set.
        return mPrefs.getBoolean("PREF_KEY_LOYALTY_STATUS", false);
    }

    @Override
    public void setLoyaltyStatus(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_LOYALTY_STATUS", status).apply();
    }

    public String getStoreOffMessage() {
        // Empty string when no store-off message exists.
        return mPrefs.getString("PREF_KEY_STORE_OFF_MSG", "");
    }

    public void setStoreOffMessage(String message) {
        mPrefs.edit().putString("PREF_KEY_STORE_OFF_MSG", message).apply();
    }

    public String getStyleGalleryTitle() {
        // Style gallery title and description default to empty strings.
        return mPrefs.getString("PREF_KEY_SG_TITLE", "");
    }

    public void setStyleGalleryTitle(String title) {
        mPrefs.edit().putString("PREF_KEY_SG_TITLE", title).apply();
    }

    public String getStyleGalleryDescription() {
        return mPrefs.getString("PREF_KEY_SG_DESCRIPTION", "");
    }

    public void setStyleGalleryDescription(String description) {
        mPrefs.edit().putString("PREF_KEY_SG_DESCRIPTION", description).apply();
    }

    public boolean onBoardingShown() {
        // False until onboarding is marked as shown.
        return mPrefs.getBoolean("PREF_KEY_BOARDING_SHOWN", false);
    }

    public void setOnBoardingShown(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_BOARDING_SHOWN", status).apply();
    }

    public boolean isCongratsScreen() {
        // Defaults to true, so the congrats screen counts as pending until it is turned off.
        return mPrefs.getBoolean("PREF_KEY_CONGRATS_SCREEN", true);
    }

    public void setCongratsScreen(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_CONGRATS_SCREEN", status).apply();
    }

    public boolean isPrivateChannelCreated() {
        return mPrefs.getBoolean("PREF_KEY_IS_PRIVATE_CHANNEL_CREATED", false);
    }

    public void setPrivateChannelCreated(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_IS_PRIVATE_CHANNEL_CREATED", status).apply();
    }

    public boolean isPrivateChannelJoined() {
        return mPrefs.getBoolean("PREF_KEY_IS_PRIVATE_CHANNEL_JOINED", false);
    }

    public void setPrivateChannelJoined(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_IS_PRIVATE_CHANNEL_JOINED", status).apply();
    }

    public boolean isSetTwilioFcmToken() {
        return mPrefs.getBoolean("PREF_KEY_IS_TWILIO_FCM_TOKEN_SET", false);
    }

    public void setTwilioFcmToken(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_IS_TWILIO_FCM_TOKEN_SET", status).apply();
    }

    public boolean getDisplayPrice() {
        // Price and artist display both default to true when never set.
        return mPrefs.getBoolean("PREF_KEY_DISPLAY_PRICE", true);
    }

    public void setDisplayPrice(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_DISPLAY_PRICE", status).apply();
    }

    public boolean getDisplayArtist() {
        return mPrefs.getBoolean("PREF_KEY_DISPLAY_ARTIST", true);
    }

    public void setDisplayArtist(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_DISPLAY_ARTIST", status).apply();
    }

    public String getDisplayName() {
        // Display name and number are filled from the primary store in saveUserInfo and are null
        // before that.
        return mPrefs.getString("PREF_KEY_DISPLAY_NAME", null);
    }

    public void setDisplayName(String displayName) {
        mPrefs.edit().putString("PREF_KEY_DISPLAY_NAME", displayName).apply();
    }

    public String getDisplayNumber() {
        return mPrefs.getString("PREF_KEY_DISPLAY_NUMBER", null);
    }

    public void setDisplayNumber(String displayNumber) {
        mPrefs.edit().putString("PREF_KEY_DISPLAY_NUMBER", displayNumber).apply();
    }

    public String getPaymentGateway() {
        // Payment and SMS gateway names are null when nothing is configured.
        return mPrefs.getString("PREF_KEY_PAYMENT_GATEWAY", null);
    }

    public void setPaymentGateway(String name) {
        mPrefs.edit().putString("PREF_KEY_PAYMENT_GATEWAY", name).apply();
    }

    public String getPaymentSecretKey() {
        return mPrefs.getString("PREF_KEY_PAYMENT_SECRET_KEY", null);
    }

    public void setPaymentSecretKey(String key) {
        mPrefs.edit().putString("PREF_KEY_PAYMENT_SECRET_KEY", key).apply();
    }

    public String getSmsGateway() {
        return mPrefs.getString("PREF_KEY_SMS_GATEWAY", null);
    }

    public void setSmsGateway(String name) {
        mPrefs.edit().putString("PREF_KEY_SMS_GATEWAY", name).apply();
    }

    public boolean getPushNotification() {
        // Push, email and SMS notification flags all default to false.
        return mPrefs.getBoolean("PREF_KEY_PUSH_NOTIFICATION", false);
    }

    public void setPushNotification(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_PUSH_NOTIFICATION", status).apply();
    }

    public boolean getEmailNotification() {
        return mPrefs.getBoolean("PREF_KEY_EMAIL_NOTIFICATION", false);
    }

    public void setEmailNotification(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_EMAIL_NOTIFICATION", status).apply();
    }

    public boolean getSmsNotification() {
        return mPrefs.getBoolean("PREF_KEY_SMS_NOTIFICATION", false);
    }

    public void setSmsNotification(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_SMS_NOTIFICATION", status).apply();
    }

    public String getOTP() {
        // Null when no OTP has been stored.
        return mPrefs.getString("PREF_KEY_OTP", null);
    }

    public void setOTP(String value) {
        mPrefs.edit().putString("PREF_KEY_OTP", value).apply();
    }

    public boolean isNewUser() {
        // False unless the new-user flag was set.
        return mPrefs.getBoolean("PREF_KEY_IS_NEW_USER", false);
    }

    public void setIsNewUser(boolean value) {
        mPrefs.edit().putBoolean("PREF_KEY_IS_NEW_USER", value).apply();
    }

    public String getLoginWith() {
        return mPrefs.getString("PREF_KEY_LOGIN_WITH", null);
    }

    public void setLoginWith(String loginWith) {
        mPrefs.edit().putString("PREF_KEY_LOGIN_WITH", loginWith).apply();
    }

    public boolean isStoreSettingSms() {
        // Set by saveUserInfo from the store's SMS setting; false when nothing is stored.
        return mPrefs.getBoolean("PREF_KEY_STORE_SETTING_SMS", false);
    }

    public void setStoreSettingSms(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_STORE_SETTING_SMS", status).apply();
    }

    @Override
    public int getPackageId() {
        // Stored as an int, separate from the long stored by setSubMainId.
        return mPrefs.getInt("PREF_KEY_PACKAGE_ID", 0);
    }

    @Override
    public void setPackageId(int packageId) {
        mPrefs.edit().putInt("PREF_KEY_PACKAGE_ID", packageId).apply();
    }

    @Override
    public int getDailyCreativeLimit() {
        // Daily creative, frame and video limits each default to 0 when no package data exists.
        return mPrefs.getInt("PREF_KEY_APP_DAILY_CREATIVE_LIMIT", 0);
    }

    @Override
    public void setDailyCreativeLimit(int value) {
        mPrefs.edit().putInt("PREF_KEY_APP_DAILY_CREATIVE_LIMIT", value).apply();
    }

    @Override
    public int getDailyFrameLimit() {
        return mPrefs.getInt("PREF_KEY_APP_DAILY_FRAME_LIMIT", 0);
    }

    @Override
    public void setDailyFrameLimit(int value) {
        mPrefs.edit().putInt("PREF_KEY_APP_DAILY_FRAME_LIMIT", value).apply();
    }

    @Override
    public int getDailyVideoLimit() {
        return mPrefs.getInt("PREF_KEY_APP_DAILY_VIDEO_LIMIT", 0);
    }

    @Override
    public void setDailyVideoLimit(int value) {
        mPrefs.edit().putInt("PREF_KEY_APP_DAILY_VIDEO_LIMIT", value).apply();
    }

    @Override
    public int getPackageExpiryReminder() {
        // Zero when no reminder value is stored.
        return mPrefs.getInt("PREF_KEY_PACKAGE_REMINDER", 0);
    }

    @Override
    public void setPackageExpiryReminder(int value) {
        mPrefs.edit().putInt("PREF_KEY_PACKAGE_REMINDER", value).apply();
    }

    @Override
    public int getPackageThemeId() {
        // Zero when no theme id is stored.
        return mPrefs.getInt("PREF_KEY_PACKAGE_THEME_ID", 0);
    }

    @Override
    public void setPackageThemeId(int value) {
        mPrefs.edit().putInt("PREF_KEY_PACKAGE_THEME_ID", value).apply();
    }

    public String getServicesDuration() {
        // Kept as a raw string; null until set.
        return mPrefs.getString("PREF_KEY_SERVICES_DURATION", null);
    }

    public void setServicesDuration(String value) {
        mPrefs.edit().putString("PREF_KEY_SERVICES_DURATION", value).apply();
    }

    public boolean getClearData() {
        // Defaults to true, so a fresh install or a cleared file reports that data should be
        // cleared until this is set to false.
        return mPrefs.getBoolean("PREF_KEY_CLEAR_DATA", true);
    }

    public void setClearData(boolean status) {
        mPrefs.edit().putBoolean("PREF_KEY_CLEAR_DATA", status).apply();
    }


}
