/*
 * Holds one customer feedback entry with its visit details: services, discount, amount paid,
 * loyalty points, staff id and four ratings. Gson fills it from JSON, and it moves between Android
 * components as a Parcelable. The Parcel path carries only the service list, the strings and the
 * ints. writeToParcel writes them in a fixed order, the Parcel constructor reads them back in that
 * same order, and CREATOR calls that constructor. Getters and setters do no checks.
 */
package com.dralezo.digisalon.data.model.feedbackDetailModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dralezo.digisalon.data.api.model.ServicesModel;

import java.util.List;

public class CustomerFeedbackModel implements Parcelable {

    @Expose
    @SerializedName("customer")
    private Customer customer;

    @Expose
    @SerializedName("store")
     private Store store;

    /**
     * Gson builds each element as a ServicesModel, and writeTypedList relies on that element type
     * being Parcelable.
     */
    @Expose
    @SerializedName("storeservices")
    private List<ServicesModel> storeservices;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("updated_at")
     private String updatedAt;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    /**
     * These are primitive ints, so a key missing from the JSON leaves 0, which cannot be told
     * apart from a real zero discount or rating.
     */
    @Expose
    @SerializedName("discount")
    private int discount;

    @Expose
    @SerializedName("amount_paid")
     private int amountPaid;

    @Expose
    @SerializedName("points_redeem")
    private int pointsRedeem;

    @Expose
    @SerializedName("points_earned")
     private int pointsEarned;

    @Expose
    @SerializedName("staff_id")
    private int staffId;

    @Expose
    @SerializedName("salon_ambience")
    private int salonAmbience;

    @Expose
    @SerializedName("price")
     private int price;

    @Expose
    @SerializedName("service_quality")
    private int serviceQuality;

    @Expose
    @SerializedName("rating")
     private int rating;

    @Expose
    @SerializedName("description")
     private String description;

    @Expose
    @SerializedName("id")
     private int id;

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side but not the other shifts every later value; for example, type would be
     * read from bytes that were written for a different field. customer and store are not read
     * here, so an instance rebuilt from a Parcel has them null.
     */
    protected CustomerFeedbackModel(Parcel in) {
        // Rebuilds each element with ServicesModel.CREATOR, and a list written as null comes back
        // null rather than empty.
        storeservices = in.createTypedArrayList(ServicesModel.CREATOR);
        type = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        discount = in.readInt();
        amountPaid = in.readInt();
        pointsRedeem = in.readInt();
        pointsEarned = in.readInt();
        staffId = in.readInt();
        salonAmbience = in.readInt();
        price = in.readInt();
        serviceQuality = in.readInt();
        rating = in.readInt();
        description = in.readString();
        id = in.readInt();
    }

    /**
     * The Android Parcelable contract requires this static field, which the framework looks up by
     * name to rebuild single instances and arrays of them.
     */
    public static final Creator<CustomerFeedbackModel> CREATOR = new Creator<CustomerFeedbackModel>() {
        @Override
        public CustomerFeedbackModel createFromParcel(Parcel in) {
            return new CustomerFeedbackModel(in);
        }

        @Override
        public CustomerFeedbackModel[] newArray(int size) {
            return new CustomerFeedbackModel[size];
        }
    };

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public List<ServicesModel> getStoreservices() {
        return storeservices;
    }

    public void setStoreservices(List<ServicesModel> storeservices) {
        this.storeservices = storeservices;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(int amountPaid) {
        this.amountPaid = amountPaid;
    }

    public int getPointsRedeem() {
        return pointsRedeem;
    }

    public void setPointsRedeem(int pointsRedeem) {
        this.pointsRedeem = pointsRedeem;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(int pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public int getSalonAmbience() {
        return salonAmbience;
    }

    public void setSalonAmbience(int salonAmbience) {
        this.salonAmbience = salonAmbience;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(int serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor and must stay in step
        // with it; the nested Customer and Store objects are not written at all.
        dest.writeTypedList(storeservices);
        dest.writeString(type);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeInt(discount);
        dest.writeInt(amountPaid);
        dest.writeInt(pointsRedeem);
        dest.writeInt(pointsEarned);
        dest.writeInt(staffId);
        dest.writeInt(salonAmbience);
        dest.writeInt(price);
        dest.writeInt(serviceQuality);
        dest.writeInt(rating);
        dest.writeString(description);
        dest.writeInt(id);
    }
}
