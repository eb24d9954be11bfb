package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Adds booking-only fields to ServicesModel. It is Serializable here and Parcelable through the
 * parent.
 */
public class BookingServices extends ServicesModel implements Serializable {

    /**
     * The spelling "categorie_title" has to match the server key exactly.
     */
    @SerializedName("categorie_title")
    private String categorieTitle;

    @SerializedName("user")
    private User user;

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
