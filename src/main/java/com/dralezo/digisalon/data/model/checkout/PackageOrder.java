/*
 * Holds the order for a subscription package. It is built through setters and serialized as the
 * request body. The only field that can be read back is totalAmount, which lets a caller get the
 * figure it set.
 */
package com.dralezo.digisalon.data.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order for a subscription package, posted to /transactionhistories (Razorpay) and to
 * /transactionhistories/stripepaymentintent (Stripe). Amounts are in the currency's main unit.
 */
public class PackageOrder {

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("store_id")
    private long storeId;

    @Expose
    @SerializedName("checkout_amount")
    private long checkoutAmount;

    /**
     * Left null when no coupon applies, and Gson's default then omits the key. The numeric fields
     * are primitives, so they are always sent and default to 0 when never set.
     */
    @Expose
    @SerializedName("coupon_code")
    private String couponCode;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("discount")
    private long discount;

    /**
     * Both package dates are plain strings. No parsing happens here, so they go out in whatever
     * format the caller passes.
     */
    @Expose
    @SerializedName("package_expiry_date")
    private String packageExpiryDate;

    @Expose
    @SerializedName("total_amount")
    private long totalAmount;

    /**
     * The package id is an int, while the other ids here are long.
     */
    @Expose
    @SerializedName("package_id")
    private int packageId;

    @Expose
    @SerializedName("subscription_id")
    private long subscriptionId;

    @Expose
    @SerializedName("package_start_date")
    private String packageStartDate;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setCheckoutAmount(long checkoutAmount) {
        this.checkoutAmount = checkoutAmount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public void setPackageExpiryDate(String packageExpiryDate) {
        this.packageExpiryDate = packageExpiryDate;
    }

    /**
     * This is the only getter. It returns exactly what setTotalAmount stored, or 0 if that setter
     * never ran.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setPackageStartDate(String packageStartDate) {
        this.packageStartDate = packageStartDate;
    }
}
