/*
 * Request wraps the phone number to send the OTP to. Response reports whether the OTP went out
 * and, through message, why not.
 */
package com.dralezo.digisalon.data.model.loginModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of POST /userauthentication/sendOTP.
 */
public class GenerateOtp {

    public static class Request {

        @Expose
        @SerializedName("number")
        private String number;

        /**
         * The number is sent exactly as given; no formatting or validation happens here.
         */
        public Request(String number) {
            this.number = number;
        }
    }

    public static class Response {

        @Expose
        @SerializedName("status")
        private boolean status;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Returns false both on a refusal and when status is absent, so check it before relying on
         * the message.
         */
        public boolean getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
