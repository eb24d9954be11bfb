/*
 * Groups plans for payment history under one service: an id, a title, a servicetype code and
 * timestamps, with the plans themselves in the list read from the package key.
 */
package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Packages {

    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("id")
    private Long mId;
    @SerializedName("package")
    private List<Package> mPackage;
    @SerializedName("servicetype")
    private Long mServicetype;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_at")
    private String mUpdatedAt;


    /**
     * Unlike the other accessors in this class, the ones for the plan list keep the m prefix in
     * their names; the list is null when the package key is absent.
     */
    public List<Package> getmPackage() {
        return mPackage;
    }

    public void setmPackage(List<Package> mPackage) {
        this.mPackage = mPackage;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    /**
     * Uses the same servicetype key as Package, read as a nullable Long.
     */
    public Long getServicetype() {
        return mServicetype;
    }

    public void setServicetype(Long servicetype) {
        mServicetype = servicetype;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
