/*
 * Holds one subscription record as parsed by Gson: each field's annotation names the JSON key it
 * is filled from, and plain getters and setters expose the values without conversion. Dates,
 * amounts and the days-left count stay as strings, so any arithmetic or date comparison is left to
 * the caller. The nested packages field carries the plan itself as a Package from this same
 * package.
 */
package com.dralezo.digisalon.data.model.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivePackage {


    /**
     * Returns the raw string from expiry_days_left; a caller wanting a number must parse it and
     * handle null when the key was absent.
     */
    public String getExpiryDaysLeft() {
        return expiryDaysLeft;
    }

    public void setExpiryDaysLeft(String expiryDaysLeft) {
        this.expiryDaysLeft = expiryDaysLeft;
    }

    /**
     *  days left to expire subscription expiryDaysLeft
     */
    @SerializedName("expiry_days_left")
    private String expiryDaysLeft;
    @SerializedName("due_date")
    private String dueDate;
    @SerializedName("due_payment")
    private String duePayment;
    @Expose
    private String enddate;
    @SerializedName("grace_periods")
    private String gracePeriods;
    @Expose
    private long id;
    @SerializedName("package_id")
    private long packageId;
    @SerializedName("payment_status")
    private String paymentStatus;
    @Expose
    private String startdate;
    /**
     * A Boolean wrapper, so it stays null when the key is missing; unboxing it in a condition
     * would then throw NullPointerException.
     */
    @Expose
    private Boolean status;
    /**
     * Filled from the package_type key, even though the field and its accessors say payment type.
     */
    @SerializedName("package_type")
    private String paymentType;
    @SerializedName("package")
    private Package packages;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDuePayment() {
        return duePayment;
    }

    public void setDuePayment(String duePayment) {
        this.duePayment = duePayment;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getGracePeriods() {
        return gracePeriods;
    }

    public void setGracePeriods(String gracePeriods) {
        this.gracePeriods = gracePeriods;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Package getPackages() {
        return packages;
    }

    public void setPackages(Package packages) {
        this.packages = packages;
    }


}
