/*
 * A request body the app only writes: the setters fill three private fields and Gson writes them
 * as JSON. Gson writes the Stripe SDK's PaymentIntent by reflecting over that class's own fields,
 * so the nested keys follow the SDK class rather than any name given here.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.stripe.android.model.PaymentIntent;

/**
 * Body of POST /transactionhistories/verifystripepayment: the confirmed Stripe PaymentIntent
 * with the payment request it answers.
 */
public class VerifyStripePayment {

    @SerializedName("payment_request_id")
    @Expose
    private String paymentRequestId;

    /**
     * status is text here, unlike the boolean status of the reply models.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("payment_intent")
    @Expose
    private PaymentIntent paymentIntent;

    public void setPaymentRequestId(String paymentRequestId) {
        this.paymentRequestId = paymentRequestId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPaymentIntent(PaymentIntent paymentIntent) {
        this.paymentIntent = paymentIntent;
    }
}
