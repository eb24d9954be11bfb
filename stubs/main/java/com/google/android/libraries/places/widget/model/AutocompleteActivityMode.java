// Stand-in for Google Places (com.google.android.libraries.places:places), which cannot be linked
// here (its resources do not build under aapt v1). Written from the app's calls in
// ui/contact/ContactDetailsActivity.java and ui/map/MapsActivity.java; only the members the app
// uses. The search box takes the typed text as the place.
package com.google.android.libraries.places.widget.model;

/**
 * How the search is presented. The stand-in searches in place, so the mode is only kept.
 */
public enum AutocompleteActivityMode {
    OVERLAY
}
