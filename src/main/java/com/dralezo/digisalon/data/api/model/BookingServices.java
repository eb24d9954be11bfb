/*
 * Carries one booked service, made of the shared service fields plus the category title and the
 * booked user. It can move between components either through a Parcel or through Java
 * serialization.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Adds booking-only fields to ServicesModel. It is Serializable here, and Parcelable through the
 * parent with its own fields written after the parent's.
 */
public class BookingServices extends ServicesModel implements Serializable {

    @SerializedName("categorie_title")
    private String categorieTitle;

    @SerializedName("user")
    private User user;

    public BookingServices() {
    }

    /**
     * Reads every parent field through super(in) first, then the title, then the user, in the same
     * order writeToParcel writes them.
     */
    protected BookingServices(Parcel in) {
        super(in);
        categorieTitle = in.readString();
        // The user goes through Java serialization inside the Parcel, so User must stay
        // Serializable and keep the same form for writer and reader.
        user = (User) in.readSerializable();
    }

    /**
     * Needed because Parcel finds CREATOR by name on the concrete class; without this one, the
     * inherited CREATOR would rebuild a plain ServicesModel and drop these two fields.
     */
    public static final Creator<BookingServices> CREATOR = new Creator<BookingServices>() {
        @Override
        public BookingServices createFromParcel(Parcel in) {
            return new BookingServices(in);
        }

        @Override
        public BookingServices[] newArray(int size) {
            return new BookingServices[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(categorieTitle);
        parcel.writeSerializable(user);
    }

    public String getCategorieTitle() {
        return categorieTitle;
    }

    public void setCategorieTitle(String categorieTitle) {
        this.categorieTitle = categorieTitle;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "BookingsservicesItem{" +
                "categorieTitle='" + categorieTitle + '\'' +
                ", user=" + user +
                '}';
    }
}
