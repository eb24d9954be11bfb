/*
 * Holds one store record as Gson reads it from JSON: each @SerializedName key fills the m-prefixed
 * field beside it, and the paired getters and setters read or overwrite that field directly, with
 * no checks or conversion. Numbers, flags and coordinates use boxed types, so a key that is
 * missing or null in the JSON leaves its field null rather than zero or false. Timestamps stay as
 * the raw strings received, and the keys whose shape is not fixed are typed as Object.
 */
package com.dralezo.digisalon.data.model.paymentHistoryModel;

import com.google.gson.annotations.SerializedName;

public class Store{

	@SerializedName("address")
	private String mAddress;

	/**
	 * Declared as Object, so Gson fills it with whatever the JSON holds: a JSON object becomes a
	 * map, an array a list, a number a Double and text a String. Callers must check the runtime
	 * type before casting.
	 */
	@SerializedName("auto_post")
	private Object mAutoPost;

	@SerializedName("auto_post_days")
	private Object mAutoPostDays;

	@SerializedName("auto_post_time")
	private Object mAutoPostTime;

	/**
	 * Boxed Long: stays null when "brand" is absent or null, so unboxing it to a long in a caller
	 * throws a NullPointerException.
	 */
	@SerializedName("brand")
	private Long mBrand;

	@SerializedName("city")
	private String mCity;

	@SerializedName("contact_number")
	private String mContactNumber;

	@SerializedName("country")
	private String mCountry;

	/**
	 * Kept as the raw timestamp string; nothing here parses or checks its format.
	 */
	@SerializedName("created_at")
	private String mCreatedAt;

	@SerializedName("description")
	private String mDescription;

	@SerializedName("email")
	private String mEmail;

	@SerializedName("id")
	private Long mId;

	/**
	 * Boxed Boolean with three states: true, false, or null when the key is absent.
	 */
	@SerializedName("is_primary")
	private Boolean mIsPrimary;

	/**
	 * Latitude and longitude are independent boxed Doubles, so either can be null without the
	 * other; check both before using them as a coordinate pair.
	 */
	@SerializedName("latitude")
	private Double mLatitude;

	@SerializedName("longitude")
	private Double mLongitude;

	@SerializedName("postal")
	private String mPostal;

	@SerializedName("pushnotification")
	private Object mPushnotification;

	@SerializedName("servicetype")
	private Long mServicetype;

	@SerializedName("state")
	private String mState;

	@SerializedName("status")
	private Boolean mStatus;

	@SerializedName("title")
	private String mTitle;

	@SerializedName("updated_at")
	private String mUpdatedAt;

	@SerializedName("usertype")
	private Long mUsertype;

	@SerializedName("websendsmshistory")
	private Object mWebsendsmshistory;

	public String getAddress(){
		return mAddress;
	}

	public void setAddress(String address){
		this.mAddress = address;
	}

	/**
	 * Returns the same reference Gson stored, not a copy, so changes to a returned map or list
	 * show through this object.
	 */
	public Object getAutoPost(){
		return mAutoPost;
	}

	public void setAutoPost(Object autoPost){
		this.mAutoPost = autoPost;
	}

	public Object getAutoPostDays(){
		return mAutoPostDays;
	}

	public void setAutoPostDays(Object autoPostDays){
		this.mAutoPostDays = autoPostDays;
	}

	public Object getAutoPostTime(){
		return mAutoPostTime;
	}

	public void setAutoPostTime(Object autoPostTime){
		this.mAutoPostTime = autoPostTime;
	}

	public Long getBrand(){
		return mBrand;
	}

	public void setBrand(Long brand){
		this.mBrand = brand;
	}

	public String getCity(){
		return mCity;
	}

	public void setCity(String city){
		this.mCity = city;
	}

	public String getContactNumber(){
		return mContactNumber;
	}

	public void setContactNumber(String contactNumber){
		this.mContactNumber = contactNumber;
	}

	public String getCountry(){
		return mCountry;
	}

	public void setCountry(String country){
		this.mCountry = country;
	}

	public String getCreatedAt(){
		return mCreatedAt;
	}

	public void setCreatedAt(String createdAt){
		this.mCreatedAt = createdAt;
	}

	public String getDescription(){
		return mDescription;
	}

	public void setDescription(String description){
		this.mDescription = description;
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

	public Boolean getIsPrimary(){
		return mIsPrimary;
	}

	public void setIsPrimary(Boolean isPrimary){
		this.mIsPrimary = isPrimary;
	}

	public Double getLatitude(){
		return mLatitude;
	}

	public void setLatitude(Double latitude){
		this.mLatitude = latitude;
	}

	public Double getLongitude(){
		return mLongitude;
	}

	public void setLongitude(Double longitude){
		this.mLongitude = longitude;
	}

	public String getPostal(){
		return mPostal;
	}

	public void setPostal(String postal){
		this.mPostal = postal;
	}

	public Object getPushnotification(){
		return mPushnotification;
	}

	public void setPushnotification(Object pushnotification){
		this.mPushnotification = pushnotification;
	}

	public Long getServicetype(){
		return mServicetype;
	}

	public void setServicetype(Long servicetype){
		this.mServicetype = servicetype;
	}

	public String getState(){
		return mState;
	}

	public void setState(String state){
		this.mState = state;
	}

	public Boolean getStatus(){
		return mStatus;
	}

	public void setStatus(Boolean status){
		this.mStatus = status;
	}

	public String getTitle(){
		return mTitle;
	}

	public void setTitle(String title){
		this.mTitle = title;
	}

	public String getUpdatedAt(){
		return mUpdatedAt;
	}

	public void setUpdatedAt(String updatedAt){
		this.mUpdatedAt = updatedAt;
	}

	public Long getUsertype(){
		return mUsertype;
	}

	public void setUsertype(Long usertype){
		this.mUsertype = usertype;
	}

	public Object getWebsendsmshistory(){
		return mWebsendsmshistory;
	}

	public void setWebsendsmshistory(Object websendsmshistory){
		this.mWebsendsmshistory = websendsmshistory;
	}
}
