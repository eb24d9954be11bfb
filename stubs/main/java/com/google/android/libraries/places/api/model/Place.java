// Stand-in for Google Places (com.google.android.libraries.places:places), which cannot be linked
// here (its resources do not build under aapt v1). Written from the app's calls in
// ui/contact/ContactDetailsActivity.java and ui/map/MapsActivity.java; only the members the app
// uses. The search box takes the typed text as the place.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A chosen place. Only the values whose Field was asked for are filled; the others are null.
 */
public final class Place {

    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG,
        ADDRESS_COMPONENTS
    }

    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
