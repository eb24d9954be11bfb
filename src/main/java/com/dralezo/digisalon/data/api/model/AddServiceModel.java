/*
 * Adds three fields to the service data: a staff list read from responses, a store id, and a
 * user-id string sent in requests.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dralezo.digisalon.data.model.staff.Staff;

import java.util.List;

public class AddServiceModel extends ServicesModel {

    @SerializedName("stafflist")
    @Expose(serialize = false)
    private List<Staff> staffList;

    @SerializedName("store")
    @Expose
    private long store;

    @SerializedName("userIds")
    @Expose(deserialize = false)
    private String userIds;

    public List<Staff> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<Staff> staffList) {
        this.staffList = staffList;
    }

    public long getStore() {
        return store;
    }

    public void setStore(long store) {
        this.store = store;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
