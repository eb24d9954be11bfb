/*
 * Keeps the selected country's values in the private shared-preferences file "PREF_COUNTRY", one
 * key per value. Each setter writes through apply(). Each getter returns a fixed default when its
 * key is missing, so an empty file reads as India with isCountryAvailable false.
 */
package com.dralezo.digisalon.data.pref.country;

import android.content.Context;
import android.content.SharedPreferences;

public class CountryPreference implements CountryPref {

    private final SharedPreferences mPrefs;

    public CountryPreference(Context context) {
        // Android returns the same SharedPreferences instance for the same file name within a
        // process, so separate CountryPreference objects see each other's writes.
        mPrefs = context.getSharedPreferences("PREF_COUNTRY", Context.MODE_PRIVATE);
    }

    @Override
    public int getCountryId() {
        return mPrefs.getInt("PREF_COUNTRY_ID", 1);
    }

    @Override
    public void setCountryId(int countryId) {

        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getter already sees the new value.
        mPrefs.edit().putInt("PREF_COUNTRY_ID", countryId).apply();
    }

    @Override
    public String getCountryName() {
        return mPrefs.getString("PREF_COUNTRY_NAME", "India");
    }

    @Override
    public void setCountryName(String countryName) {

        mPrefs.edit().putString("PREF_COUNTRY_NAME", countryName).apply();
    }

    @Override
    public String getCountryCode() {
        return mPrefs.getString("PREF_COUNTRY_CODE", "91");
    }

    @Override
    public void setCountryCode(String countryCode) {

        mPrefs.edit().putString("PREF_COUNTRY_CODE", countryCode).apply();

    }

    @Override
    public String getCountryCurrency() {
        return mPrefs.getString("PREF_COUNTRY_CURRENCY", "INR");
    }

    @Override
    public void setCountryCurrency(String countryCurrency) {
        mPrefs.edit().putString("PREF_COUNTRY_CURRENCY", countryCurrency).apply();

    }

    @Override
    public String getCountryCurrencyCode() {
        // The default is an HTML numeric character reference, not a raw symbol, so text using it
        // must be rendered as HTML to show the symbol.
        return mPrefs.getString("PREF_COUNTRY_CURRENCY_CODE", "&#8377;");
    }

    @Override
    public void setCountryCurrencyCode(String countryCurrencyCode) {
        mPrefs.edit().putString("PREF_COUNTRY_CURRENCY_CODE", countryCurrencyCode).apply();

    }

    @Override
    public boolean isCountryAvailable() {
        // Only setCountryAvailable changes this flag; storing a name or code alone leaves it
        // false.
        return mPrefs.getBoolean("PREF_COUNTRY_DATA_EXISTS", false);
    }

    @Override
    public void setCountryAvailable(boolean countryAvailable) {
        mPrefs.edit().putBoolean("PREF_COUNTRY_DATA_EXISTS", countryAvailable).apply();
    }

    @Override
    public void clearCountryPref() {
        // Removes every key in the file, including the availability flag, so afterwards
        // isCountryAvailable returns false and each getter falls back to its default.
        mPrefs.edit().clear().apply();
    }
}
