package com.dralezo.digisalon.data.model.mainstore;

import com.dralezo.digisalon.data.model.serviceTypeModel.ServiceType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store as GET /stores/{id} returns it, with its service type as an object.
 */
public class MainStore {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("servicetype")
    private ServiceType servicetype;

    public String getDescription() {
        return description;
    }

    public ServiceType getServicetype() {
        return servicetype;
    }
}
