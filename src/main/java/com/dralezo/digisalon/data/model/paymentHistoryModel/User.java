/*
 * Holds one user record as Gson reads it from JSON, each @SerializedName key filling the
 * m-prefixed field beside it. Getters and setters read and replace those fields directly, with no
 * validation. Boxed Boolean and Long fields are null when their key is absent, and timestamps stay
 * as the strings received.
 */
package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.google.gson.annotations.SerializedName;

public class User{

	/**
	 * Boxed Boolean: blocked and confirmed can each be null, so test them with
	 * Boolean.TRUE.equals(...) rather than unboxing.
	 */
	@SerializedName("blocked")
	private Boolean mBlocked;

	@SerializedName("brand")
	private Long mBrand;

	@SerializedName("confirmed")
	private Boolean mConfirmed;

	@SerializedName("contact_number")
	private String mContactNumber;

	@SerializedName("created_at")
	private String mCreatedAt;

	/**
	 * Taken as sent; it may be null or empty, and nothing here checks it.
	 */
	@SerializedName("device_token")
	private String mDeviceToken;

	@SerializedName("email")
	private String mEmail;

	@SerializedName("id")
	private Long mId;

	/**
	 * Typed as Object, so Gson stores a String, number, map or list depending on the JSON, or
	 * null; cast only after an instanceof check.
	 */
	@SerializedName("image")
	private Object mImage;

	@SerializedName("name")
	private String mName;

	@SerializedName("platform")
	private String mPlatform;

	@SerializedName("provider")
	private String mProvider;

	/**
	 * Boxed Long, null when "role" is absent; this class gives no meaning to its values.
	 */
	@SerializedName("role")
	private Long mRole;

	@SerializedName("updated_at")
	private String mUpdatedAt;

	@SerializedName("username")
	private String mUsername;

	public Boolean getBlocked(){
		return mBlocked;
	}

	public void setBlocked(Boolean blocked){
		this.mBlocked = blocked;
	}

	public Long getBrand(){
		return mBrand;
	}

	public void setBrand(Long brand){
		this.mBrand = brand;
	}

	public Boolean getConfirmed(){
		return mConfirmed;
	}

	public void setConfirmed(Boolean confirmed){
		this.mConfirmed = confirmed;
	}

	public String getContactNumber(){
		return mContactNumber;
	}

	public void setContactNumber(String contactNumber){
		this.mContactNumber = contactNumber;
	}

	public String getCreatedAt(){
		return mCreatedAt;
	}

	public void setCreatedAt(String createdAt){
		this.mCreatedAt = createdAt;
	}

	public String getDeviceToken(){
		return mDeviceToken;
	}

	public void setDeviceToken(String deviceToken){
		this.mDeviceToken = deviceToken;
	}

	public String getEmail(){
		return mEmail;
	}

	public void setEmail(String email){
		this.mEmail = email;
	}

	public Long getId(){
		return mId;
	}

	public void setId(Long id){
		this.mId = id;
	}

	public Object getImage(){
		return mImage;
	}

	public void setImage(Object image){
		this.mImage = image;
	}

	public String getName(){
		return mName;
	}

	public void setName(String name){
		this.mName = name;
	}

	public String getPlatform(){
		return mPlatform;
	}

	public void setPlatform(String platform){
		this.mPlatform = platform;
	}

	public String getProvider(){
		return mProvider;
	}

	public void setProvider(String provider){
		this.mProvider = provider;
	}

	public Long getRole(){
		return mRole;
	}

	public void setRole(Long role){
		this.mRole = role;
	}

	public String getUpdatedAt(){
		return mUpdatedAt;
	}

	public void setUpdatedAt(String updatedAt){
		this.mUpdatedAt = updatedAt;
	}

	public String getUsername(){
		return mUsername;
	}

	public void setUsername(String username){
		this.mUsername = username;
	}
}
