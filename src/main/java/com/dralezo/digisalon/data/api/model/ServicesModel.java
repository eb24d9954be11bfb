/*
 * Holds one salon service as Gson maps it from JSON, and lets it travel between Android components
 * as a Parcelable. Parcel writing and reading are matched by hand: writeToParcel writes the fields
 * in one fixed sequence, and the Parcel constructor reads them in that same sequence. Subclasses
 * such as BookingServices add their own fields after these. Apart from that pairing the class
 * holds no logic, and toString only builds a text form.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServicesModel implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Price is an int, so a fractional JSON value such as 12.5 fails to parse rather than being
     * rounded.
     */
    @SerializedName("price")
    private int price;

    /**
     * Gson accepts either key, tat or repeat_after_days, when reading, but writes only tat. For
     * example, {"repeat_after_days": 30} gives getRepeatAfterDays() == 30 and serializes back as
     * "tat": 30.
     */
    @SerializedName(value = "tat", alternate = "repeat_after_days")
    private int repeatAfterDays;

    @SerializedName("category")
    private int category;

    @SerializedName("storecategory")
    private int storeCategory;

    @SerializedName("image")
    private String image;

    @SerializedName("sub_category")
    private int subCategory;

    @SerializedName("image_id")
    private int imageId;

    @SerializedName("image_thumbnail")
    private String imageThumbnail;

    @SerializedName("sub_category_name")
    private String subCategoryName;

    /**
     * An absent status key leaves false; in the Parcel the value travels as one byte, 1 for true
     * and 0 for false.
     */
    @SerializedName("status")
    private boolean status;

    public int getStoreCategory() {
        return storeCategory;
    }

    public void setStoreCategory(int storeCategory) {
        this.storeCategory = storeCategory;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getAppointmentVisitType() {
        return appointmentVisitType;
    }

    public void setAppointmentVisitType(String appointmentVisitType) {
        this.appointmentVisitType = appointmentVisitType;
    }

    /**
     * Declared among the accessors, but mapped and parcelled like the other fields; this field and
     * duration are the last two entries in the Parcel.
     */
    @SerializedName("appointment_visit_type")
    private String appointmentVisitType;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @SerializedName("duration")
    private int duration;

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRepeatAfterDays() {
        return repeatAfterDays;
    }

    public void setRepeatAfterDays(int repeatAfterDays) {
        this.repeatAfterDays = repeatAfterDays;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    @Override
    public String toString() {
        return "ServicesModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", repeatAfterDays=" + repeatAfterDays +
                ", category=" + category +
                ", storeCategory=" + storeCategory +
                ", image='" + image + '\'' +
                ", subCategory=" + subCategory +
                ", imageId=" + imageId +
                ", imageThumbnail='" + imageThumbnail + '\'' +
                ", subCategoryName='" + subCategoryName + '\'' +
                ", status=" + status +
                ", appointmentVisitType='" + appointmentVisitType + '\'' +
                ", duration=" + duration +
                '}';
    }

    /**
     * Gson builds instances through this no-arg constructor before filling the fields.
     */
    public ServicesModel() {
    }

    /**
     * Reads the 15 values in exactly the order writeToParcel writes them. A new field needs its
     * read and its write inserted at the same position on both sides, or every later value shifts.
     */
    protected ServicesModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        price = in.readInt();
        repeatAfterDays = in.readInt();
        category = in.readInt();
        storeCategory = in.readInt();
        image = in.readString();
        subCategory = in.readInt();
        imageId = in.readInt();
        imageThumbnail = in.readString();
        subCategoryName = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 byte written for status.
        status = in.readByte() != 0;
        appointmentVisitType = in.readString();
        duration = in.readInt();
    }

    /**
     * Always builds a plain ServicesModel, so each subclass that adds fields needs its own
     * CREATOR.
     */
    public static final Creator<ServicesModel> CREATOR = new Creator<ServicesModel>() {
        @Override
        public ServicesModel createFromParcel(Parcel in) {
            return new ServicesModel(in);
        }

        @Override
        public ServicesModel[] newArray(int size) {
            return new ServicesModel[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings may be null, and Parcel writes and reads them back as null, while the ints and the
     * status byte always carry a value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeInt(price);
        parcel.writeInt(repeatAfterDays);
        parcel.writeInt(category);
        parcel.writeInt(storeCategory);
        parcel.writeString(image);
        parcel.writeInt(subCategory);
        parcel.writeInt(imageId);
        parcel.writeString(imageThumbnail);
        parcel.writeString(subCategoryName);
        parcel.writeByte((byte) (status ? 1 : 0));
        parcel.writeString(appointmentVisitType);
        parcel.writeInt(duration);
    }
}
