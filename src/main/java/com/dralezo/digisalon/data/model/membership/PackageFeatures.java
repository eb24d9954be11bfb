package com.dralezo.digisalon.data.model.membership;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feature line of a Package ("package_features"): the same record as the api model's
 * PackageFeatures (id, feature_name), parcelled the same way. Its own CREATOR rebuilds this type.
 */
public class PackageFeatures extends com.dralezo.digisalon.data.api.model.PackageFeatures {

    protected PackageFeatures(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PackageFeatures> CREATOR = new Parcelable.Creator<PackageFeatures>() {
        @Override
        public PackageFeatures createFromParcel(Parcel in) {
            return new PackageFeatures(in);
        }

        @Override
        public PackageFeatures[] newArray(int size) {
            return new PackageFeatures[size];
        }
    };
}
