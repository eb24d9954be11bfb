/*
 * Models a purchased plan inside a payment history reply, mapped field by field from JSON by Gson
 * through explicit keys, with no conversion in the accessors. It is a separate type from the
 * membership Package: it has no Parcelable support, and it adds created and updated timestamps, a
 * title and a servicetype code.
 */
package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Package {

    /**
     * Elements use the Appfeature type from this same package, resolved without an import.
     */
    @SerializedName("appfeatures")
    private List<Appfeature> mAppfeatures;
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * Every numeric field is a Long wrapper, so a missing or null key leaves null; assigning a
     * getter result to a primitive, as in long d = getDiscount(), then throws
     * NullPointerException.
     */
    @SerializedName("discount")
    private Long mDiscount;
    @SerializedName("discount_valid_till")
    private String mDiscountValidTill;
    @SerializedName("duration")
    private Long mDuration;
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("price_inr")
    private Long mPriceInr;
    @SerializedName("price_usd")
    private Long mPriceUsd;
    /**
     * A numeric code read from servicetype; this class attaches no meaning to its values.
     */
    @SerializedName("servicetype")
    private Long mServicetype;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public List<Appfeature> getAppfeatures() {
        return mAppfeatures;
    }

    public void setAppfeatures(List<Appfeature> appfeatures) {
        mAppfeatures = appfeatures;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public Long getDiscount() {
        return mDiscount;
    }

    public void setDiscount(Long discount) {
        mDiscount = discount;
    }

    public String getDiscountValidTill() {
        return mDiscountValidTill;
    }

    public void setDiscountValidTill(String discountValidTill) {
        mDiscountValidTill = discountValidTill;
    }

    public Long getDuration() {
        return mDuration;
    }

    public void setDuration(Long duration) {
        mDuration = duration;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Long getPriceInr() {
        return mPriceInr;
    }

    public void setPriceInr(Long priceInr) {
        mPriceInr = priceInr;
    }

    public Long getPriceUsd() {
        return mPriceUsd;
    }

    public void setPriceUsd(Long priceUsd) {
        mPriceUsd = priceUsd;
    }

    public Long getServicetype() {
        return mServicetype;
    }

    public void setServicetype(Long servicetype) {
        mServicetype = servicetype;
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
