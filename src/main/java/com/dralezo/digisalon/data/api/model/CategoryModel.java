/*
 * A category as the server sends it, and also a Parcelable copy for passing between screens. Gson
 * fills it through the no-argument constructor. The Parcel constructor and writeToParcel must walk
 * the same eight fields in the same order. The setters let a caller edit title, description, image
 * and status, while id, serviceCount and subCategory stay as received.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A store category. Parcelable: it travels to CategoryAddEditDialog in a Bundle.
 * The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class CategoryModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image_id")
    @Expose
    private int imageId;

    @SerializedName("image_thumbnail")
    @Expose
    private String imageThumbnail;

    @SerializedName("service_count")
    @Expose
    private int serviceCount;

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("sub_category")
    @Expose
    private List<SubCategoryItem> subCategory;

    public CategoryModel() {
    }

    /**
     * If a field is added to writeToParcel and not here at the same position, every later read
     * shifts; for example, a new int written after title would be read back as description.
     */
    protected CategoryModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        imageId = in.readInt();
        imageThumbnail = in.readString();
        serviceCount = in.readInt();
        // A boolean is stored as a byte: true is written as 1 and read back as 1 != 0, which is
        // true.
        status = in.readByte() != 0;
        // Mirrors writeTypedList, so a null subCategory list comes back as null rather than as an
        // empty list.
        subCategory = in.createTypedArrayList(SubCategoryItem.CREATOR);
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    public int getId() {
        return id;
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

    public int getServiceCount() {
        return serviceCount;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<SubCategoryItem> getSubCategory() {
        return subCategory;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(imageId);
        dest.writeString(imageThumbnail);
        dest.writeInt(serviceCount);
        dest.writeByte((byte) (status ? 1 : 0));
        // Writes each SubCategoryItem through its own writeToParcel, and that item's CREATOR reads
        // it back.
        dest.writeTypedList(subCategory);
    }
}
