/*
 * Mirrors a payment object returned by the Razorpay payment service, with each field bound by
 * @SerializedName to its JSON key and read or written through plain accessors. Numbers use Long
 * wrappers and flags use Boolean wrappers, so absent keys stay null rather than 0 or false.
 * Several keys are declared as Object, which lets Gson accept any JSON value for them and leaves
 * callers to check the runtime type.
 */
package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RazorpayResponse {

    /**
     * Read as a whole number, so a fractional JSON value here makes Gson fail the parse; null
     * means the key was absent or null.
     */
    @SerializedName("amount")
    private Long mAmount;
    @SerializedName("amount_refunded")
    private Long mAmountRefunded;
    @SerializedName("bank")
    private String mBank;
    /**
     * Tri-state: true, false, or null when the key is missing, so test it with
     * Boolean.TRUE.equals(getCaptured()) to avoid an unboxing exception.
     */
    @SerializedName("captured")
    private Boolean mCaptured;
    /**
     * With Gson's default handling, an Object field receives a String for a JSON string, a Double
     * for a number, a Map for an object, a List for an array, a Boolean for true or false, and
     * null for null; the same applies to every other Object field here.
     */
    @SerializedName("card_id")
    private Object mCardId;
    @SerializedName("contact")
    private String mContact;
    /**
     * Numeric, unlike the string timestamps in the other models, so the caller must convert it
     * before showing it as a date.
     */
    @SerializedName("created_at")
    private Long mCreatedAt;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("entity")
    private String mEntity;
    @SerializedName("error_code")
    private Object mErrorCode;
    @SerializedName("error_description")
    private Object mErrorDescription;
    /**
     * fee and tax are nullable Longs taken as sent, and this class computes no relation between
     * them and amount.
     */
    @SerializedName("fee")
    private Long mFee;
    /**
     * The payment identifier is a String here, while the ids in the other models are numbers.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("international")
    private Boolean mInternational;
    @SerializedName("invoice_id")
    private Object mInvoiceId;
    @SerializedName("method")
    private String mMethod;
    /**
     * The elements are untyped, and each one is converted by the same Object rules as above.
     */
    @SerializedName("notes")
    private List<Object> mNotes;
    @SerializedName("order_id")
    private String mOrderId;
    @SerializedName("refund_status")
    private Object mRefundStatus;
    /**
     * Stored as the raw status text; this class defines no set of allowed values and makes no
     * comparison itself.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("tax")
    private Long mTax;
    @SerializedName("vpa")
    private Object mVpa;
    @SerializedName("wallet")
    private Object mWallet;

    public Long getAmount() {
        return mAmount;
    }

    public void setAmount(Long amount) {
        mAmount = amount;
    }

    public Long getAmountRefunded() {
        return mAmountRefunded;
    }

    public void setAmountRefunded(Long amountRefunded) {
        mAmountRefunded = amountRefunded;
    }

    public String getBank() {
        return mBank;
    }

    public void setBank(String bank) {
        mBank = bank;
    }

    public Boolean getCaptured() {
        return mCaptured;
    }

    public void setCaptured(Boolean captured) {
        mCaptured = captured;
    }

    public Object getCardId() {
        return mCardId;
    }

    public void setCardId(Object cardId) {
        mCardId = cardId;
    }

    public String getContact() {
        return mContact;
    }

    public void setContact(String contact) {
        mContact = contact;
    }

    public Long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        mCreatedAt = createdAt;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getEntity() {
        return mEntity;
    }

    public void setEntity(String entity) {
        mEntity = entity;
    }

    public Object getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(Object errorCode) {
        mErrorCode = errorCode;
    }

    public Object getErrorDescription() {
        return mErrorDescription;
    }

    public void setErrorDescription(Object errorDescription) {
        mErrorDescription = errorDescription;
    }

    public Long getFee() {
        return mFee;
    }

    public void setFee(Long fee) {
        mFee = fee;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Boolean getInternational() {
        return mInternational;
    }

    public void setInternational(Boolean international) {
        mInternational = international;
    }

    public Object getInvoiceId() {
        return mInvoiceId;
    }

    public void setInvoiceId(Object invoiceId) {
        mInvoiceId = invoiceId;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public List<Object> getNotes() {
        return mNotes;
    }

    public void setNotes(List<Object> notes) {
        mNotes = notes;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public Object getRefundStatus() {
        return mRefundStatus;
    }

    public void setRefundStatus(Object refundStatus) {
        mRefundStatus = refundStatus;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public Long getTax() {
        return mTax;
    }

    public void setTax(Long tax) {
        mTax = tax;
    }

    public Object getVpa() {
        return mVpa;
    }

    public void setVpa(Object vpa) {
        mVpa = vpa;
    }

    public Object getWallet() {
        return mWallet;
    }

    public void setWallet(Object wallet) {
        mWallet = wallet;
    }

}
