/*
 * Groups the two JSON bodies of an add-customer call. Request is filled once through its
 * constructor and written by Gson as the outgoing body. Response is filled by Gson from the reply,
 * including nested Brand and StoresItem objects. The outer class holds no state, and both nested
 * classes are static, so either can be created without an AddCustomer instance.
 */
package com.dralezo.digisalon.data.model.addCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dralezo.digisalon.data.api.model.StoresItem;

import java.util.List;

public class AddCustomer {



    /**
     * Outgoing body. The constructor sets all five fields, but only name, contact number and brand
     * have accessors, so email and store can only be given at construction.
     */
    public static class Request {

        @Expose
        private String name;
        /**
         * Written under the key contact_number rather than the field name contactNumber.
         */
        @SerializedName("contact_number")
        private String contactNumber;
        /**
         * Primitive long, so Gson always writes a number here, never null and never an omitted
         * key.
         */
        @Expose
        private long brand;
        @Expose
        private String email;
        /**
         * The key store is the same as the field name, so this annotation only restates it.
         */
        @Expose
        @SerializedName("store")
        private long store;

        /**
         * Arguments come as name, contact number, email, brand id, store id, which is not the
         * field order; for example new Request(n, phone, mail, 3, 12) sends brand 3 and store 12.
         */
        public Request(String mName, String mContactNumber, String mEmail, long mBrandId,long mStoreId) {
            name = mName;
            contactNumber = mContactNumber;
            brand = mBrandId;
            email = mEmail;
            store = mStoreId ;
        }

        public long getBrand() {
            return brand;
        }

        public void setBrand(long brand) {
            this.brand = brand;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
    /**
     * Reply body, mapped only by the key on each field. Boxed fields such as Long and Boolean, and
     * the lists, stay null whenever the reply leaves out their key, so check them before unboxing
     * or iterating.
     */
    public static class Response {

        @SerializedName("address")
        private String mAddress;
        /**
         * bookings and feedbacks are read as lists of strings, so a JSON object inside either
         * array makes Gson throw while parsing.
         */
        @SerializedName("bookings")
        private List<String> mBookings;
        @SerializedName("brand")
        private Brand mBrand;
        @SerializedName("contact_number")
        private String mContactNumber;
        @SerializedName("created_at")
        private String mCreatedAt;
        @SerializedName("date_of_birth")
        private String mDateOfBirth;
        @SerializedName("email")
        private String mEmail;
        @SerializedName("feedbacks")
        private List<String> mFeedbacks;
        @SerializedName("id")
        private Long mId;
        @SerializedName("image")
        private String mImage;
        @SerializedName("marriage_anniversary")
        private String mMarriageAnniversary;
        @SerializedName("message")
        private String mMessage;
        @SerializedName("name")
        private String mName;
        /**
         * phone is a Long while contact_number is a String. The two keys are mapped on their own,
         * so one can be set while the other is null.
         */
        @SerializedName("phone")
        private Long mPhone;
        /**
         * Boolean wrapper: getStatus returns null rather than false when the key is missing, and
         * unboxing that null throws NullPointerException.
         */
        @SerializedName("status")
        private Boolean mStatus;
        /**
         * Each store is decoded as StoresItem from the api model package, not as the bookingModel
         * Store class.
         */
        @SerializedName("stores")
        private List<StoresItem> mStores;
        @SerializedName("updated_at")
        private String mUpdatedAt;

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            mAddress = address;
        }

        public List<String> getBookings() {
            return mBookings;
        }

        public void setBookings(List<String> bookings) {
            mBookings = bookings;
        }

        public Brand getBrand() {
            return mBrand;
        }

        public void setBrand(Brand brand) {
            mBrand = brand;
        }

        public String getContactNumber() {
            return mContactNumber;
        }

        public void setContactNumber(String contactNumber) {
            mContactNumber = contactNumber;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(String createdAt) {
            mCreatedAt = createdAt;
        }

        public String getDateOfBirth() {
            return mDateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            mDateOfBirth = dateOfBirth;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public List<String> getFeedbacks() {
            return mFeedbacks;
        }

        public void setFeedbacks(List<String> feedbacks) {
            mFeedbacks = feedbacks;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getImage() {
            return mImage;
        }

        public void setImage(String image) {
            mImage = image;
        }

        public String getMarriageAnniversary() {
            return mMarriageAnniversary;
        }

        public void setMarriageAnniversary(String marriageAnniversary) {
            mMarriageAnniversary = marriageAnniversary;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public Long getPhone() {
            return mPhone;
        }

        public void setPhone(Long phone) {
            mPhone = phone;
        }

        public Boolean getStatus() {
            return mStatus;
        }

        public void setStatus(Boolean status) {
            mStatus = status;
        }

        public List<StoresItem> getStores() {
            return mStores;
        }

        public void setStores(List<StoresItem> stores) {
            mStores = stores;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            mUpdatedAt = updatedAt;
        }

    }

}
