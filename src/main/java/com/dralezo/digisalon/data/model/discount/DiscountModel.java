package com.dralezo.digisalon.data.model.discount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of GET /discountcoupons/findByCouponCode. discountAmount is meaningful only when status
 * is true; message says why a code was refused.
 */
public class DiscountModel {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("discount_amount")
    private long discountAmount;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }
}
