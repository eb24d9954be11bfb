/*
 * Describes one uploaded file as returned in JSON. Gson fills each m-prefixed field from the
 * snake_case key in its annotation, and the accessors expose the fields without the prefix.
 * Timestamps, size and hashes all stay Strings, so nothing is parsed or checked here. Unlike
 * DisplaySettings, this type does not implement Serializable.
 */
package com.dralezo.digisalon.data.model.upload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageUpload {

    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("ext")
    private String mExt;
    @SerializedName("hash")
    private String mHash;
    /**
     * This is a boxed Long, so a missing id stays null, and unboxing getId() into a long would
     * then throw a NullPointerException.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("mime")
    private String mMime;
    @SerializedName("name")
    private String mName;
    @SerializedName("provider")
    private String mProvider;
    /**
     * Because this is declared as Object, Gson fills it with a generic structure that follows the
     * JSON: a map for an object, a list for an array, a Double for a number.
     */
    @SerializedName("provider_metadata")
    private Object mProviderMetadata;
    /**
     * Elements are also typed Object, so each arrives as a map, list, string, number or boolean,
     * depending on its JSON form.
     */
    @SerializedName("related")
    private List<Object> mRelated;
    @SerializedName("sha256")
    private String mSha256;
    /**
     * Size is a String rather than a number, so arithmetic on it needs an explicit parse first.
     */
    @SerializedName("size")
    private String mSize;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("url")
    private String mUrl;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getMime() {
        return mMime;
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public Object getProviderMetadata() {
        return mProviderMetadata;
    }

    public void setProviderMetadata(Object providerMetadata) {
        mProviderMetadata = providerMetadata;
    }

    public List<Object> getRelated() {
        return mRelated;
    }

    public void setRelated(List<Object> related) {
        mRelated = related;
    }

    public String getSha256() {
        return mSha256;
    }

    public void setSha256(String sha256) {
        mSha256 = sha256;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        // Labels use the prefixed field names, not the JSON keys, and the two Object-typed values
        // print through their own toString.
        return "ImageUpload{" +
                "mCreatedAt='" + mCreatedAt + '\'' +
                ", mExt='" + mExt + '\'' +
                ", mHash='" + mHash + '\'' +
                ", mId=" + mId +
                ", mMime='" + mMime + '\'' +
                ", mName='" + mName + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mProviderMetadata=" + mProviderMetadata +
                ", mRelated=" + mRelated +
                ", mSha256='" + mSha256 + '\'' +
                ", mSize='" + mSize + '\'' +
                ", mUpdatedAt='" + mUpdatedAt + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
