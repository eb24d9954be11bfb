/*
 * Holds one scheduled post as Gson reads it: id, picture and message strings plus a publish time,
 * each read and replaced through plain getters and setters.
 */
package com.dralezo.digisalon.data.model.scheduled;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Primitive long, so a missing key leaves it at 0 rather than null; callers cannot tell an
     * absent time from an explicit 0.
     */
    @SerializedName("scheduled_publish_time")
    private long mScheduledPublishTime;

    @SerializedName("id")
    private String mId;
    @SerializedName("picture")
    private String mPicture;
    @SerializedName("message")
    private String mMessage;


    public long getScheduledPublishTime() {
        return mScheduledPublishTime;
    }

    public void setScheduledPublishTime(long scheduledPublishTime) {
        this.mScheduledPublishTime = scheduledPublishTime;
    }


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        this.mPicture = picture;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

}
