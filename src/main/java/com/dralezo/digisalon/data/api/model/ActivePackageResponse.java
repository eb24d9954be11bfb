package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /storesubscriptions: the store's active subscription under "data".
 */
public class ActivePackageResponse {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("data")
    @Expose
    private DataResponse data;

    public boolean isStatus() {
        return status;
    }

    public DataResponse getData() {
        return data;
    }
}
