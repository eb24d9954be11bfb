/*
 * Write-only Gson request body. The caller sets the four fields, and Gson serialises them under
 * the annotated keys. There are no getters.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for adding or updating a store category.
 */
public class CategoryRequest {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Left unset, it is sent as 0, because Gson writes primitive defaults. Strings left null are
     * dropped unless the Gson instance serialises nulls.
     */
    @SerializedName("image_id")
    @Expose
    private int imageId;

    /**
     * A long, so a store id above the int range still fits.
     */
    @SerializedName("store")
    @Expose
    private long store;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setStore(long store) {
        this.store = store;
    }
}
