/*
 * Device details gathered through setters and written by Gson as a request body. There are no
 * getters, so toString is the only way the code here shows the values. storeId and userId are
 * longs that stay 0 until set, so Gson writes 0 for them. String fields that are never set are
 * left out, because Gson skips nulls unless it is built to include them.
 */
package com.dralezo.digisalon.data.model.appConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device details posted to /storeappversions; the server echoes the record back in the same
 * shape.
 */
public class DeviceInfo {

    @Expose
    @SerializedName("app_version")
    private String appVersion;

    @Expose
    @SerializedName("device_brand")
    private String deviceBrand;

    @Expose
    @SerializedName("device_model")
    private String deviceModel;

    @Expose
    @SerializedName("device_os")
    private String deviceOs;

    @Expose
    @SerializedName("device_os_version")
    private String deviceOsVersion;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("device_token")
    private String deviceToken;

    /**
     * storeId and userId are longs, matching the ids in StoresItem and UserInfo, so they take
     * those ids without narrowing.
     */
    @Expose
    @SerializedName("store_id")
    private long storeId;

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("device_type")
    private String deviceType;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Prints every field, deviceToken included, in declaration order. A string that was never set
     * shows as 'null' inside its quotes, for example deviceBrand='null'.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "appVersion='" + appVersion + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceOs='" + deviceOs + '\'' +
                ", deviceOsVersion='" + deviceOsVersion + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", storeId=" + storeId +
                ", userId=" + userId +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
