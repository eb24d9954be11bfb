/*
 * Record of a shared creative, filled through setters and sent as the body; it has no getters.
 */
package com.dralezo.digisalon.data.model.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Record of a creative shared to Facebook, posted to /sharedcreatives.
 */
public class SharedFacebookRequest {

    /**
     * Brand and creative go out as strings, so the caller must convert any numeric id. If left
     * unset they are null, and Gson's default drops them.
     */
    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("creative")
    private String creative;

    /**
     * The store id defaults to 0 when never set.
     */
    @Expose
    @SerializedName("store_id")
    private long storeId;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
