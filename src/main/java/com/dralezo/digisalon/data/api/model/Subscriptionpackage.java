/*
 * A subscription package filled by Gson, then moved between screens as a Parcel or kept inside a
 * Java-serialized object. Both forms cover the same fields. The Parcel constructor reads the 13
 * values in the order writeToParcel writes them, while Java serialization walks the fields on its
 * own. A new field therefore has to be added to the Parcel pair by hand, but is picked up by
 * serialization without extra code. After parsing, the getters are the only access.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A subscription package. Parcelable for the "Package" Bundle extra, and Serializable because
 * the Serializable DataResponse holds one. Lists read from a Parcel or by Gson are ArrayLists,
 * which putParcelableArrayList("featureList", ..) casts to.
 */
public class Subscriptionpackage implements Parcelable, Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("package_type")
    @Expose
    private String packageType;

    /**
     * price is a whole number (a long) and is paired with the currency code in the next field;
     * duration is a long as well.
     */
    @SerializedName("price")
    @Expose
    private long price;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("duration")
    @Expose
    private long duration;

    @SerializedName("theme_id")
    @Expose
    private int themeId;

    /**
     * The limit fields are ints that default to 0 when the reply omits them, so a missing limit
     * reads the same as a limit of zero.
     */
    @SerializedName("monthly_creative_limit")
    @Expose
    private int monthlyCreativeLimit;

    @SerializedName("daily_creative_limit")
    @Expose
    private int dailyCreativeLimit;

    @SerializedName("daily_custom_creative_limit")
    @Expose
    private int dailyCustomCreativeLimit;

    @SerializedName("daily_video_limit")
    @Expose
    private int dailyVideoLimit;

    /**
     * Written with writeStringList and read with createStringArrayList, so it comes back as an
     * ArrayList of strings, or as null if it was null.
     */
    @SerializedName("autopost_range")
    @Expose
    private List<String> autopostRange;

    /**
     * Each PackageFeatures item is rebuilt through its own CREATOR when the Parcel is read.
     */
    @SerializedName("package_features")
    @Expose
    private List<PackageFeatures> packageFeatures;

    public Subscriptionpackage() {
    }

    /**
     * Order matters here. price and duration are written as longs, so reading either of them with
     * readInt would throw off every value after it.
     */
    protected Subscriptionpackage(Parcel in) {
        id = in.readInt();
        name = in.readString();
        packageType = in.readString();
        price = in.readLong();
        currency = in.readString();
        duration = in.readLong();
        themeId = in.readInt();
        monthlyCreativeLimit = in.readInt();
        dailyCreativeLimit = in.readInt();
        dailyCustomCreativeLimit = in.readInt();
        dailyVideoLimit = in.readInt();
        autopostRange = in.createStringArrayList();
        packageFeatures = in.createTypedArrayList(PackageFeatures.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the package from the Bundle
     * extra.
     */
    public static final Creator<Subscriptionpackage> CREATOR = new Creator<Subscriptionpackage>() {
        @Override
        public Subscriptionpackage createFromParcel(Parcel in) {
            return new Subscriptionpackage(in);
        }

        @Override
        public Subscriptionpackage[] newArray(int size) {
            return new Subscriptionpackage[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageType() {
        return packageType;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getDuration() {
        return duration;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getMonthlyCreativeLimit() {
        return monthlyCreativeLimit;
    }

    public int getDailyCreativeLimit() {
        return dailyCreativeLimit;
    }

    public int getDailyCustomCreativeLimit() {
        return dailyCustomCreativeLimit;
    }

    public int getDailyVideoLimit() {
        return dailyVideoLimit;
    }

    public List<String> getAutopostRange() {
        return autopostRange;
    }

    public List<PackageFeatures> getPackageFeatures() {
        return packageFeatures;
    }

    /**
     * 0 because nothing in the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(packageType);
        dest.writeLong(price);
        dest.writeString(currency);
        dest.writeLong(duration);
        dest.writeInt(themeId);
        dest.writeInt(monthlyCreativeLimit);
        dest.writeInt(dailyCreativeLimit);
        dest.writeInt(dailyCustomCreativeLimit);
        dest.writeInt(dailyVideoLimit);
        dest.writeStringList(autopostRange);
        dest.writeTypedList(packageFeatures);
    }
}
