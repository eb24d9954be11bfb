/*
 * Pairs the JSON bodies of a loyalty price calculation. Request sends a bill amount, customer and
 * store ids, and whether points are being redeemed. Response returns the old and new point totals,
 * points earned or redeemed, the net amount, the store loyalty settings and a status flag. Request
 * has only setters plus the redeem-flag getter, so callers build it field by field before Gson
 * serializes it.
 */
package com.dralezo.digisalon.data.model.loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyPrice {

    public static class Request {
        @Expose
        private int amount;

        @Expose
        @SerializedName("customer")
        private long customerId;

        @Expose
        @SerializedName("store")
        private long storeId;

        /**
         * These are primitive fields, so any setter left uncalled sends 0 or false rather than
         * leaving the key out.
         */
        @Expose
        private boolean isRedeem;

        public boolean isRedeem() {
            return isRedeem;
        }

        public void setRedeem(boolean redeem) {
            isRedeem = redeem;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }
    }

    public static class Response {

        /**
         * This is kept as a String while netAmount is an int, so callers must parse it before
         * doing arithmetic with it.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("customer_old_total_points_earned")
        private int customerOldTotalPointsEarned;

        @SerializedName("customer_new_total_points_earned")
        private int customerNewTotalPointsEarned;

        /**
         * Gson matches this key letter for letter, so its spelling must stay exactly as it is for
         * the list to be filled.
         */
        @SerializedName("storeLoyaltyeSttingsData")
        private List<StoreLoyaltyeSttingsDataItem> storeLoyaltyeSttingsData;


        @SerializedName("points_earned")
        private int pointsEarned;

        @SerializedName("points_redeem")
        private int pointsRedeem;

        /**
         * Because this is an int field, Gson fails with a JsonSyntaxException if the JSON carries
         * a fractional value such as 12.5.
         */
        @SerializedName("net_amount")
        private int netAmount;

        @SerializedName("status")
        private boolean status;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getCustomerOldTotalPointsEarned() {
            return customerOldTotalPointsEarned;
        }

        public void setCustomerOldTotalPointsEarned(int customerOldTotalPointsEarned) {
            this.customerOldTotalPointsEarned = customerOldTotalPointsEarned;
        }

        public int getCustomerNewTotalPointsEarned() {
            return customerNewTotalPointsEarned;
        }

        public void setCustomerNewTotalPointsEarned(int customerNewTotalPointsEarned) {
            this.customerNewTotalPointsEarned = customerNewTotalPointsEarned;
        }

        public List<StoreLoyaltyeSttingsDataItem> getStoreLoyaltyeSttingsData() {
            return storeLoyaltyeSttingsData;
        }

        public void setStoreLoyaltyeSttingsData(List<StoreLoyaltyeSttingsDataItem> storeLoyaltyeSttingsData) {
            this.storeLoyaltyeSttingsData = storeLoyaltyeSttingsData;
        }

        public int getPointsEarned() {
            return pointsEarned;
        }

        public void setPointsEarned(int pointsEarned) {
            this.pointsEarned = pointsEarned;
        }

        public int getPointsRedeem() {
            return pointsRedeem;
        }

        public void setPointsRedeem(int pointsRedeem) {
            this.pointsRedeem = pointsRedeem;
        }

        /**
         * Labels pointsEarned as awardPoints and pointsRedeem as redeemPoints, which differ from
         * the JSON keys. For example, a response with points_earned 10 prints awardPoints=10.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "amount='" + amount + '\'' +
                    ", customerOldTotalPointsEarned=" + customerOldTotalPointsEarned +
                    ", customerNewTotalPointsEarned=" + customerNewTotalPointsEarned +
                    ", storeLoyaltyeSttingsData=" + storeLoyaltyeSttingsData +
                    ", awardPoints=" + pointsEarned +
                    ", redeemPoints=" + pointsRedeem +
                    ", netAmount=" + netAmount +
                    ", status=" + status +
                    '}';
        }

        public int getNetAmount() {
            return netAmount;
        }

        public void setNetAmount(int netAmount) {
            this.netAmount = netAmount;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
