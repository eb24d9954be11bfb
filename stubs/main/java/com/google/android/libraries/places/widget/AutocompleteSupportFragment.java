// Stand-in for Google Places (com.google.android.libraries.places:places), which cannot be linked
// here (its resources do not build under aapt v1). Written from the app's calls in
// ui/contact/ContactDetailsActivity.java and ui/map/MapsActivity.java; only the members the app
// uses. The search box takes the typed text as the place.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A search box. When the user submits the typed text (search/done/enter), the text is looked up:
 * "latitude, longitude" is taken as the point itself; anything else goes through the device's
 * Geocoder and its first result gives the point and the address. The listener then gets that
 * Place, or onError when nothing was found or the lookup failed. Use it from a layout as
 * {@code <fragment android:name="com.google.android.libraries.places.widget.AutocompleteSupportFragment" .../>}.
 */
public class AutocompleteSupportFragment extends Fragment {

    private static final Pattern COORDINATES =
            Pattern.compile("\\s*([-+]?\\d{1,2}(?:\\.\\d+)?)\\s*,\\s*([-+]?\\d{1,3}(?:\\.\\d+)?)\\s*");

    private EditText searchInput;
    private CharSequence hint;
    private CharSequence text;
    private List<Place.Field> placeFields = new ArrayList<>();
    private AutocompleteActivityMode activityMode = AutocompleteActivityMode.OVERLAY;
    private PlaceSelectionListener placeSelectionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AutocompleteSupportFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // In Places the fragment shows a search bar that, when tapped, opens the Places
        // autocomplete screen with suggestions. Here the view is a plain editable EditText with no
        // suggestions, and a lookup runs only when the text is submitted.
        searchInput = new EditText(inflater.getContext());
        searchInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        searchInput.setSingleLine(true);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setHint(hint);
        searchInput.setText(text);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean submit = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (submit) {
                    search(view.getText().toString());
                }
                return submit;
            }
        });
        return searchInput;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchInput != null) {
            text = searchInput.getText().toString();
        }
        searchInput = null;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (searchInput != null) {
            searchInput.setText(text);
        }
    }

    /** The values the chosen Place carries. */
    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setActivityMode(AutocompleteActivityMode activityMode) {
        // The mode is stored but never read. In Places it chooses between an overlay and a
        // fullscreen autocomplete screen.
        this.activityMode = activityMode;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener placeSelectionListener) {
        this.placeSelectionListener = placeSelectionListener;
    }

    private void search(final String query) {
        if (TextUtils.isEmpty(query.trim()) || getContext() == null) {
            return;
        }
        Matcher matcher = COORDINATES.matcher(query);
        if (matcher.matches()) {
            double latitude = Double.parseDouble(matcher.group(1));
            double longitude = Double.parseDouble(matcher.group(2));
            if (latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180) {
                select(query.trim(), new LatLng(latitude, longitude));
                return;
            }
        }

        // Places looks places up through Google's Places service after Places.initialize. Here the
        // only lookups are the coordinate pattern above and the device Geocoder, so no Places
        // setup is needed.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(@NonNull List<Address> addresses) {
                    deliver(query, addresses, null);
                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    deliver(query, null, errorMessage == null ? "Geocoder failed" : errorMessage);
                }
            });
        } else {
            try {
                deliver(query, geocoder.getFromLocationName(query, 1), null);
            } catch (IOException e) {
                deliver(query, null, e.getMessage() == null ? "Geocoder failed" : e.getMessage());
            }
        }
    }

    /** Hands the lookup's result over on the main thread (the Geocoder may answer on another). */
    private void deliver(final String query, final List<Address> addresses, final String error) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    fail(new Status(CommonStatusCodes.NETWORK_ERROR, error));
                } else if (addresses == null || addresses.isEmpty()
                        || !addresses.get(0).hasLatitude() || !addresses.get(0).hasLongitude()) {
                    fail(new Status(CommonStatusCodes.ERROR, "No place found for \"" + query.trim() + "\""));
                } else {
                    Address address = addresses.get(0);
                    String line = address.getAddressLine(0);
                    select(line == null ? query.trim() : line, new LatLng(address.getLatitude(), address.getLongitude()));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.run();
        } else {
            mainHandler.post(result);
        }
    }

    private void select(String address, LatLng latLng) {
        setText(address);
        if (placeSelectionListener != null) {
            // Only ADDRESS and LAT_LNG ever reach the Place here. Asking for ID, NAME or
            // ADDRESS_COMPONENTS still gives no such value, unlike Places, which fills every field
            // that was asked for.
            placeSelectionListener.onPlaceSelected(new Place(
                    placeFields.contains(Place.Field.ADDRESS) ? address : null,
                    placeFields.contains(Place.Field.LAT_LNG) ? latLng : null));
        }
    }

    private void fail(Status status) {
        if (placeSelectionListener != null) {
            placeSelectionListener.onError(status);
        }
    }
}
