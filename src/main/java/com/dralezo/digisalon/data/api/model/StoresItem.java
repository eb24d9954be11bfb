/*
 * One store from a user's login or registration reply, filled by Gson and read only through
 * getters afterwards. It is neither Parcelable nor Serializable, so it cannot go into a Bundle as
 * it is; its values have to be copied out first.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store of a user; the primary one is copied into preferences at login.
 */
public class StoresItem {

    /**
     * id is a long, unlike the int ids of the service and package models. Narrowing it to an int
     * wherever it is stored would cut off large ids.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("country")
    @Expose
    private String country;

    /**
     * The coordinates arrive and stay as strings; they must be parsed before they are used as
     * numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * servicetype is the numeric type and serviceTypeName its label, both kept as the server sends
     * them.
     */
    @SerializedName("servicetype")
    @Expose
    private int servicetype;

    @SerializedName("service_type_name")
    @Expose
    private String serviceTypeName;

    @SerializedName("display_title")
    @Expose
    private String displayTitle;

    @SerializedName("display_contact_number")
    @Expose
    private String displayContactNumber;

    /**
     * Gson matches "is_primary" through the annotation, not through the getter name. The value is
     * false when the key is missing.
     */
    @SerializedName("is_primary")
    @Expose
    private boolean isPrimary;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    public int getServicetype() {
        return servicetype;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getDisplayContactNumber() {
        return displayContactNumber;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }
}
