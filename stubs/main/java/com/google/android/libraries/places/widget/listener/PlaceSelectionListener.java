// Stand-in for Google Places (com.google.android.libraries.places:places), which cannot be linked
// here (its resources do not build under aapt v1). Written from the app's calls in
// ui/contact/ContactDetailsActivity.java and ui/map/MapsActivity.java; only the members the app
// uses. The search box takes the typed text as the place.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/**
 * Hears the place chosen in an AutocompleteSupportFragment, or why none could be found.
 */
public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
