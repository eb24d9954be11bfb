/*
 * Request carries the contact form: the five text fields come in through the constructor, and the
 * store id and platform are set afterwards. Response is an empty placeholder for the reply.
 */
package com.dralezo.digisalon.data.model.contactUsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of POST /contactusqueries.
 */
public class ContactUs {

    public static class Request {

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
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Stays 0 if setStoreId is never called. A primitive is always serialized, so the body
         * then carries store_id 0.
         */
        @Expose
        @SerializedName("store_id")
        private long storeId;

        /**
         * Null until setPlatform runs; with Gson's default null handling the key is then left out
         * of the body.
         */
        @Expose
        @SerializedName("platform")
        private String platform;

        /**
         * Arguments come in the order name, email, number, city, message.
         */
        public Request(String name, String email, String number, String city, String message) {
            this.name = name;
            this.email = email;
            this.number = number;
            this.city = city;
            this.message = message;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

    /**
     * The app reads none of its fields.
     */
    public static class Response {
    }
}
