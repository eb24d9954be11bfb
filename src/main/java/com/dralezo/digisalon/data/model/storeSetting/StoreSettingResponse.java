/*
 * Reply that Gson reads from the settings update call, with status and message read back through
 * the getters.
 */
package com.dralezo.digisalon.data.model.storeSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body returned by POST /storesettings/setting_update.
 */
public class StoreSettingResponse {

    /**
     * A missing key reads as false.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
