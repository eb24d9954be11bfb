/*
 * Describes one membership tier as Gson reads it: a title and id, the app features listed for it,
 * and the list of purchasable plans found under the JSON key package, each a Package from this
 * package.
 */
package com.dralezo.digisalon.data.model.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembershipModel {

    @Expose
    private List<AppfeaturesDatum> appfeaturesData;
    @Expose
    private long id;
    @Expose
    @SerializedName("package")
    private List<Package> packageList;
    @Expose
    private String title;

    public List<AppfeaturesDatum> getAppfeaturesData() {
        return appfeaturesData;
    }

    public void setAppfeaturesData(List<AppfeaturesDatum> appfeaturesData) {
        this.appfeaturesData = appfeaturesData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the list read from the package key; it is null, not empty, when the key is absent.
     */
    public List<Package> getPackage() {
        return packageList;
    }

    public void setPackage(List<Package> packageList) {
        this.packageList = packageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
