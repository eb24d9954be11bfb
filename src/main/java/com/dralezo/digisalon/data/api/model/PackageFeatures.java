/*
 * A Parcelable pair of feature id and name, filled by Gson from JSON and passed between Android
 * components through a Parcel.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageFeatures implements Parcelable{

    @SerializedName("id")
    private int id;


    @SerializedName("feature_name")
    private String featureName;


    /**
     * Reads the id and then the name, in the order writeToParcel writes them; changing the order
     * on only one side would misread the Parcel.
     */
    protected PackageFeatures(Parcel in) {
        id = in.readInt();
        featureName = in.readString();
    }

    public static final Creator<PackageFeatures> CREATOR = new Creator<PackageFeatures>() {
        @Override
        public PackageFeatures createFromParcel(Parcel in) {
            return new PackageFeatures(in);
        }

        @Override
        public PackageFeatures[] newArray(int size) {
            return new PackageFeatures[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public String toString() {
        return
                "PackageFeatures{" +
                        "id=" + id +
                        ", featureName='" + featureName + '\'' +
                        "}";
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id then featureName; a null name is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(featureName);
    }
}
