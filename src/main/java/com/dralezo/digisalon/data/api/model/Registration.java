/*
 * Carries sign-up data both ways. Request is filled screen by screen through its setters, moved
 * between screens as a Parcel, then turned into the JSON body by Gson; Response is filled by Gson
 * from the reply. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so the two must always change together. Apart from getStoreType, Request has only
 * setters, so the app writes its values but does not read them back.
 */
package com.dralezo.digisalon.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralezo.digisalon.data.model.UtmModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body and reply of POST /userauthentication/register.
 */
public class Registration {

    /**
     * Filled across the sign-up screens and handed on in the "registerData" extra, hence
     * Parcelable. utmModel is not parcelled: it is set on the last screen, just before sending.
     */
    public static class Request implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("number")
        @Expose
        private String number;

        @SerializedName("store_title")
        @Expose
        private String storeTitle;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * Primitive, so a store type that is never set is sent as 0 rather than left out. The same
         * holds for imageId, countryId and industryType.
         */
        @SerializedName("store_type")
        @Expose
        private int storeType;

        @SerializedName("appointment_visit_type")
        @Expose
        private String appointmentVisitType;

        @SerializedName("image_id")
        @Expose
        private int imageId;

        @SerializedName("address")
        @Expose
        private String address;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("state")
        @Expose
        private String state;

        @SerializedName("postal")
        @Expose
        private String postal;

        @SerializedName("country")
        @Expose
        private String country;

        /**
         * Latitude and longitude are kept and sent as text, so the JSON carries whatever string
         * the screen set, unchanged.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;

        @SerializedName("longitude")
        @Expose
        private String longitude;

        @SerializedName("country_id")
        @Expose
        private int countryId;

        @SerializedName("currency")
        @Expose
        private String currency;

        @SerializedName("industry_type")
        @Expose
        private int industryType;

        /**
         * A null list survives the Parcel trip: writeTypedList marks it with -1 and
         * createTypedArrayList turns that back into null, not into an empty list.
         */
        @SerializedName("services")
        @Expose
        private List<ServicesModel> services;

        @SerializedName("utm")
        @Expose
        private UtmModel utmModel;

        public Request() {
        }

        /**
         * Reads the 19 parcelled values in writeToParcel's order. A Parcel holds no field names,
         * so reading one value out of step puts every later value in the wrong field; for example,
         * swapping the storeType and description reads an int where a string was written. utmModel
         * is not read here and stays null.
         */
        protected Request(Parcel in) {
            name = in.readString();
            email = in.readString();
            number = in.readString();
            storeTitle = in.readString();
            description = in.readString();
            storeType = in.readInt();
            appointmentVisitType = in.readString();
            imageId = in.readInt();
            address = in.readString();
            city = in.readString();
            state = in.readString();
            postal = in.readString();
            country = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            countryId = in.readInt();
            currency = in.readString();
            industryType = in.readInt();
            services = in.createTypedArrayList(ServicesModel.CREATOR);
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a Request from the extra;
         * newArray serves arrays of Requests.
         */
        public static final Creator<Request> CREATOR = new Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel in) {
                return new Request(in);
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setStoreTitle(String storeTitle) {
            this.storeTitle = storeTitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStoreType() {
            return storeType;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }

        public void setAppointmentVisitType(String appointmentVisitType) {
            this.appointmentVisitType = appointmentVisitType;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setPostal(String postal) {
            this.postal = postal;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setIndustryType(int industryType) {
            this.industryType = industryType;
        }

        public void setServices(List<ServicesModel> services) {
            this.services = services;
        }

        /**
         * A Request rebuilt from a Parcel has a null utmModel. This call must therefore come after
         * the object is read back and before the body is sent.
         */
        public void setUtmModel(UtmModel utmModel) {
            this.utmModel = utmModel;
        }

        /**
         * 0 because none of the parcelled values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 19 values in the order the Parcel constructor reads them. flags is not passed
         * on to anything.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(email);
            dest.writeString(number);
            dest.writeString(storeTitle);
            dest.writeString(description);
            dest.writeInt(storeType);
            dest.writeString(appointmentVisitType);
            dest.writeInt(imageId);
            dest.writeString(address);
            dest.writeString(city);
            dest.writeString(state);
            dest.writeString(postal);
            dest.writeString(country);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeInt(countryId);
            dest.writeString(currency);
            dest.writeInt(industryType);
            dest.writeTypedList(services);
        }
    }

    /**
     * "userInfo" is the key of the login reply (MobileVerification.Response) too.
     */
    public static class Response {

        /**
         * false when the reply lacks the key, since Gson leaves a missing primitive at its
         * default.
         */
        @SerializedName("status")
        @Expose
        private boolean status;

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * Null when the key is absent; getUserInfo returns it as is.
         */
        @SerializedName("userInfo")
        @Expose
        private UserInfo userInfo;

        public boolean isStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
