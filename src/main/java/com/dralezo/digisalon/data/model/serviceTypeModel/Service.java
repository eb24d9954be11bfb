package com.dralezo.digisalon.data.model.serviceTypeModel;

import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service of a service type (GET /servicetypes). price and repeatDays are edited in place as
 * the user types; checked is screen state only (transient, so Gson neither reads nor writes it).
 */
public class Service {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private ImageUpload image;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("repeat_days")
    private String repeatDays;

    private transient boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ImageUpload getImage() {
        return image;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
