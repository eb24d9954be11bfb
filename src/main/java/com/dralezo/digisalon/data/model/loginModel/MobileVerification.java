/*
 * Pairs the JSON bodies of a mobile OTP verification call. Request carries the phone number, OTP,
 * platform and device token to send, and Response holds what Gson reads back, including the
 * new-user and address flags and the user's info. Request is filled through its constructor, and
 * afterwards only the platform and device token can change.
 */
package com.dralezo.digisalon.data.model.loginModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileVerification {

    public static class Request {

        @Expose
        @SerializedName("number")
        private String number;

        @Expose
        @SerializedName("otp")
        private String otp;

        @Expose
        @SerializedName("platform")
        private String platform;

        /**
         * The field name matches its JSON key, so the getter and setter keep the underscore form
         * as well.
         */
        @Expose
        @SerializedName("device_token")
        private String device_token;

        public Request(String number, String otp, String platform, String device_token) {
            this.number = number;
            this.otp = otp;
            this.platform = platform;
            this.device_token = device_token;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public String getOtp() {
            return otp;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class Response {

        @SerializedName("is_newuser")
        private Boolean isNewuser;

        @Expose
        private String message;

        /**
         * These are Boolean wrappers rather than boolean, so an absent key yields null, and
         * unboxing it directly, as in if (getStatus()), throws a NullPointerException.
         */
        @Expose
        private Boolean status;
        @Expose
        @SerializedName("is_address_filled")
        private Boolean isAddressFilled;

        @Expose
        private com.dralezo.digisalon.data.api.model.UserInfo userInfo;


        public Boolean getIsNewuser() {
            return isNewuser;
        }

        public void setIsNewuser(Boolean isNewuser) {
            this.isNewuser = isNewuser;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public com.dralezo.digisalon.data.api.model.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(com.dralezo.digisalon.data.api.model.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * The method is named without the "is" prefix although the field keeps it, and the JSON
         * key is is_address_filled.
         */
        public Boolean getAddressFilled() {
            return isAddressFilled;
        }

        public void setAddressFilled(Boolean addressFilled) {
            isAddressFilled = addressFilled;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "isNewuser=" + isNewuser +
                    ", message='" + message + '\'' +
                    ", status=" + status +
                    ", isAddressFilled=" + isAddressFilled +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }
}
