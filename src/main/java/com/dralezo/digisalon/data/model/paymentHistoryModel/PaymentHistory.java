/*
 * Read-only record that Gson fills from one transaction's JSON. The getters hand back the raw
 * values, with no parsing of dates or amounts and no defaults beyond Java's own.
 */
package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transaction from GET /transactionhistories. paymentResponse and subscriptionpackage are
 * null when the server omits them.
 */
public class PaymentHistory {

    /**
     * A missing id reads as 0, since the field is a primitive.
     */
    @Expose
    @SerializedName("id")
    private long id;

    /**
     * Kept as the server's text; any date parsing is up to the caller.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * Read as a long, so a fractional number in the JSON fails to parse instead of being rounded.
     * A missing key reads as 0.
     */
    @Expose
    @SerializedName("total_amount")
    private long totalAmount;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Also plain text, like createdAt.
     */
    @Expose
    @SerializedName("package_expiry_date")
    private String packageExpiryDate;

    @Expose
    @SerializedName("payment_response")
    private PaymentResponse paymentResponse;

    @Expose
    @SerializedName("subscriptionpackage")
    private Subscriptionpackage subscriptionpackage;

    public long getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getPackageExpiryDate() {
        return packageExpiryDate;
    }

    public PaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    public Subscriptionpackage getSubscriptionpackage() {
        return subscriptionpackage;
    }
}
