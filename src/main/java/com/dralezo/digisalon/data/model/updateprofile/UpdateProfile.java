/*
 * Paired request and response for updating a user's profile. A screen creates a Request, sets only
 * the fields it edits, and Gson writes them as the body; the reply is read into Response. Request
 * has getters for the fields screens read back, but userId, brandId, number, storeType and
 * services are write-only. Response holds a status flag and the server's message, which is read
 * through isMessage.
 */
package com.dralezo.digisalon.data.model.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of PUT /userauthentication/updateProfile/{id}.
 */
public class UpdateProfile {

    /**
     * Every value is a string, ids and coordinates included. Fields left unset stay null and are
     * left out of the body, so one request can carry just the part of the profile a screen edits.
     */
    public static class Request {

        /**
         * An id sent as text, e.g. "42", not as a JSON number.
         */
        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("brand_id")
        private String brandId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("number")
        private String number;

        @Expose
        @SerializedName("store_title")
        private String storeTitle;

        @Expose
        @SerializedName("store_type")
        private String storeType;

        @Expose
        @SerializedName("description")
        private String description;

        /**
         * Sent as whatever text the screen chose; the model puts no limit on its values.
         */
        @Expose
        @SerializedName("appointment_type")
        private String appointmentType;

        @Expose
        @SerializedName("address")
        private String address;

        @Expose
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("state")
        private String state;

        @Expose
        @SerializedName("country")
        private String country;

        /**
         * Coordinates travel as text, so a value set as "12.9716" reaches the server with exactly
         * those digits. The caller does any formatting.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;

        @Expose
        @SerializedName("longitude")
        private String longitude;

        /**
         * A single string whose format is up to the caller, since nothing here joins or checks it.
         */
        @Expose
        @SerializedName("services")
        private String services;

        /**
         * Unlike the staff requests, the image id here is a String, so leaving it unset omits it
         * instead of sending 0.
         */
        @Expose
        @SerializedName("image_id")
        private String imageId;

        /**
         * logo_url can be sent alongside image_id; the model does not enforce that only one is
         * set.
         */
        @Expose
        @SerializedName("logo_url")
        private String logoUrl;

        /**
         * Setters store the value as given, with no trimming or checks. An empty string is
         * therefore sent as "" and is not dropped the way null is.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        /**
         * Returns the value last set, or null if it was never set.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getStoreTitle() {
            return storeTitle;
        }

        public void setStoreTitle(String storeTitle) {
            this.storeTitle = storeTitle;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAppointmentType() {
            return appointmentType;
        }

        public void setAppointmentType(String appointmentType) {
            this.appointmentType = appointmentType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setServices(String services) {
            this.services = services;
        }

        public String getImageId() {
            return imageId;
        }

        /**
         * Takes the id as text, so a numeric id from an upload must be converted by the caller,
         * e.g. String.valueOf(id).
         */
        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }

    /**
     * Same two keys as the other update responses, status and message, read into a separate type.
     */
    public static class Response {

        /**
         * False when the reply has no status key.
         */
        @Expose
        @SerializedName("status")
        private boolean status;

        /**
         * The server's message. Named like a flag, but it is the text shown to the user.
         */
        @Expose
        @SerializedName("message")
        private String message;

        public boolean isStatus() {
            return status;
        }

        /**
         * Returns null when the reply carries no message.
         */
        public String isMessage() {
            return message;
        }
    }
}
