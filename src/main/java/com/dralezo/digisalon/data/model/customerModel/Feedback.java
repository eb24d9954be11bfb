/*
 * Holds one customer feedback record as Gson maps it from JSON: ids for the customer, the store
 * and the record itself, two timestamp strings, and loosely typed text, rating and date fields.
 * Callers read and write it only through plain getters and setters. These do no checks and derive
 * no values, so any parsing of the Object fields is up to the caller.
 */
package com.dralezo.digisalon.data.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feedback {

    @SerializedName("created_at")
    private String createdAt;
    /**
     * This is a boxed Long rather than a long, so a missing or null JSON value stays null instead
     * of becoming 0, and callers must check it before unboxing.
     */
    @Expose
    private Long customer;
    /**
     * Because the type is Object, Gson picks the Java type from the JSON value. A string becomes
     * String, any number becomes Double (a rating of 4 reads as 4.0), an object becomes a map, and
     * null or a missing key stays null.
     */
    @Expose
    private Object description;
    @SerializedName("feedback_filled_date")
    private Object feedbackFilledDate;
    @SerializedName("feedback_request_date")
    private Object feedbackRequestDate;
    @Expose
    private Long id;
    @Expose
    private Object price;
    @Expose
    private Object rating;
    @SerializedName("salon_ambience")
    private Object salonAmbience;
    @SerializedName("service_quality")
    private Object serviceQuality;
    @Expose
    private Long store;
    @Expose
    private Object storeuser;
    @Expose
    private Object title;
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    private Object user;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCustomer() {
        return customer;
    }

    public void setCustomer(Long customer) {
        this.customer = customer;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getFeedbackFilledDate() {
        return feedbackFilledDate;
    }

    public void setFeedbackFilledDate(Object feedbackFilledDate) {
        this.feedbackFilledDate = feedbackFilledDate;
    }

    public Object getFeedbackRequestDate() {
        return feedbackRequestDate;
    }

    public void setFeedbackRequestDate(Object feedbackRequestDate) {
        this.feedbackRequestDate = feedbackRequestDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public Object getRating() {
        return rating;
    }

    public void setRating(Object rating) {
        this.rating = rating;
    }

    public Object getSalonAmbience() {
        return salonAmbience;
    }

    public void setSalonAmbience(Object salonAmbience) {
        this.salonAmbience = salonAmbience;
    }

    public Object getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(Object serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public Long getStore() {
        return store;
    }

    public void setStore(Long store) {
        this.store = store;
    }

    public Object getStoreuser() {
        return storeuser;
    }

    public void setStoreuser(Object storeuser) {
        this.storeuser = storeuser;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

}
