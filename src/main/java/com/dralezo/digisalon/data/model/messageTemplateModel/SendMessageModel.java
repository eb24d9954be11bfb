/*
 * Request takes the text, store id and recipient list, can be tagged with a template id, and is
 * then serialized. Response tells whether the bulk send succeeded.
 */
package com.dralezo.digisalon.data.model.messageTemplateModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request and response bodies of POST /smstemplates/sendBulkSMS.
 */
public class SendMessageModel {

    public static class Request {

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * The store id is a string here, unlike the long store ids of the other request models.
         */
        @Expose
        @SerializedName("store_id")
        private String storeId;

        @Expose
        @SerializedName("mobile")
        private String mobile;

        /**
         * Stays 0 when setTemplateId is not called. A primitive is still sent, so a free-text
         * message goes out with smstemplate_id 0.
         */
        @Expose
        @SerializedName("smstemplate_id")
        private long templateId;

        /**
         * mobile holds the recipients' numbers joined with commas, e.g. "111,222".
         */
        public Request(String message, String storeId, String mobile) {
            this.message = message;
            this.storeId = storeId;
            this.mobile = mobile;
        }

        public void setTemplateId(long templateId) {
            this.templateId = templateId;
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
         * Returns false also when the status key is absent.
         */
        public boolean isStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
