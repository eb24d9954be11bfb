/*
 * Read-only SMS template filled by Gson. Its id matches the long that
 * SendMessageModel.Request.setTemplateId takes.
 */
package com.dralezo.digisalon.data.model.messageTemplateModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An SMS template from GET /smstemplates.
 */
public class MessageModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The template text may be null if the key is missing.
     */
    @Expose
    @SerializedName("message")
    private String message;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
