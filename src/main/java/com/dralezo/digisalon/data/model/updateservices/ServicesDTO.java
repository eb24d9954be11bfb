/*
 * Request item that is mostly written: a caller copies a service's id, name, price and repeat days
 * into it, and Gson writes the fields under their snake_case keys. Only price and repeatDays can
 * be read back.
 */
package com.dralezo.digisalon.data.model.updateservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service of the list sent by ServiceSave.Request ("services_list"): the store's price
 * and repeat days for it.
 */
public class ServicesDTO {

    @Expose
    @SerializedName("service_id")
    private String serviceId;

    @Expose
    @SerializedName("service_name")
    private String serviceName;

    /**
     * Price and repeat days stay strings holding whatever the user typed; nothing here parses or
     * validates them.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("repeat_days")
    private String repeatDays;

    /**
     * Boxed, so an unset image id stays null and, with Gson's default settings, is left out
     * instead of sent as 0.
     */
    @Expose
    @SerializedName("image_id")
    private Long imageId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }
}
