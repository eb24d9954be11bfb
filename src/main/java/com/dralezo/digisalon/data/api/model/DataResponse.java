/*
 * Holds one subscription record as parsed from JSON: the package, its start, end and due dates, a
 * status flag, and day counts for expiry and reminders. The class does no date arithmetic, because
 * both day counts are read from the JSON rather than computed here. It is Serializable, so Java
 * serialization of the whole record also needs Subscriptionpackage, and whatever values the two
 * Object fields hold, to be Serializable.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResponse implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("subscriptionpackage")
    private Subscriptionpackage subscriptionpackage;

    /**
     * Dates stay as the server's strings; no format is parsed or checked here, so callers must
     * parse them.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * This field and paymentStatus are typed as Object, so Gson fills them with whatever JSON
     * shape arrives. That can be null, a String, a Boolean, a Double (a JSON 3 becomes 3.0), a
     * List or a Map, so callers must check the runtime type before using the value.
     */
    @SerializedName("grace_periods")
    private Object gracePeriods;

    @SerializedName("payment_status")
    private Object paymentStatus;

    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("package_type")
    private String packageType;

    @SerializedName("status")
    private boolean status;

    /**
     * Read straight from JSON; an absent key gives 0, which looks the same as zero days left.
     */
    @SerializedName("expiry_days_left")
    private int expiryDaysLeft;

    @SerializedName("package_reminder_values")
    private int packageReminderValues;

    public int getPackageReminderValues() {
        return packageReminderValues;
    }

    public void setPackageReminderValues(int packageReminderValues) {
        this.packageReminderValues = packageReminderValues;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Subscriptionpackage getSubscriptionpackage() {
        return subscriptionpackage;
    }

    public void setSubscriptionpackage(Subscriptionpackage subscriptionpackage) {
        this.subscriptionpackage = subscriptionpackage;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Object getGracePeriods() {
        return gracePeriods;
    }

    public void setGracePeriods(Object gracePeriods) {
        this.gracePeriods = gracePeriods;
    }

    public Object getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Object paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public int getExpiryDaysLeft() {
        return expiryDaysLeft;
    }

    public void setExpiryDaysLeft(int expiryDaysLeft) {
        this.expiryDaysLeft = expiryDaysLeft;
    }

    /**
     * Labels use the JSON key names, and every value is wrapped in single quotes, numbers and
     * booleans included.
     */
    @Override
    public String toString() {
        return
                "DataResponse{" +
                        "id = '" + id + '\'' +
                        ",subscriptionpackage = '" + subscriptionpackage + '\'' +
                        ",start_date = '" + startDate + '\'' +
                        ",end_date = '" + endDate + '\'' +
                        ",due_date = '" + dueDate + '\'' +
                        ",grace_periods = '" + gracePeriods + '\'' +
                        ",payment_status = '" + paymentStatus + '\'' +
                        ",status = '" + status + '\'' +
                        ",package_type = '" + packageType + '\'' +
                        ",expiry_days_left = '" + expiryDaysLeft + '\'' +
                        "}";
    }
}
