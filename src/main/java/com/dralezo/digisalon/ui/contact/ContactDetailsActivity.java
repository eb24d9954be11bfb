/*
 * Collects the salon's postal address for the registration flow, filled by reverse-geocoding the
 * device's current location, by choosing a place in the autocomplete search and refining it on the
 * map screen, or by typing. setUp reads the Registration.Request passed under "registerData",
 * configures the autocomplete fragment and creates the GPS tracker. startLocationUpdates is called
 * only after the current-location tap or a granted permission result. Both location paths store
 * lat/lng and fill the five edit fields from the first Geocoder match. onNextClick validates the
 * fields, copies them and the coordinates into the request and forwards it to ServicesActivity
 * under the same key.
 */
package com.dralezo.digisalon.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;
import com.dralezo.digisalon.data.api.model.Registration;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.map.MapsActivity;
import com.dralezo.digisalon.ui.services.ServicesActivity;
import com.dralezo.digisalon.utils.GPSFuseTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * lat and lng are shared by both location paths; whichever ran last decides the coordinates
 * onNextClick submits, while the address itself always comes from the edit fields' current text.
 */
public class ContactDetailsActivity extends BaseActivity {
    private static final String TAG = ContactDetailsActivity.class.getSimpleName();
    @BindView(R.id.address_edt)
    EditText addressEdt;
    @BindView(R.id.city_edit)
    EditText cityEdit;
    @BindView(R.id.state_edit)
    EditText stateEdit;
    @BindView(R.id.zipcode_edit)
    EditText zipcodeEdit;
    @BindView(R.id.country_edit)
    EditText countryEdit;


    /**
     * Written only in onNextClick from the trimmed field text; nothing reads them back into the
     * views.
     */
    private String address = "";
    private String city = "";
    private String state = "";
    private String zipcode = "";
    private String country = "";

    /**
     * Stay 0.0 until a GPS fix or map result arrives; with neither, onNextClick submits "0.0" for
     * both.
     */
    private double lat;
    private double lng;


    @BindView(R.id.statusbar)
    StatusBarView statusBarView;
    private AutocompleteSupportFragment autocompleteFragment;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Created once in getCurrentLocation during setUp; the click handler, permission result and
     * onDestroy all use this instance.
     */
    GPSFuseTracker gpsFuseTracker;

    /**
     * Set by getExtra and stays null when the starting intent has no extras.
     */
    Registration.Request request;

    @Override
    protected int setLayout() {
        return R.layout.activity_contact_details;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        getExtra();
        setStatusBarGradient(true);
        // The fragment is declared in the layout, so it exists once setUp runs; the cast assumes
        // its type.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint("Search");
        // LAT_LNG must be included because onPlaceSelected reads getLatLng; the other requested
        // fields are not read here.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS));
        autocompleteFragment.setActivityMode(AutocompleteActivityMode.OVERLAY);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Let the user refine the selected place on the map
                Intent intent = new Intent(ContactDetailsActivity.this, MapsActivity.class);
                intent.putExtra("latitude", place.getLatLng().latitude);
                intent.putExtra("longitude", place.getLatLng().longitude);
                // Request code 123 is what onActivityResult matches; the map screen's
                // "latitude"/"longitude" extras come back there.
                startActivityForResult(intent, 123);
            }


            @Override
            public void onError(Status status) {
            }
        });

        // Only constructs the tracker; no updates are started here.
        getCurrentLocation();
    }

    private void getExtra() {
        if (getIntent().getExtras() != null) {
            request = getIntent().getExtras().getParcelable("registerData");
        }
    }

    public void setStatusBarGradient(boolean isGradient) {
        // On API 21+ the window's own status bar is made transparent and the StatusBarView gets
        // the drawable; true picks the gradient and clears the light-status-bar flag, false picks
        // white and sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            statusBarView.setBackground(getResources().getDrawable(isGradient ? R.drawable.toolbar_gradient : R.drawable.background_white));
            window.getDecorView().setSystemUiVisibility(isGradient ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void getCurrentLocation() {

        gpsFuseTracker = new GPSFuseTracker(this, new GPSFuseTracker.iLocationCallback() {
            @Override
            public void onLocationUpdate(Location location) {

                lat = location.getLatitude();
                lng = location.getLongitude();

                Geocoder geoCoder = new Geocoder(ContactDetailsActivity.this, Locale.getDefault());
                try {
                    // maxResults of 1, so only the best match is used.
                    List<Address> addresses = geoCoder.getFromLocation(lat, lng, 1);

                    // A null or empty list means no address for this fix; the fields keep their
                    // old text.
                    if (addresses == null || addresses.size() == 0) {
                        hideLoading();
                        gpsFuseTracker.stopLocationUpdates();
                        showMessage("Address not found!");
                    } else {
                        Address fetchedAddress = addresses.get(0);
                        // Example: line "12 Main St, Springfield, IL 62701, USA" with locality
                        // "Springfield" splits on ", Springfield" into "12 Main St" and ", IL
                        // 62701, USA"; index 0 is kept and a trailing ", " is removed. If the
                        // locality is not in the line, the whole line is kept.
                        if (fetchedAddress.getAddressLine(0) != null && fetchedAddress.getLocality() != null) {
                            // Keep only the part of the address line before the city
                            String[] strArray = fetchedAddress.getAddressLine(0).split(", " + fetchedAddress.getLocality());
                            String trimmedAddress = strArray[0].replaceAll(", $", "");
                            addressEdt.setText(trimmedAddress);
                        } else {
                            addressEdt.setText(fetchedAddress.getAddressLine(0) == null ? "" : fetchedAddress.getAddressLine(0));
                        }
                        // Missing parts become empty strings, so onNextClick's checks report them
                        // instead of showing "null".
                        cityEdit.setText(fetchedAddress.getLocality() == null ? "" : fetchedAddress.getLocality());
                        stateEdit.setText(fetchedAddress.getAdminArea() == null ? "" : fetchedAddress.getAdminArea());
                        zipcodeEdit.setText(fetchedAddress.getPostalCode() == null ? "" : fetchedAddress.getPostalCode());
                        countryEdit.setText(fetchedAddress.getCountryName() == null ? "" : fetchedAddress.getCountryName());

                    }
                } catch (IOException e) {

                    e.printStackTrace();
                    showMessage("Unable to fetch address!");

                } finally {
                    // Runs on every outcome, so each tap yields at most one fix and the loading
                    // indicator is always cleared.
                    hideLoading();
                    gpsFuseTracker.stopLocationUpdates();
                }


            }

            @Override
            public void onLocationSettingFailure() {
                // this gets called when gps is not on
                hideLoading();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen or any other request code leaves fields and coordinates
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {

            if (data == null) return;

            // Missing extras fall back to 0.0, which is then geocoded like any other point.
            lat = data.getDoubleExtra("latitude", 0.00);
            lng = data.getDoubleExtra("longitude", 0.00);
            Geocoder geoCoder = new Geocoder(ContactDetailsActivity.this, Locale.getDefault());
            try {
                List<Address> addresses = geoCoder.getFromLocation(lat, lng, 1);

                // Unlike the GPS path, no loading indicator or tracker is involved, so only the
                // message is shown.
                if (addresses == null || addresses.size() == 0) {

                    showMessage("Address not found!");
                } else {

                    Address fetchedAddress = addresses.get(0);
                    if (fetchedAddress.getAddressLine(0) != null && fetchedAddress.getLocality() != null) {
                        // Keep only the part of the address line before the city
                        String[] strArray = fetchedAddress.getAddressLine(0).split(", " + fetchedAddress.getLocality());
                        String trimmedAddress = strArray[0].replaceAll(", $", "");
                        addressEdt.setText(trimmedAddress);
                    } else {
                        addressEdt.setText(fetchedAddress.getAddressLine(0) == null ? "" : fetchedAddress.getAddressLine(0));
                    }
                    cityEdit.setText(fetchedAddress.getLocality() == null ? "" : fetchedAddress.getLocality());
                    stateEdit.setText(fetchedAddress.getAdminArea() == null ? "" : fetchedAddress.getAdminArea());
                    zipcodeEdit.setText(fetchedAddress.getPostalCode() == null ? "" : fetchedAddress.getPostalCode());
                    countryEdit.setText(fetchedAddress.getCountryName() == null ? "" : fetchedAddress.getCountryName());

                }
            } catch (IOException e) {
                e.printStackTrace();
                showMessage("Unable to fetch address!");

            }
        }
    }

    @OnClick(R.id.rl_main_contact)
    public void hideOutesideKeyboard() {
        hideKeyboard();
    }

    @OnClick(R.id.tv_next_profile_setting)
    public void onNextClick() {
        // Trimming means whitespace-only input counts as empty in the checks below.
        address = addressEdt.getText().toString().trim();
        city = cityEdit.getText().toString().trim();
        state = stateEdit.getText().toString().trim();
        zipcode = zipcodeEdit.getText().toString().trim();
        country = countryEdit.getText().toString().trim();

        // Checks run in order address, city, state, country and only the first empty one is
        // reported; the zip code may be empty.
        if (TextUtils.isEmpty(address)) {
            showMessage(R.string.valid_address);
        } else if (TextUtils.isEmpty(city)) {
            showMessage(R.string.valid_city);
        } else if (TextUtils.isEmpty(state)) {
            showMessage(R.string.valid_state);
        } else if (TextUtils.isEmpty(country)) {
            showMessage(R.string.valid_country);
        } else {
            request.setAddress(address);
            request.setCity(city);
            request.setState(state);
            request.setPostal(zipcode);
            request.setCountry(country);
            // String.valueOf keeps full double precision, e.g. 40.7128 becomes "40.7128".
            request.setLatitude(String.valueOf(lat));
            request.setLongitude(String.valueOf(lng));

            Intent intent = new Intent(this, ServicesActivity.class);
            // Same key that getExtra reads, so the next screen receives the request with this
            // screen's data added.
            intent.putExtra("registerData", request);
            startActivity(intent);
        }

    }

    @OnClick(R.id.salon_current_location)
    public void onCurrentLocationClick() {
        // With no network the tap does nothing, since geocoding needs a connection.
        if (!isNetworkConnected()) {
            return;
        }

        // All four permissions must be granted; otherwise they are requested and tracking starts
        // from the permission result.
        if (checkPermission()) {
            showLoading();
            gpsFuseTracker.startLocationUpdates();
        } else {
            requestPermission();
        }
    }

    private boolean checkPermission() {
        int accessLocation = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarseLocation = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int accessWifiState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE);
        int accessNetState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);

        return accessLocation == PackageManager.PERMISSION_GRANTED &&
                accessCoarseLocation == PackageManager.PERMISSION_GRANTED &&
                accessWifiState == PackageManager.PERMISSION_GRANTED &&
                accessNetState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The array order fixes grantResults indexes, so index 0 is fine location.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the fine-location result decides whether tracking starts; an interrupted
                // request gives an empty array and falls to the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showLoading();
                    gpsFuseTracker.startLocationUpdates();
                } else {
                    Toast.makeText(getApplicationContext(), "Requires Access to Location.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates started by a tap that never produced a fix.
        gpsFuseTracker.stopLocationUpdates();
    }
}
