package com.dralezo.digisalon.data.model.notificationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A push notification sent to the store (GET /pushnotifications), also the row type of the
 * local notification table. action names the screen it leads to; actionId the record there.
 */
public class Notification {

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("action_id")
    private long actionId;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("message")
    private String message;

    public String getAction() {
        return action;
    }

    public long getActionId() {
        return actionId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMessage() {
        return message;
    }
}
