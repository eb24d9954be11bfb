/*
 * Reply to the display-settings update, with the same two fields as StoreSettingResponse but a
 * type of its own.
 */
package com.dralezo.digisalon.data.model.storeSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body returned by POST /storesettings/display_setting_update.
 */
public class DisplaySettingsResponse {

    /**
     * If the key is absent, it reads as false.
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
