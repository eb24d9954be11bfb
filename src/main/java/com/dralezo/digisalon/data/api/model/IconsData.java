/*
 * One selectable service icon, read only through getters.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service icon from GET serviceicons.
 */
public class IconsData {

    /**
     * Same "image_id" key as CategoryModel and CategoryRequest, so this id can be passed to
     * setImageId.
     */
    @SerializedName("image_id")
    @Expose
    private int imageId;

    @SerializedName("image")
    @Expose
    private String image;

    public int getImageId() {
        return imageId;
    }

    public String getImage() {
        return image;
    }
}
