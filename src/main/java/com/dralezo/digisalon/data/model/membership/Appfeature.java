package com.dralezo.digisalon.data.model.membership;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of Package's "appfeatures" list. The app reads none of its fields, so nothing is
 * parcelled; it is Parcelable only because Package is.
 */
public class Appfeature implements Parcelable {

    public Appfeature() {
    }

    protected Appfeature(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Appfeature> CREATOR = new Parcelable.Creator<Appfeature>() {
        @Override
        public Appfeature createFromParcel(Parcel source) {
            return new Appfeature(source);
        }

        @Override
        public Appfeature[] newArray(int size) {
            return new Appfeature[size];
        }
    };
}
