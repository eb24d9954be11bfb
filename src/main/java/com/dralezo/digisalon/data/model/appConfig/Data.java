/*
 * A read-only pair filled by Gson; either getter returns null when its key is missing from the
 * reply.
 */
package com.dralezo.digisalon.data.model.appConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The welcome message inside WelcomeResponse, shown in a dialog.
 */
public class Data {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
