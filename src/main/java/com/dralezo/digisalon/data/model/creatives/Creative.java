/*
 * Read-only creative record that Gson fills from the server's JSON. CreativeModel reuses these
 * fields by extending it.
 */
package com.dralezo.digisalon.data.model.creatives;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A creative (image post) from /creatives or /creatives/autoPostCreatives.
 */
public class Creative {

    /**
     * The id is a primitive, so a missing id reads as 0 rather than null.
     */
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
     * Kept as the string the server sends; no URL checking happens here.
     */
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
