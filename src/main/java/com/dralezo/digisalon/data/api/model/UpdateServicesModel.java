package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST /storeservices/changestatus: the services with their status.
 */
public class UpdateServicesModel {

    @SerializedName("services")
    @Expose
    private List<ServicesModel> services;

    public void setServices(List<ServicesModel> services) {
        this.services = services;
    }
}
