/*
 * Paired request and response for adding a staff member. A caller fills Request through its
 * setters, and Gson writes it as the body. The reply is read into Response, whose status and
 * message come back through its getters.
 */
package com.dralezo.digisalon.data.model.staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of POST /staff/addStaff.
 */
public class StaffModel {

    /**
     * modulepermissions and services are ids joined with commas, e.g. "3,7". imageId stays 0
     * when no photo was uploaded.
     */
    public static class Request {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("number")
        private String number;

        /**
         * The store and brand ids go as JSON strings, not numbers.
         */
        @Expose
        @SerializedName("brand_id")
        private String brandId;

        @Expose
        @SerializedName("store_id")
        private String storeId;

        @Expose
        @SerializedName("modulepermissions")
        private String modulepermissions;

        @Expose
        @SerializedName("services")
        private String services;

        /**
         * Being a primitive, image_id is always written, as 0 when unset. The String fields left
         * null are omitted unless the Gson instance is set to serialize nulls.
         */
        @Expose
        @SerializedName("image_id")
        private long imageId;

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setModulepermissions(String modulepermissions) {
            this.modulepermissions = modulepermissions;
        }

        public void setServices(String services) {
            this.services = services;
        }

        public void setImageId(long imageId) {
            this.imageId = imageId;
        }
    }

    public static class Response {

        /**
         * A missing key reads as false, the same as an explicit false.
         */
        @Expose
        @SerializedName("status")
        private boolean status;

        @Expose
        @SerializedName("message")
        private String message;

        public boolean isStatus() {
            return status;
        }

        /**
         * Null when the reply carries no message.
         */
        public String getMessage() {
            return message;
        }
    }
}
