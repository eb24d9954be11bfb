package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /transactionhistories/stripepaymentintent: the PaymentIntent's client secret
 * and the id of the payment request it belongs to.
 */
public class StripePaymentResponse {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("client_secret")
    @Expose
    private String clientSecret;

    @SerializedName("payment_request_id")
    @Expose
    private String paymentRequestId;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPaymentRequestId() {
        return paymentRequestId;
    }
}
