/*
 * Carries a store's SMS counters as parsed by Gson: the available, credited and sent counts, the
 * store they belong to, and creation and update timestamps kept as strings.
 */
package com.dralezo.digisalon.data.model.messageTemplateModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreSmsDetail {
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    private long id;
    /**
     * The three counters are primitive longs, so a missing key reads as 0 rather than null;
     * nothing here keeps them consistent with one another, and they simply hold what the server
     * sent.
     */
    @SerializedName("sms_available")
    private long smsAvailable;
    @SerializedName("sms_credits")
    private long smsCredits;
    @SerializedName("sms_sent")
    private long smsSent;
    /**
     * Nested object read from the store key into the Store type of this package.
     */
    @Expose
    private Store store;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSmsAvailable() {
        return smsAvailable;
    }

    public void setSmsAvailable(long smsAvailable) {
        this.smsAvailable = smsAvailable;
    }

    public long getSmsCredits() {
        return smsCredits;
    }

    public void setSmsCredits(long smsCredits) {
        this.smsCredits = smsCredits;
    }

    public long getSmsSent() {
        return smsSent;
    }

    public void setSmsSent(long smsSent) {
        this.smsSent = smsSent;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
