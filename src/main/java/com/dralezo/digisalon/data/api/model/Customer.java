/*
 * Read-only Gson model of a booking's customer. Any key the reply leaves out stays null.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer of a booking (BookingModel.getCustomer()).
 */
public class Customer {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A String, so the number keeps whatever leading zeros or symbols the server sends.
     */
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;

    /**
     * May be null when the customer has no image, so check it before loading.
     */
    @SerializedName("image_thumbnail")
    @Expose
    private String imageThumbnail;

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }
}
