/*
 * Holds store-level settings, each kept as a raw string, and is the type of
 * AppConfigurationModel's store_setting object. It is Serializable so it can be carried inside
 * that record.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreSettingsModel implements Serializable {

    /**
     * Every setting here, flags like this one included, is a string. Any on/off check is a string
     * comparison done in the caller, and a missing key leaves null rather than a default.
     */
    @SerializedName("display_booking_artist")
    private String displayBookingArtist;

    public String getDisplayBookingArtist() {
        return displayBookingArtist;
    }

    public void setDisplayBookingArtist(String displayBookingArtist) {
        this.displayBookingArtist = displayBookingArtist;
    }

    @SerializedName("store_status")
    private String storeStatus;

    @SerializedName("store_sms")
    private String storeSms;

    /**
     * A free-form server string stored with no formatting or checks.
     */
    @SerializedName("message")
    private String message;

    /**
     * Uses the same JSON key as the per-service field in ServicesModel, but this copy is read from
     * inside store_setting and kept separate.
     */
    @SerializedName("appointment_visit_type")
    private String appointmentVisitType;

    @SerializedName("display_service_price")
    private String displayServicePrice;

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreSms(String storeSms) {
        this.storeSms = storeSms;
    }

    public String getStoreSms() {
        return storeSms;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setAppointmentVisitType(String appointmentVisitType) {
        this.appointmentVisitType = appointmentVisitType;
    }

    public String getAppointmentVisitType() {
        return appointmentVisitType;
    }

    public void setDisplayServicePrice(String displayServicePrice) {
        this.displayServicePrice = displayServicePrice;
    }

    public String getDisplayServicePrice() {
        return displayServicePrice;
    }

    /**
     * Labels use the JSON key names and wrap every value in single quotes, so a null value prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return
                "StoreSettingsModel{" +
                        "store_status = '" + storeStatus + '\'' +
                        ",store_sms = '" + storeSms + '\'' +
                        ",message = '" + message + '\'' +
                        ",appointment_visit_type = '" + appointmentVisitType + '\'' +
                        ",display_service_price = '" + displayServicePrice + '\'' +
                        "}";
    }
}
