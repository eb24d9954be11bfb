/*
 * Read-only model that Gson fills from a staff JSON object, nested lists included: each permission
 * becomes a ModulePermission and each service a ServicesModel.
 */
package com.dralezo.digisalon.data.model.staff;

import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.permission.ModulePermission;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A staff member from GET /staff/staffList or /staff/staffDetail/{id}.
 */
public class Staff {

    /**
     * Boxed, so it is null when the key is absent, unlike roleId and imageId, which read as 0.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    @Expose
    @SerializedName("role_id")
    private int roleId;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * A number, the same kind of value that StaffModel.Request and UpdateStaff.Request send as
     * image_id; image and imageThumbnail stay as the strings the server sends.
     */
    @Expose
    @SerializedName("image_id")
    private long imageId;

    @Expose
    @SerializedName("image_thumbnail")
    private String imageThumbnail;

    /**
     * Null, not empty, when the key is absent, so callers should check before iterating; the same
     * holds for services.
     */
    @Expose
    @SerializedName("modulepermissions")
    private List<ModulePermission> modulepermissions;

    @Expose
    @SerializedName("services")
    private List<ServicesModel> services;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getImage() {
        return image;
    }

    public long getImageId() {
        return imageId;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public List<ModulePermission> getModulepermissions() {
        return modulepermissions;
    }

    public List<ServicesModel> getServices() {
        return services;
    }
}
