/*
 * Read-only model that Gson fills from the service-type JSON. getServices returns the parsed list
 * itself, so edits callers make to its Service items (price, repeat days, checked) stay on this
 * object.
 */
package com.dralezo.digisalon.data.model.serviceTypeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A service type (salon kind) from GET /servicetypes, with its services.
 */
public class ServiceType {

    /**
     * Boxed, so a missing id is null rather than 0.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("about_us")
    private String aboutUs;

    @Expose
    @SerializedName("services")
    private List<Service> services;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public List<Service> getServices() {
        return services;
    }
}
