/*
 * A salon type filled by Gson from the list reply and carried through a Bundle as a Parcel. It has
 * only getters, so its values are fixed after parsing. The Parcel constructor reads id, title,
 * imageThumbnail and aboutusContent in the same order writeToParcel writes them.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A salon type from GET /servicetypes. Parcelable: the list travels to ServiceTypesDialog in a Bundle.
 */
public class ServiceTypesModel implements Parcelable {

    /**
     * 0 if the reply omits the key, and getId cannot tell that apart from a real id of 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image_thumbnail")
    @Expose
    private String imageThumbnail;

    @SerializedName("aboutus_content")
    @Expose
    private String aboutusContent;

    public ServiceTypesModel() {
    }

    protected ServiceTypesModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        imageThumbnail = in.readString();
        aboutusContent = in.readString();
    }

    /**
     * Rebuilds each item when the list is read back from the Bundle; newArray sizes arrays of
     * them.
     */
    public static final Creator<ServiceTypesModel> CREATOR = new Creator<ServiceTypesModel>() {
        @Override
        public ServiceTypesModel createFromParcel(Parcel in) {
            return new ServiceTypesModel(in);
        }

        @Override
        public ServiceTypesModel[] newArray(int size) {
            return new ServiceTypesModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public String getAboutusContent() {
        return aboutusContent;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(imageThumbnail);
        dest.writeString(aboutusContent);
    }
}
