package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment gateway's record inside a PaymentHistory.
 */
public class PaymentResponse {

    @Expose
    @SerializedName("method")
    private String method;

    public String getMethod() {
        return method;
    }
}
