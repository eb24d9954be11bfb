/*
 * Read-only view of a customer record as Gson fills it. There are no setters, so values change
 * only by fetching the customer again.
 */
package com.dralezo.digisalon.data.model.customerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A customer of the store, from GET /customers and /customers/{id}.
 */
public class Customer {

    /**
     * Boxed, unlike most ids in these models, so a missing id reads as null. Unboxing it into a
     * long without a null check would throw.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Both dates are raw strings that may be null, and no date format is enforced here.
     */
    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @Expose
    @SerializedName("marriage_anniversary")
    private String marriageAnniversary;

    /**
     * A primitive, so a customer record without this key shows 0 points.
     */
    @Expose
    @SerializedName("points_earned")
    private int pointsEarned;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getMarriageAnniversary() {
        return marriageAnniversary;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }
}
