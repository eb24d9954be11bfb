/*
 * Holds the server's reply to a package order. The Razorpay order id it carries is the input for
 * the payment step, and message explains a false status.
 */
package com.dralezo.digisalon.data.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /transactionhistories: the order to hand to Razorpay checkout.
 */
public class CheckoutResponse {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("razorpay_order_id")
    private String razorpayOrderId;

    /**
     * This is a primitive boolean, so a reply without the status key reads as false.
     */
    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRazorpayOrderId() {
        return razorpayOrderId;
    }
}
