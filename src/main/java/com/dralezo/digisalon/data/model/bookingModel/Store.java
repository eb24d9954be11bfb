/*
 * Models the store nested in a booking. Gson decodes it field by field from the snake_case key on
 * each annotation, and the getters and setters only read or replace values. Ids and flags use
 * boxed Long and Boolean, so each one is null when its key is missing from the JSON.
 */
package com.dralezo.digisalon.data.model.bookingModel;

import com.google.gson.annotations.SerializedName;

public class Store {

    @SerializedName("address")
    private String mAddress;
    /**
     * Only the brand's numeric id is kept, as a Long, as in Customer.
     */
    @SerializedName("brand")
    private Long mBrand;
    @SerializedName("city")
    private String mCity;
    /**
     * contact_number, like postal, is read as a string, so any leading zeros and symbols in it
     * survive decoding.
     */
    @SerializedName("contact_number")
    private String mContactNumber;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("id")
    private Long mId;
    /**
     * is_primary and status are Boolean wrappers, so a missing key gives null. Unboxing that null
     * into a boolean throws NullPointerException; Boolean.TRUE.equals(getIsPrimary()) tests it
     * without the risk.
     */
    @SerializedName("is_primary")
    private Boolean mIsPrimary;
    @SerializedName("postal")
    private String mPostal;
    /**
     * Only a numeric id is kept for servicetype; no nested object is decoded for it.
     */
    @SerializedName("servicetype")
    private Long mServicetype;
    @SerializedName("state")
    private String mState;
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public Long getBrand() {
        return mBrand;
    }

    public void setBrand(Long brand) {
        mBrand = brand;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getContactNumber() {
        return mContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        mContactNumber = contactNumber;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Boolean getIsPrimary() {
        return mIsPrimary;
    }

    public void setIsPrimary(Boolean isPrimary) {
        mIsPrimary = isPrimary;
    }

    public String getPostal() {
        return mPostal;
    }

    public void setPostal(String postal) {
        mPostal = postal;
    }

    public Long getServicetype() {
        return mServicetype;
    }

    public void setServicetype(Long servicetype) {
        mServicetype = servicetype;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
