/*
 * Holds what Razorpay checkout returned, plus the user's contact details, and is sent unchanged.
 * It is filled field by field and has no getters, so the app never reads it back.
 */
package com.dralezo.digisalon.data.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What Razorpay checkout returned for a payment, posted to /transactionhistories/verifyPayment.
 */
public class PaymentResponse {

    /**
     * The order id, payment id and signature are copied through as given. This class does not
     * check them, and the verdict comes back as VerifyPaymentResponse.
     */
    @Expose
    @SerializedName("razorpay_order_id")
    private String razorpayOrderId;

    @Expose
    @SerializedName("razorpay_payment_id")
    private String razorpayPaymentId;

    @Expose
    @SerializedName("razorpay_signature")
    private String razorpaySignature;

    /**
     * The contact and email stay null if their setters are skipped, and Gson's default then leaves
     * those keys out.
     */
    @Expose
    @SerializedName("user_contact")
    private String userContact;

    @Expose
    @SerializedName("user_email")
    private String userEmail;

    public void setRazorpayOrderId(String razorpayOrderId) {
        this.razorpayOrderId = razorpayOrderId;
    }

    public void setRazorpayPaymentId(String razorpayPaymentId) {
        this.razorpayPaymentId = razorpayPaymentId;
    }

    public void setRazorpaySignature(String razorpaySignature) {
        this.razorpaySignature = razorpaySignature;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
