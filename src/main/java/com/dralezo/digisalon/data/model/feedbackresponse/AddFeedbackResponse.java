package com.dralezo.digisalon.data.model.feedbackresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request and response bodies of POST /feedbacks (a feedback request for a visit).
 */
public class AddFeedbackResponse {

    /**
     * The point fields are boxed: left unset (loyalty off or not yet priced) they stay null and
     * Gson leaves them out of the body.
     */
    public static class Request {

        @Expose
        @SerializedName("store")
        private long storeId;

        @Expose
        @SerializedName("user")
        private long userId;

        @Expose
        @SerializedName("customer")
        private long customerId;

        @Expose
        @SerializedName("storeservices")
        private List<String> storeservices;

        @Expose
        @SerializedName("staff_id")
        private long staffId;

        @Expose
        @SerializedName("amount_paid")
        private int paidAmount;

        @Expose
        @SerializedName("discount")
        private int discount;

        @Expose
        @SerializedName("points_earned")
        private Integer pointsEarned;

        @Expose
        @SerializedName("points_redeem")
        private Integer pointsRedeem;

        @Expose
        @SerializedName("total_points_earned")
        private Integer totalPointsEarned;

        /**
         * Arguments come in the order store, user, customer, service ids, staff. Keeps the given
         * list itself.
         */
        public Request(long storeId, long userId, long customerId, List<String> storeservices, long staffId) {
            this.storeId = storeId;
            this.userId = userId;
            this.customerId = customerId;
            this.storeservices = storeservices;
            this.staffId = staffId;
        }

        public void setPaidAmount(int paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setPointsEarned(Integer pointsEarned) {
            this.pointsEarned = pointsEarned;
        }

        public void setPointsRedeem(Integer pointsRedeem) {
            this.pointsRedeem = pointsRedeem;
        }

        public void setTotalPointsEarned(Integer totalPointsEarned) {
            this.totalPointsEarned = totalPointsEarned;
        }
    }

    /**
     * The app reads none of its fields.
     */
    public static class Response {
    }
}
