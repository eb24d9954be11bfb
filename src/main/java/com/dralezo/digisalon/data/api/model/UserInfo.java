/*
 * The signed-in user, filled by Gson from a reply together with the nested store settings, brand,
 * module permissions and stores. After parsing it is read through getters; only the username, name
 * and contact number can be changed in place. It is neither Parcelable nor Serializable, so it
 * travels as a plain object, and the nested Brand is read the same way.
 */
package com.dralezo.digisalon.data.api.model;

import com.dralezo.digisalon.data.model.permission.ModulePermission;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as returned by login and registration. stores starts empty, so an
 * answer without "stores" still iterates.
 */
public class UserInfo {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("contact_number")
    @Expose
    private String contactNumber;

    @SerializedName("role_type")
    @Expose
    private String roleType;

    @SerializedName("role_id")
    @Expose
    private long roleId;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /**
     * storeSetting and brand are null when their keys are missing, since neither field has a
     * starting value.
     */
    @SerializedName("store_setting")
    @Expose
    private StoreSettingsModel storeSetting;

    @SerializedName("brand")
    @Expose
    private Brand brand;

    /**
     * Unlike stores, this list has no starting value, so it is null when the key is missing.
     */
    @SerializedName("modulepermissions")
    @Expose
    private List<ModulePermission> modulepermissions;

    /**
     * The empty list comes from the field initializer. That initializer runs because Gson builds
     * UserInfo through its implicit no-argument constructor, so a missing "stores" key leaves the
     * list empty rather than null.
     */
    @SerializedName("stores")
    @Expose
    private List<StoresItem> stores = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * These setters change only this object; nothing here writes the change back to the server.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getRoleType() {
        return roleType;
    }

    public long getRoleId() {
        return roleId;
    }

    public String getToken() {
        return token;
    }

    public String getImagePath() {
        return imagePath;
    }

    public StoreSettingsModel getStoreSetting() {
        return storeSetting;
    }

    public Brand getBrand() {
        return brand;
    }

    public List<ModulePermission> getModulepermissions() {
        return modulepermissions;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this UserInfo.
     */
    public List<StoresItem> getStores() {
        return stores;
    }

    /**
     * The brand the user belongs to.
     */
    public static class Brand {

        @SerializedName("id")
        @Expose
        private long id;

        @SerializedName("website")
        @Expose
        private String website;

        @SerializedName("web_short_url")
        @Expose
        private String webShortUrl;

        @SerializedName("facebook_page")
        @Expose
        private String facebookPage;

        @SerializedName("logo")
        @Expose
        private String logo;

        /**
         * logo and logoId arrive as separate fields, a string and an int; logoId is 0 when the key
         * is absent.
         */
        @SerializedName("logo_id")
        @Expose
        private int logoId;

        public long getId() {
            return id;
        }

        public String getWebsite() {
            return website;
        }

        public String getWebShortUrl() {
            return webShortUrl;
        }

        public String getFacebookPage() {
            return facebookPage;
        }

        public String getLogo() {
            return logo;
        }

        public int getLogoId() {
            return logoId;
        }
    }
}
