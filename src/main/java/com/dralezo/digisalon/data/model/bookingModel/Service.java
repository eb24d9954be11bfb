/*
 * Models one service row as Gson decodes it, linked to its booking only through the numeric
 * booking key. The Object-typed description and image hold whatever JSON type arrives, and the
 * class offers only getters and setters.
 */
package com.dralezo.digisalon.data.model.bookingModel;

import com.google.gson.annotations.SerializedName;

public class Service {

    /**
     * Holds only the booking's id as a Long, not a nested Booking, and is null when the key is
     * absent.
     */
    @SerializedName("booking")
    private Long mBooking;
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * Object typed: a JSON string stays a String, a number becomes a Double, and a missing or null
     * key gives null.
     */
    @SerializedName("description")
    private Object mDescription;
    @SerializedName("id")
    private Long mId;
    @SerializedName("image")
    private Object mImage;
    /**
     * Boolean wrapper, so a missing status gives null rather than false.
     */
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public Long getBooking() {
        return mBooking;
    }

    public void setBooking(Long booking) {
        mBooking = booking;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public Object getDescription() {
        return mDescription;
    }

    public void setDescription(Object description) {
        mDescription = description;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Object getImage() {
        return mImage;
    }

    public void setImage(Object image) {
        mImage = image;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
