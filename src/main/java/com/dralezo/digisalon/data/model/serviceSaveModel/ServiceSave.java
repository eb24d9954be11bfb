/*
 * Groups the two bodies of one service-saving call: the caller builds Request through its
 * constructor for Gson to serialize, and Gson fills Response from the reply. Both are static
 * nested classes, so neither needs a ServiceSave instance.
 */
package com.dralezo.digisalon.data.model.serviceSaveModel;

import com.google.gson.annotations.SerializedName;
import com.dralezo.digisalon.data.model.updateservices.ServicesDTO;

import java.util.List;

public class ServiceSave {


    public static class Request {

        @SerializedName("store_id")
        private Long mStoreId;
        @SerializedName("services")
        private String mServices;
        /**
         * Sent alongside the services string under its own key; with Gson's default settings, a
         * null here or in the other fields is left out of the JSON rather than written as null.
         */
        @SerializedName("services_list")
        private List<ServicesDTO> list;

        public Request(Long mStoreId, String mServices, List<ServicesDTO> list) {
            this.mStoreId = mStoreId;
            this.mServices = mServices;
            this.list = list;
        }

        public List<ServicesDTO> getList() {
            return list;
        }

        public void setList(List<ServicesDTO> list) {
            this.list = list;
        }

        public String getServices() {
            return mServices;
        }

        public void setServices(String services) {
            this.mServices = services;
        }

        public Long getStoreId() {
            return mStoreId;
        }

        public void setStoreId(Long storeId) {
            this.mStoreId = storeId;
        }

    }

    public static class Response {

        @SerializedName("message")
        private String mMessage;
        /**
         * Boxed Boolean: null when the reply omits "status", so unboxing it directly can throw.
         */
        @SerializedName("status")
        private Boolean mStatus;

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            this.mMessage = message;
        }

        public Boolean getStatus() {
            return mStatus;
        }

        public void setStatus(Boolean status) {
            this.mStatus = status;
        }

    }

}
