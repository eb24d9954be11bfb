/*
 * The staff user on a booked service, filled by Gson and read through getters. Its three fields
 * are an int and two Strings, so Java serialization of the enclosing booking needs nothing more
 * from this class.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The staff user assigned to a booked service. Serializable because BookingServices is.
 */
public class User implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
