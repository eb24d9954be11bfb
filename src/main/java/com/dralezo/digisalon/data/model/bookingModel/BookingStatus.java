package com.dralezo.digisalon.data.model.bookingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of PUT /bookings/changeBookingStatus/{id}.
 */
public class BookingStatus {

    public static class Request {

        @Expose
        @SerializedName("contact_number")
        private String contactNumber;

        @Expose
        @SerializedName("status")
        private String status;

        /**
         * Takes the customer's contact number first, then the new status.
         */
        public Request(String contactNumber, String status) {
            this.contactNumber = contactNumber;
            this.status = status;
        }
    }

    public static class Response {

        @Expose
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
