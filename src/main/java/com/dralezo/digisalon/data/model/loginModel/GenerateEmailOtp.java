package com.dralezo.digisalon.data.model.loginModel;

import com.dralezo.digisalon.data.api.model.UserInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of POST /userauthentication/sendEmailOTP.
 */
public class GenerateEmailOtp {

    public static class Request {

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("social_login")
        private int socialLogin;

        /**
         * socialLogin is 1 when the email comes from a Facebook or Google sign-in (no OTP screen
         * follows), 0 when it was typed.
         */
        public Request(String email, int socialLogin) {
            this.email = email;
            this.socialLogin = socialLogin;
        }
    }

    /**
     * userInfo is sent for an existing user only.
     */
    public static class Response {

        @Expose
        @SerializedName("status")
        private boolean status;

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("otp")
        private String otp;

        @Expose
        @SerializedName("is_newuser")
        private boolean newUser;

        @Expose
        @SerializedName("userInfo")
        private UserInfo userInfo;

        public boolean getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getOtp() {
            return otp;
        }

        public boolean getNewUser() {
            return newUser;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
