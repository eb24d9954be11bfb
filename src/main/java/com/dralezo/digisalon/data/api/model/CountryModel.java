/*
 * A country record as sent by the server, read only through getters. Missing keys leave id at 0
 * and the strings null.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("alpha_code")
    @Expose
    private String alphaCode;

    /**
     * Kept as text exactly as it arrives and never parsed into a number.
     */
    @SerializedName("phonecode")
    @Expose
    private String phonecode;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Separate from currency: two keys, so reading one does not give the other.
     */
    @SerializedName("currency_code")
    @Expose
    private String currencyCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlphaCode() {
        return alphaCode;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
