/*
 * Read-only creative for the home screen, filled by Gson. Unlike Creative, its picture is a nested
 * upload object rather than a URL string.
 */
package com.dralezo.digisalon.data.model.homecreative;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A creative shown on the home screen, with its picture as an upload record.
 */
public class HomeCreatives {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * This type is the homecreative Image in this package, not the one in bookingModel. It is null
     * when the key is absent.
     */
    @Expose
    @SerializedName("image")
    private Image image;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Image getImage() {
        return image;
    }
}
