/*
 * Models one booking as Gson decodes it from JSON. It holds its own scalar fields plus a nested
 * Customer, a nested Store and a list of ServicesModel entries read from the storeservices key.
 * Getters and setters only read or replace fields and check nothing. toString builds a one-line
 * summary that nests the toString of the customer, the store and the services.
 */
package com.dralezo.digisalon.data.model.bookingModel;

import com.google.gson.annotations.SerializedName;
import com.dralezo.digisalon.data.api.model.ServicesModel;

import java.util.List;

public class Booking {

    @SerializedName("address")
    private String address;
    /**
     * Read from appointment_visit_type. The annotation, not the field name, decides the JSON key.
     */
    @SerializedName("appointment_visit_type")
    private String appointmentType;

    /**
     * Typed as Object, so Gson stores whatever JSON arrives: a string stays a String, a number
     * becomes a Double (5 becomes 5.0), an object becomes a map, and null stays null. Check the
     * type before casting.
     */
    @SerializedName("booking_action_date")
    private Object mBookingActionDate;
    @SerializedName("booking_date")
    private String mBookingDate;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("customer")
    private Customer mCustomer;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private Long mId;
    /**
     * Object typed like the action date, so reads need the same type check before any cast.
     */
    @SerializedName("reply_comment")
    private Object mReplyComment;
    /**
     * The key is storeservices, not services, and each element is decoded as ServicesModel rather
     * than as the Service class in this package.
     */
    @SerializedName("storeservices")
    private List<ServicesModel> mServices;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("store")
    private Store mStore;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public Object getBookingActionDate() {
        return mBookingActionDate;
    }

    public void setBookingActionDate(Object bookingActionDate) {
        mBookingActionDate = bookingActionDate;
    }

    public String getBookingDate() {
        return mBookingDate;
    }

    public void setBookingDate(String bookingDate) {
        mBookingDate = bookingDate;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public Customer getCustomer() {
        return mCustomer;
    }

    public void setCustomer(Customer customer) {
        mCustomer = customer;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Object getReplyComment() {
        return mReplyComment;
    }

    public void setReplyComment(Object replyComment) {
        mReplyComment = replyComment;
    }

    public List<ServicesModel> getServices() {
        return mServices;
    }

    public void setServices(List<ServicesModel> services) {
        mServices = services;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public Store getStore() {
        return mStore;
    }

    public void setStore(Store store) {
        mStore = store;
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

    @Override
    public String toString() {
        // The summary covers only the m-prefixed fields, so address and appointmentType do not
        // appear in it. Nested objects print through their own toString, and null ones print as
        // null.
        return "Booking{" +
                "mBookingActionDate=" + mBookingActionDate +
                ", mBookingDate='" + mBookingDate + '\'' +
                ", mCreatedAt='" + mCreatedAt + '\'' +
                ", mCustomer=" + mCustomer +
                ", mDescription='" + mDescription + '\'' +
                ", mId=" + mId +
                ", mReplyComment=" + mReplyComment +
                ", mServices=" + mServices +
                ", mStatus='" + mStatus + '\'' +
                ", mStore=" + mStore +
                ", mTitle='" + mTitle + '\'' +
                ", mUpdatedAt='" + mUpdatedAt + '\'' +
                '}';
    }
}
