/*
 * Write-only request body: the caller fills the three fields through the setters and Gson writes
 * them under their snake_case keys, since there are no getters.
 */
package com.dralezo.digisalon.data.model.oneSignal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's OneSignal subscription, posted to /onesignalinfos.
 */
public class OneSignalModel {

    /**
     * A primitive, so it is sent as 0 if setUserId is never called.
     */
    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("player_id")
    private String playerId;

    @Expose
    @SerializedName("token")
    private String token;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
