/*
 * A sub-category that holds only its service list. Gson fills it, and it travels inside its parent
 * through a Parcel. The whole Parcel form is that one typed list, so writeToParcel and the Parcel
 * constructor stay in step as long as each handles only services.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sub-category of a CategoryModel with its services. Parcelable because CategoryModel is.
 */
public class SubCategoryItem implements Parcelable {

    @SerializedName("services")
    @Expose
    private List<ServicesModel> services;

    public SubCategoryItem() {
    }

    /**
     * A null services list is written as -1 and read back as null, not as an empty list.
     */
    protected SubCategoryItem(Parcel in) {
        services = in.createTypedArrayList(ServicesModel.CREATOR);
    }

    public static final Creator<SubCategoryItem> CREATOR = new Creator<SubCategoryItem>() {
        @Override
        public SubCategoryItem createFromParcel(Parcel in) {
            return new SubCategoryItem(in);
        }

        @Override
        public SubCategoryItem[] newArray(int size) {
            return new SubCategoryItem[size];
        }
    };

    /**
     * Returns the list itself, not a copy, so changes made through it also show in the parent that
     * holds this item.
     */
    public List<ServicesModel> getServices() {
        return services;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(services);
    }
}
