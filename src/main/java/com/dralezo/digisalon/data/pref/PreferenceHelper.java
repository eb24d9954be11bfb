/*
 * Declares the persisted settings contract for the app: session mode and token, the signed-in
 * user's profile, store details, payment and marketing values, package limits and usage counters,
 * Facebook page data and auto-post scheduling. Each value has its own getter and setter, except
 * two groups. The whole UserInfo object is read with getUserInfo and written with saveUserInfo,
 * and clearAllPref takes no value. The interface fixes only types; defaults and storage come from
 * the implementing class.
 */
package com.dralezo.digisalon.data.pref;

import com.dralezo.digisalon.data.api.model.UserInfo;
import com.dralezo.digisalon.utils.AppConstants;

public interface PreferenceHelper {

    /**
     * Returns an AppConstants.Mode rather than a boolean despite the is prefix, so a caller tests
     * for a specific constant such as NOT_LOGGED_IN.
     */
    AppConstants.Mode isLoggedIn();

    void setLoggedIn(AppConstants.Mode mode);

    String getToken();

    void setToken(String token);

    void setUserId(long userId);

    long getUserId();

    AppConstants.CurrencyType getCurrencyCode();

    void setCurrencyCode(AppConstants.CurrencyType currencyCode);

    /**
     * Reads and writes the profile as one UserInfo object. The interface does not say whether this
     * shares storage with single-field accessors such as getUserName, so check the implementation
     * before mixing the two.
     */
    UserInfo getUserInfo();

    void saveUserInfo(UserInfo userInfo);

    /**
     * The interface does not define which keys this removes; country values sit behind the
     * separate CountryPref, which has its own clearCountryPref.
     */
    void clearAllPref();

    String getUserName();

    void setUserName(String userName);

    String getUserEmail();

    void setUserEmail(String userEmail);

    void setUserImage(String userImage);

    String getUserImage();

    void setStoreId(long storeId);

    long getStoreId();

    void setSubMainId(long sId);

    long getSubMainId();

    void setRoleId(long roleId);

    long getRoleId();

    String getModulePermission();

    void setModulePermission(String roleName);

    String getRoleType();

    void setRoleType(String roleName);

    String getUserMobile();

    void setUserMobile(String mobileNo);

    String getStoreName();

    void setStoreName(String storeName);

    String getStoreType();

    void setStoreType(String storeName);

    String getLogo();

    void setLogo(String logoImg);

    AppConstants.PaymentStatus getPaymentStatus();

    void setPaymentStatus(AppConstants.PaymentStatus paymentStatus);

    String getPaymentApiKey();

    void setPaymentApiKey(String apiKey);

    String getUtmSource();

    void setUtmSource(String utmSource);

    String getUtmCampaignId();

    void setUtmCampaignId(String utmCampaignId);

    String getUtmCampaignName();

    void setUtmCampaignName(String utmCampaignName);

    String getUtmMedium();

    void setUtmMedium(String utmMedium);

    String getWebsite();

    void setWebsite(String website);

    String getCity();

    void setCity(String city);

    String getState();

    void setState(String state);

    String getCountry();

    void setCountry(String country);

    String getStoreDescription();

    void setStoreDescription(String storeDescription);

    String getStoreAddress();

    void setStoreAddress(String storeAddress);

    String getLatitude();

    void setLatitude(String latitude);

    String getLongitude();

    void setLongitude(String longitude);

    String getAppointmentType();

    void setAppointmentType(String appointmentType);

    boolean getLoyaltyStatus();

    void setLoyaltyStatus(boolean loyaltyStatus);

    boolean getSalonStatus();

    void setSalonStatus(boolean salonStatus);

    String getName();

    void setName(String name);

    /**
     * NotificationService.onNewToken writes this through AppPreferenceHelper each time Firebase
     * issues a refreshed token.
     */
    String getDeviceToken();

    void setDeviceToken(String deviceToken);

    String getPackageType();

    void setPackageType(String packageType);

    /**
     * Limits and per-day or per-month counters below are plain ints. The interface enforces no
     * range or relation between a counter and its limit, so any check that usage stays within a
     * limit belongs to the caller.
     */
    int getExpiryDays();

    void setExpiryDays(int expiryDays);

    int getPostCountPerDay();

    void setPostCountPerDay(int postCountPerDay);

    int getVideoCountPerDay();

    void setVideoCountPerDay(int videoCountPerDay);

    int getFramePostCountPerDay();

    void setFramePostCountPerDay(int framePostCountPerDay);

    /**
     * Dates such as the package expiry and limit update date are passed as String, so their format
     * is set by whoever writes them, not by this interface.
     */
    String getPackageExpiryDate();

    void setPackageExpiryDate(String packageExpiryDate);

    String getLimitUpdateDate();

    void setLimitUpdateDate(String limitUpdateDate);

    int getDailyFrameLimit();

    void setDailyFrameLimit(int dailyFrameLimit);

    int getDailyCreativeLimit();

    void setDailyCreativeLimit(int dailyCreativeLimit);

    int getDailyVideoLimit();

    void setDailyVideoLimit(int dailyVideoLimit);

    int getMonthlyFrameLimit();

    void setMonthlyFrameLimit(int monthlyFrameLimit);

    int getMonthlyCreativeLimit();

    void setMonthlyCreativeLimit(int monthlyCreativeLimit);

    int getMonthlyVideoLimit();

    void setMonthlyVideoLimit(int monthlyVideoLimit);

    int getPostCountPerMonth();

    void setPostCountPerMonth(int postCountPerMonth);

    int getPostCountPerMonthVideo();

    void setPostCountPerMonthVideo(int postCountPerMonthVideo);

    int getPostCountPerMonthFrames();

    void setPostCountPerMonthFrames(int postCountPerMonthFrames);

    boolean isShareCountReset();

    void setShareCountReset(boolean shareCountReset);

    String getDateForPost();

    void setDateForPost(String date);

    boolean isPackageShown();

    void setPackageShown(boolean packageShown);

    int getPackageId();

    void setPackageId(int packageId);

    int getPackageThemeId();

    void setPackageThemeId(int packageId);

    /**
     * Unlike the String dates, this value and fbConnectDate are long; the unit is fixed by the
     * implementation and its callers, not here.
     */
    long getAutoExpiryTime();

    void setAutoExpiryTime(long autoExpiryTime);


    int getPackageExpiryReminder();

    void setPackageExpiryReminder(int packageExpiryReminder);

    String getShareIntentMedium();

    void setShareIntentMedium(String shareIntentMedium);

    String getFacebookPage();

    void setFacebookPage(String facebookPage);

    String getFacebookPageId();

    void setFacebookPageId(String facebookPageId);

    String getFacebookPageAccessToken();

    void setFacebookPageAccessToken(String facebookPageAccessToken);

    long getFbConnectDate();

    void setFbConnectDate(long fbConnectDate);

    String getWebsiteShortUrl();

    void setWebsiteShortUrl(String websiteShortUrl);

    long getBrandId();

    void setBrandId(long brandId);

    int getServiceTypeId();

    void setServiceTypeId(int serviceTypeId);

    int getAutoPostSelectionPosition();

    void setAutoPostSelectionPosition(int autoPostSelectionPosition);

    int getAutoPostNumberPosition();

    void setAutoPostNumberPosition(int autoPostNumberPosition);

    /**
     * The auto-post schedule is split into a day count, an hour and a minute. No range is declared
     * for any of them, so range checks are up to the caller and the implementation.
     */
    int getAutoPostDays();

    void setAutoPostDays(int autoPostDays);

    int getAutoPostHour();

    void setAutoPostHour(int autoPostHour);

    int getAutoPostMinute();

    void setAutoPostMinute(int autoPostMinute);

}
