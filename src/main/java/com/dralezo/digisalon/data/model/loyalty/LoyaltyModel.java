/*
 * Loyalty settings that are read from the server and sent back after editing. The id arrives only
 * through deserialization. The points, the status flag and the store id have setters, so the same
 * object can be edited and sent back.
 */
package com.dralezo.digisalon.data.model.loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A store's loyalty settings (GET and PUT /storeloyaltypointssettings). Serializable because
 * AppConfigurationModel holds one. Points are kept as the strings the user typed.
 */
public class LoyaltyModel implements Serializable {

    @Expose
    @SerializedName("id")
    private long id;

    /**
     * The points are strings, so typed values are sent unparsed. Callers that compute with points
     * must parse them and handle text that is not a number.
     */
    @Expose
    @SerializedName("point_award")
    private String pointAward;

    @Expose
    @SerializedName("point_redeem")
    private String pointRedeem;

    /**
     * A primitive, so a missing status key reads as false.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    /**
     * Write-only, since there is no getter; only the outgoing body uses the store id.
     */
    @Expose
    @SerializedName("store_id")
    private long storeId;

    public long getId() {
        return id;
    }

    public String getPointAward() {
        return pointAward;
    }

    public void setPointAward(String pointAward) {
        this.pointAward = pointAward;
    }

    public String getPointRedeem() {
        return pointRedeem;
    }

    public void setPointRedeem(String pointRedeem) {
        this.pointRedeem = pointRedeem;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
