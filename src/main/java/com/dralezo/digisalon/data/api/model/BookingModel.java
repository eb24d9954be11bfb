/*
 * Read-only Gson model of one booking. Gson fills the fields by reflection from the JSON key in
 * each @SerializedName, and callers read them only through the getters, since there are no
 * setters.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A booking as listed by the /bookings routes, with its customer and booked services.
 */
public class BookingModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("booking_date")
    @Expose
    private String bookingDate;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("appointment_visit_type")
    @Expose
    private String appointmentVisitType;

    /**
     * A missing "amount_paid" key leaves 0, so a zero here cannot tell an absent key from a zero
     * amount.
     */
    @SerializedName("amount_paid")
    @Expose
    private int amountPaid;

    @SerializedName("customer")
    @Expose
    private Customer customer;

    /**
     * The server key is "bookingsservices", so the annotation string must keep that spelling even
     * if the field is renamed. The list is null when the key is absent, so check it before
     * iterating.
     */
    @SerializedName("bookingsservices")
    @Expose
    private List<BookingServices> bookingServices;

    public int getId() {
        return id;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getAppointmentVisitType() {
        return appointmentVisitType;
    }

    public int getAmountPaid() {
        return amountPaid;
    }

    public Customer getCustomer() {
        return customer;
    }

    public List<BookingServices> getBookingServices() {
        return bookingServices;
    }
}
