/*
 * Paired request and response for editing a staff member. The caller sets the name, photo id and
 * the two id lists on Request, Gson writes it, and the reply comes back as Response.
 */
package com.dralezo.digisalon.data.model.updatestaff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of PUT /staff/updateStaff/{id}.
 */
public class UpdateStaff {

    /**
     * modulepermissions and services are ids joined with commas, e.g. "3,7".
     */
    public static class Request {

        @Expose
        @SerializedName("name")
        private String name;

        /**
         * A primitive long, so it is always in the body, as 0 when setImageId was not called.
         */
        @Expose
        @SerializedName("image_id")
        private long imageId;

        @Expose
        @SerializedName("modulepermissions")
        private String modulepermissions;

        @Expose
        @SerializedName("services")
        private String services;

        /**
         * The only getter on Request; the other fields are write-only.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageId(long imageId) {
            this.imageId = imageId;
        }

        public void setModulepermissions(String modulepermissions) {
            this.modulepermissions = modulepermissions;
        }

        public void setServices(String services) {
            this.services = services;
        }
    }

    public static class Response {

        /**
         * A missing key reads as false.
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

        public String getMessage() {
            return message;
        }
    }
}
