/*
 * Holds one app-wide configuration record as Gson maps it from JSON. It covers login, payment,
 * notification, version and gallery settings, plus nested store-settings and loyalty objects. The
 * class has no logic of its own, and callers read its getters. It is Serializable so the whole
 * record can be passed or stored through Java serialization, which needs StoreSettingsModel and
 * LoyaltyModel to be Serializable as well.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.SerializedName;
import com.dralezo.digisalon.data.model.loyalty.LoyaltyModel;

import java.io.Serializable;
import java.util.List;

public class AppConfigurationModel implements Serializable {

    /**
     * Primitive fields keep 0 or false when their key is absent from the JSON, so a missing id
     * reads as 0.
     */
    @SerializedName("id")
    private int id;

    /**
     * Kept as an int rather than a boolean, so the JSON value is read as a number, and callers
     * compare that number themselves.
     */
    @SerializedName("fb_connect_popup")
    private int fbConnectPopUp;

    @SerializedName("login_with")
    private String loginWith;

    /**
     * The gateway name and its two keys are plain strings, kept exactly as the response gives
     * them.
     */
    @SerializedName("payment_gateway")
    private String paymentGateway;

    @SerializedName("payment_api_key")
    private String paymentApiKey;

    @SerializedName("payment_secret_key")
    private String paymentSecretKey;

    /**
     * These three switches expect JSON booleans; an absent key leaves a switch off (false).
     */
    @SerializedName("push_notification")
    private boolean pushNotification;

    @SerializedName("email_notification")
    private boolean emailNotification;

    @SerializedName("sms_notification")
    private boolean smsNotification;

    /**
     * The SMS gateway string is stored on its own and is not tied to the smsNotification switch
     * above.
     */
    @SerializedName("sms_gateway")
    private String smsGateway;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * Stored as a string, not a boolean, so any check against the server's value is done by
     * callers as a string comparison.
     */
    @SerializedName("force_download")
    private String forceDownload;

    @SerializedName("force_download_message")
    private String forceDownloadMessage;

    @SerializedName("token")
    private String token;

    @SerializedName("stylegallery_title")
    private String styleGalleryTitle;

    @SerializedName("stylegallery_description")
    private String styleGalleryDescription;

    /**
     * Durations stay as text, so a value like "30" is never converted to a number here.
     */
    @SerializedName("service_duration_dropdown")
    private List<String> serviceDuration;

    /**
     * Nested object parsed with StoreSettingsModel's own key names; it is null when the key is
     * missing.
     */
    @SerializedName("store_setting")
    private StoreSettingsModel storeSettingsModel;

    /**
     * Nested loyalty data found under the key loyalty_points; it is null if the key is absent.
     */
    @SerializedName("loyalty_points")
    private LoyaltyModel loyaltyModel;

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * record.
     */
    public List<String> getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(List<String> serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public LoyaltyModel getLoyaltyModel() {
        return loyaltyModel;
    }

    public void setLoyaltyModel(LoyaltyModel loyaltyModel) {
        this.loyaltyModel = loyaltyModel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStyleGalleryTitle() {
        return styleGalleryTitle;
    }

    public void setStyleGalleryTitle(String styleGalleryTitle) {
        this.styleGalleryTitle = styleGalleryTitle;
    }

    public String getStyleGalleryDescription() {
        return styleGalleryDescription;
    }

    public void setStyleGalleryDescription(String styleGalleryDescription) {
        this.styleGalleryDescription = styleGalleryDescription;
    }

    public StoreSettingsModel getStoreSettingsModel() {
        return storeSettingsModel;
    }

    public void setStoreSettingsModel(StoreSettingsModel storeSettingsModel) {
        this.storeSettingsModel = storeSettingsModel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginWith() {
        return loginWith;
    }

    public void setLoginWith(String loginWith) {
        this.loginWith = loginWith;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getPaymentApiKey() {
        return paymentApiKey;
    }

    public void setPaymentApiKey(String paymentApiKey) {
        this.paymentApiKey = paymentApiKey;
    }

    public String getPaymentSecretKey() {
        return paymentSecretKey;
    }

    public void setPaymentSecretKey(String paymentSecretKey) {
        this.paymentSecretKey = paymentSecretKey;
    }

    public boolean isPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(boolean pushNotification) {
        this.pushNotification = pushNotification;
    }

    public boolean isEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public boolean isSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(boolean smsNotification) {
        this.smsNotification = smsNotification;
    }

    public String getSmsGateway() {
        return smsGateway;
    }

    public void setSmsGateway(String smsGateway) {
        this.smsGateway = smsGateway;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getForceDownload() {
        return forceDownload;
    }

    public void setForceDownload(String forceDownload) {
        this.forceDownload = forceDownload;
    }

    public String getForceDownloadMessage() {
        return forceDownloadMessage;
    }

    public void setForceDownloadMessage(String forceDownloadMessage) {
        this.forceDownloadMessage = forceDownloadMessage;
    }

    public int getFbConnectPopUp() {
        return fbConnectPopUp;
    }

    public void setFbConnectPopUp(int fbConnectPopUp) {
        this.fbConnectPopUp = fbConnectPopUp;
    }

    /**
     * Lists every field in declaration order; nested models print through their own toString, and
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "AppConfigurationModel{" +
                "id=" + id +
                ", fbConnectPopUp=" + fbConnectPopUp +
                ", loginWith='" + loginWith + '\'' +
                ", paymentGateway='" + paymentGateway + '\'' +
                ", paymentApiKey='" + paymentApiKey + '\'' +
                ", paymentSecretKey='" + paymentSecretKey + '\'' +
                ", pushNotification=" + pushNotification +
                ", emailNotification=" + emailNotification +
                ", smsNotification=" + smsNotification +
                ", smsGateway='" + smsGateway + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", forceDownload='" + forceDownload + '\'' +
                ", forceDownloadMessage='" + forceDownloadMessage + '\'' +
                ", token='" + token + '\'' +
                ", styleGalleryTitle='" + styleGalleryTitle + '\'' +
                ", styleGalleryDescription='" + styleGalleryDescription + '\'' +
                ", serviceDuration=" + serviceDuration +
                ", storeSettingsModel=" + storeSettingsModel +
                ", loyaltyModel=" + loyaltyModel +
                '}';
    }
}
