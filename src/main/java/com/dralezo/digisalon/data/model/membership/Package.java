/*
 * Holds one subscription plan read from JSON by Gson and lets Android pass it between components
 * as a Parcelable. writeToParcel and the Parcel constructor move the same twelve fields in the
 * same order, and CREATOR is the entry point the platform uses to rebuild instances. Any field
 * added to the class must therefore be written and read at matching positions in both methods.
 */
package com.dralezo.digisalon.data.model.membership;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Package implements Parcelable {

    @Expose
    private List<Appfeature> appfeatures;
    @Expose
    private long discount;
    @SerializedName("discount_valid_till")
    private String discountValidTill;
    @Expose
    private long duration;
    @Expose
    private long id;
    @Expose
    private String name;
    @SerializedName("price_inr")
    private long priceInr;
    @SerializedName("price_usd")
    private long priceUsd;
    @Expose
    @SerializedName("package_features")
    private List<PackageFeatures> packageFeatures;
    @SerializedName("monthly_creative_limit")
    private String monthlyCreativeLimit;
    /**
     * Read from the key subscriptionpackage_type, which is not the package_type key that
     * ActivePackage maps to its own field.
     */
    @SerializedName("subscriptionpackage_type")
    private String subscriptionType;
    @SerializedName("sort")
    private int sort;

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMonthlyCreativeLimit() {
        return monthlyCreativeLimit;
    }

    public void setMonthlyCreativeLimit(String monthlyCreativeLimit) {
        this.monthlyCreativeLimit = monthlyCreativeLimit;
    }

    public List<Appfeature> getAppfeatures() {
        return appfeatures;
    }

    public void setAppfeatures(List<Appfeature> appfeatures) {
        this.appfeatures = appfeatures;
    }

    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public String getDiscountValidTill() {
        return discountValidTill;
    }

    public void setDiscountValidTill(String discountValidTill) {
        this.discountValidTill = discountValidTill;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPriceInr() {
        return priceInr;
    }

    public void setPriceInr(long priceInr) {
        this.priceInr = priceInr;
    }

    public long getPriceUsd() {
        return priceUsd;
    }

    public void setPriceUsd(long priceUsd) {
        this.priceUsd = priceUsd;
    }

    public List<PackageFeatures> getPackageFeatures() {
        return packageFeatures;
    }

    public void setPackageFeatures(List<PackageFeatures> packageFeatures) {
        this.packageFeatures = packageFeatures;
    }



    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back position by
     * position; for example, sort goes out as an int just before subscriptionType, so reordering
     * only one side would misalign every value that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a marker for a null list that createTypedArrayList turns back into
        // null, and its signature requires Appfeature to be Parcelable.
        dest.writeTypedList(this.appfeatures);
        dest.writeLong(this.discount);
        dest.writeString(this.discountValidTill);
        dest.writeLong(this.duration);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.priceInr);
        dest.writeLong(this.priceUsd);
        dest.writeTypedList(this.packageFeatures);
        dest.writeString(this.monthlyCreativeLimit);
        dest.writeInt(this.sort);
        dest.writeString(this.subscriptionType);

    }

    /**
     * Rebuilds a Package from a Parcel, reading each value in the exact order writeToParcel wrote
     * it; being protected, it is normally reached through CREATOR below.
     */
    protected Package(Parcel in) {
        this.appfeatures = in.createTypedArrayList(Appfeature.CREATOR);
        this.discount = in.readLong();
        this.discountValidTill = in.readString();
        this.duration = in.readLong();
        this.id = in.readLong();
        this.name = in.readString();
        this.priceInr = in.readLong();
        this.priceUsd = in.readLong();
        this.packageFeatures = in.createTypedArrayList(PackageFeatures.CREATOR);
        this.monthlyCreativeLimit = in.readString();
        this.sort = in.readInt();
        this.subscriptionType = in.readString();

    }

    /**
     * Returns 0 because none of the written values is a file descriptor that needs special
     * marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR field that the platform looks up by name to turn a Parcel back into a Package
     * or to allocate a Package array of a given size.
     */
    public static final Parcelable.Creator<Package> CREATOR = new Parcelable.Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel source) {
            return new Package(source);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
