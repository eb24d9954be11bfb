/*
 * Holds a store's display settings as JSON read or written through Gson, which maps each
 * snake_case key onto a field that plain getters and setters expose. The class is Serializable, so
 * a whole instance can also travel through Java serialization.
 */
package com.dralezo.digisalon.data.model.storeSettings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplaySettings implements Serializable {
    /**
     * storeId and userId are primitive longs, so a payload without these keys leaves them at 0
     * rather than null.
     */
    @SerializedName("store_id")
    private long storeId;

    /**
     * The display flags are Strings, not booleans, so whatever text the JSON carries is stored
     * unchanged and callers must compare it as text.
     */
    @SerializedName("display_service_price")
    private String displayServicePrice;

    @SerializedName("display_booking_artist")
    private String displayArtist;

    @SerializedName("user_id")
    private long userId;

    /**
     * The Java name differs from the wire key here and in the next field, so renaming the field
     * keeps JSON working only while the annotation stays.
     */
    @SerializedName("display_title")
    private String nameDisplay;

    @SerializedName("display_contact_number")
    private String contactNumberDisplay;

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getDisplayArtist() {
        return displayArtist;
    }

    public void setDisplayArtist(String displayArtist) {
        this.displayArtist = displayArtist;
    }

    public String getDisplayServicePrice() {
        return displayServicePrice;
    }

    public void setDisplayServicePrice(String displayServicePrice) {
        this.displayServicePrice = displayServicePrice;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public void setNameDisplay(String nameDisplay) {
        this.nameDisplay = nameDisplay;
    }

    public String getContactNumberDisplay() {
        return contactNumberDisplay;
    }

    public void setContactNumberDisplay(String contactNumberDisplay) {
        this.contactNumberDisplay = contactNumberDisplay;
    }

    @Override
    public String toString() {
        return "DisplaySettings{" +
                "storeId=" + storeId +
                ", displayServicePrice='" + displayServicePrice + '\'' +
                ", displayArtist='" + displayArtist + '\'' +
                ", userId=" + userId +
                ", nameDisplay='" + nameDisplay + '\'' +
                ", contactNumberDisplay='" + contactNumberDisplay + '\'' +
                '}';
    }
}
