/*
 * Carries a store's status, message and id between JSON and Java through Gson. The @Expose marks
 * only matter when Gson is built to exclude unmarked fields, and every field here has one.
 */
package com.dralezo.digisalon.data.model.storeSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreSetting {

    @SerializedName("store_status")
    @Expose
    private String storeStatus;

    @SerializedName("message")
    @Expose
    private String storeMessage;


    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Primitive long, so an absent "store_id" reads as 0; Java allows declaring it after the
     * accessors that use it.
     */
    @Expose
    @SerializedName("store_id")
    private long storeId;

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getStoreMessage() {
        return storeMessage;
    }

    public void setStoreMessage(String storeMessage) {
        this.storeMessage = storeMessage;
    }
}
