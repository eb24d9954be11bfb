/*
 * Models the customer nested inside a booking, decoded by Gson from snake_case keys. Each field
 * has two accessor pairs, an m-prefixed one such as getmName and a plain one such as getName. Both
 * pairs read and write the same field, so a value set through one is seen through the other.
 * Several fields are typed as Object and hold whatever JSON type arrives.
 */
package com.dralezo.digisalon.data.model.bookingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    /**
     * Object typed: Gson fills it with a String, Double, Boolean, list, map or null depending on
     * the JSON, so check the type before casting.
     */
    @SerializedName("address")
    private Object mAddress;
    /**
     * Only the brand's numeric id is kept, as a Long, unlike the nested Brand object in the
     * add-customer reply.
     */
    @SerializedName("brand")
    private Long mBrand;
    @SerializedName("contact_number")
    private String mContactNumber;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("date_of_birth")
    private Object mDateOfBirth;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("id")
    private Long mId;
    @SerializedName("marriage_anniversary")
    private Object mMarriageAnniversary;
    @SerializedName("name")
    private String mName;
    /**
     * status is Object here, while Store and Service read it as Boolean. A JSON true arrives as
     * Boolean.TRUE, and a JSON number arrives as a Double.
     */
    @SerializedName("status")
    private Object mStatus;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @Expose
    private Image image;

    /**
     * The m-prefixed accessors from here and the plain ones further down share the same fields, so
     * changing a field's type means updating both pairs.
     */
    public Object getmAddress() {
        return mAddress;
    }

    public void setmAddress(Object mAddress) {
        this.mAddress = mAddress;
    }

    public Long getmBrand() {
        return mBrand;
    }

    public void setmBrand(Long mBrand) {
        this.mBrand = mBrand;
    }

    public String getmContactNumber() {
        return mContactNumber;
    }

    public void setmContactNumber(String mContactNumber) {
        this.mContactNumber = mContactNumber;
    }

    public String getmCreatedAt() {
        return mCreatedAt;
    }

    public void setmCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public Object getmDateOfBirth() {
        return mDateOfBirth;
    }

    public void setmDateOfBirth(Object mDateOfBirth) {
        this.mDateOfBirth = mDateOfBirth;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public Object getmMarriageAnniversary() {
        return mMarriageAnniversary;
    }

    public void setmMarriageAnniversary(Object mMarriageAnniversary) {
        this.mMarriageAnniversary = mMarriageAnniversary;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public Object getmStatus() {
        return mStatus;
    }

    public void setmStatus(Object mStatus) {
        this.mStatus = mStatus;
    }

    public String getmUpdatedAt() {
        return mUpdatedAt;
    }

    public void setmUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Plain-named accessors over the same fields as the m-prefixed pair above.
     */
    public Object getAddress() {
        return mAddress;
    }

    public void setAddress(Object address) {
        mAddress = address;
    }

    public Long getBrand() {
        return mBrand;
    }

    public void setBrand(Long brand) {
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

    public Object getDateOfBirth() {
        return mDateOfBirth;
    }

    public void setDateOfBirth(Object dateOfBirth) {
        mDateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Object getMarriageAnniversary() {
        return mMarriageAnniversary;
    }

    public void setMarriageAnniversary(Object marriageAnniversary) {
        mMarriageAnniversary = marriageAnniversary;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Object getStatus() {
        return mStatus;
    }

    public void setStatus(Object status) {
        mStatus = status;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // image is left out of this summary. Object fields print through their own toString, so a
        // JSON number stored in one shows as a Double, for example 12 prints as 12.0.
        return "Customer{" +
                "mAddress=" + mAddress +
                ", mBrand=" + mBrand +
                ", mContactNumber='" + mContactNumber + '\'' +
                ", mCreatedAt='" + mCreatedAt + '\'' +
                ", mDateOfBirth=" + mDateOfBirth +
                ", mEmail='" + mEmail + '\'' +
                ", mId=" + mId +
                ", mMarriageAnniversary=" + mMarriageAnniversary +
                ", mName='" + mName + '\'' +
                ", mStatus=" + mStatus +
                ", mUpdatedAt='" + mUpdatedAt + '\'' +
                '}';
    }
}
