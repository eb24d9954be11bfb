package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /bookings/changeServiceUser/{id}: the staff user now doing the booked service.
 */
public class UpdateArtistRequest {

    @SerializedName("user")
    @Expose
    private int user;

    public void setUser(int user) {
        this.user = user;
    }
}
