/*
 * Declares a getter and setter for each stored country value and an availability flag, plus
 * clearCountryPref to drop them as a group; CountryPreference backs it.
 */
package com.dralezo.digisalon.data.pref.country;

public interface CountryPref {

    int getCountryId();

    void setCountryId(int countryId);

    String getCountryName();

    void setCountryName(String countryName);

    String getCountryCode();

    void setCountryCode(String countryCode);

    String getCountryCurrency();

    void setCountryCurrency(String countryCurrency);

    String getCountryCurrencyCode();

    void setCountryCurrencyCode(String countryCurrencyCode);

    boolean isCountryAvailable();

    void setCountryAvailable(boolean countryAvailable);

    void clearCountryPref();

}
