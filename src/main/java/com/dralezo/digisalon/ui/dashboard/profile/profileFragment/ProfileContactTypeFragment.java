/*
 * Shows and edits the salon's contact address: the fields are filled from stored preferences, can
 * be overwritten by a one-shot GPS lookup that reverse-geocodes the current position, and are read
 * back into an update request. A click on the lat/lon view checks location permission (or requests
 * it and resumes in onRequestPermissionsResult), shows the loader and starts the tracker.
 * onLocationUpdate then fills the fields, hides the loader and stops updates. The tracker is
 * created in populateData, so setUp must run before any lookup click. updateProfileApi validates
 * first, because validation copies the trimmed text into the address, city, state and country
 * fields that it then sends.
 */
package com.dralezo.digisalon.ui.dashboard.profile.profileFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.updateprofile.UpdateProfile;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.profile.ProfileContactDialog;
import com.dralezo.digisalon.utils.GPSFuseTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ProfileContactTypeFragment extends BaseFragment implements GPSFuseTracker.iLocationCallback {

    public static final String TAG = ProfileContactTypeFragment.class.getSimpleName();
    /**
     * Last request built by updateProfileApi; it is replaced on each call that passes validation.
     */
    private UpdateProfile.Request request;

    //**********************  VIEW**************************
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.edt_line1)
    public EditText edtLine1;
    @BindView(R.id.edt_city)
    public EditText edtCity;
    @BindView(R.id.edt_state)
    public EditText edtState;
    @BindView(R.id.edt_country)
    public EditText edtCountry;
    @BindView(R.id.edt_latitude)
    public EditText edtLatitude;
    @BindView(R.id.edt_longitude)
    public EditText edtLongitude;
    @BindView(R.id.tv_get_latlon)
    public TextView tvGetLatlon;
    @BindView(R.id.edt_website)
    public EditText edtWebsite;
    @BindView(R.id.ll_web_click_here)
    public LinearLayout llWebClickHere;
    //***********************VALIDATION VARIABLES****************************

    private String address;
    /**
     * Trimmed field values written by validateData and read by updateProfileApi; they are current
     * only right after a validation.
     */
    private String city;
    private String state;
    private String country;


    //************************LAT LON AND ADDRESS************************
    public GPSFuseTracker gpsFuseTracker;
    /**
     * Matched in onRequestPermissionsResult to tell this fragment's location request apart from
     * other permission results.
     */
    private static final int PERMISSION_REQUEST_CODE = 2002;

    //***************************CONTACT US DIALOG**************
    private ProfileContactDialog profileContactDialog;

    @Override
    protected int setLayout() {
        return R.layout.fragment_contact_profile;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        populateData();
    }

    /**
     * Shows the stored profile values, then creates the tracker with this fragment as its
     * callback, so location results arrive in onLocationUpdate.
     */
    private void populateData() {
        edtLine1.setText(AppPreferenceHelper.getInstance().getStoreAddress());
        edtCity.setText(AppPreferenceHelper.getInstance().getCity());
        edtState.setText(AppPreferenceHelper.getInstance().getState());
        edtCountry.setText(AppPreferenceHelper.getInstance().getCountry());
        edtWebsite.setText(AppPreferenceHelper.getInstance().getWebsite());
        edtLatitude.setText(AppPreferenceHelper.getInstance().getLatitude());
        edtLongitude.setText(AppPreferenceHelper.getInstance().getLongitude());
        gpsFuseTracker = new GPSFuseTracker(getBaseActivity(), this);

    }

    @OnClick(R.id.tv_contact_us)
    public void onClickContactUs() {
        openContactUsDialog();
    }

    /**
     * Passes the stored name, mobile, email and city to the contact dialog through its argument
     * bundle under fixed keys.
     */
    private void openContactUsDialog() {

        Bundle bundle = new Bundle();
        bundle.putString("name", AppPreferenceHelper.getInstance().getName());
        bundle.putString("number", AppPreferenceHelper.getInstance().getUserMobile());
        bundle.putString("email", AppPreferenceHelper.getInstance().getUserEmail());
        bundle.putString("city", AppPreferenceHelper.getInstance().getCity());
        // A new dialog is made on each click, and the previous reference is overwritten.
        profileContactDialog = ProfileContactDialog.getInstance(bundle);
        profileContactDialog.show(getBaseActivity().getSupportFragmentManager(), ProfileContactDialog.TAG);
    }

    @OnClick(R.id.tv_get_latlon)
    public void onChanged() {
        // Runtime permission checks exist only from API 23, so below that level the click starts
        // nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getBaseActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // With no network connection the click is ignored: no loader, no lookup and no
                // message.
                if (getBaseActivity().isNetworkConnected()) {
                    showLoading();
                    gpsFuseTracker.startLocationUpdates();
                }
            } else {
                // Both fine and coarse location are asked for, but only the first result, fine, is
                // checked when the answer comes back.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty grantResults array, as on a cancelled request, falls through to the
                // toast; only index 0, the fine-location result, decides.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (getBaseActivity().isNetworkConnected()) {

                        showLoading();
                        gpsFuseTracker.startLocationUpdates();
                    }
                } else {
                    Toast.makeText(getBaseActivity(), "Requires Access to Location.", Toast.LENGTH_SHORT).show();
                }
                // Returning here keeps other request codes untouched; they only reach the super
                // call above.
                return;
            }
        }
    }

    /**
     * Called by the tracker with a fix; it reverse-geocodes to at most one address and fills every
     * field. An IOException from the Geocoder propagates without hiding the loader or stopping
     * updates.
     */
    @Override
    public void onLocationUpdate(Location lastLocation) throws IOException {
        double latitude = lastLocation.getLatitude();
        double longitude = lastLocation.getLongitude();
        Geocoder geocoder = new Geocoder(getBaseActivity(), Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

        // With no match the fields keep their old values, and updates are still stopped so each
        // click makes a single lookup.
        if (addresses == null || addresses.size() == 0) {
            hideLoading();
            showMessage("Address not found!");
            gpsFuseTracker.stopLocationUpdates();
            return;
        }
        Address fetchedAddress = addresses.get(0);
        // Example: line "12 Main St, Springfield, IL 62701, USA" with locality "Springfield"
        // splits to "12 Main St, ", and the regex strips the trailing ", " to leave "12 Main St".
        if ((fetchedAddress.getAddressLine(0) != null) && (fetchedAddress.getLocality() != null)) {
            // Keep only the part of the address line before the city name
            String addr = fetchedAddress.getAddressLine(0).split(fetchedAddress.getLocality())[0].replaceAll(", $", "");
            edtLine1.setText(addr);
        } else {
            // Without a locality the whole address line is kept; without a line the field is
            // cleared.
            String address = "";
            if (fetchedAddress.getAddressLine(0) == null) {
                address = "";
            } else {
                address = fetchedAddress.getAddressLine(0);
            }
            edtLine1.setText(address);
        }
        edtLatitude.setText(String.valueOf(latitude));
        edtLongitude.setText(String.valueOf(longitude));
        // A missing locality, admin area or country clears the matching field instead of leaving
        // the earlier text.
        String city = "";
        if (fetchedAddress.getLocality() == null) {
            city = "";
        } else {
            city = fetchedAddress.getLocality();
        }

        edtCity.setText(city);
        String state = "";

        if (fetchedAddress.getAdminArea() == null) {
            state = "";
        } else {
            state = fetchedAddress.getAdminArea();
        }
        edtState.setText(state);
        String country = "";
        if (fetchedAddress.getCountryName() == null) {
            country = "";
        } else {
            country = fetchedAddress.getCountryName();
        }

        edtCountry.setText(country);
        hideLoading();
        // Stopping after the first fix makes each click a single lookup rather than a stream of
        // updates.
        gpsFuseTracker.stopLocationUpdates();
    }

    @Override
    public void onLocationSettingFailure() {
        // Only the loader is cleared; no message is shown and the fields keep their values.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracker is null if setUp never ran; stopping here keeps location callbacks from
        // reaching a destroyed fragment.
        if (gpsFuseTracker != null) {
            gpsFuseTracker.stopLocationUpdates();
        }
    }

    @OnClick(R.id.ll_main)
    public void hideOutesideKeyboard() {
        hideKeyboard();
    }

    @OnClick(R.id.ll_web_click_here)
    public void webClick() {
         // Opens the stored website, not the text currently in edtWebsite, so unsaved edits are
         // not used.
         String website = AppPreferenceHelper.getInstance().getWebsite();
        if (TextUtils.isEmpty(website)) {
            showMessage("Website not available");
           return;
        }
        String url = String.format("https://%s", website);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);

    }

    /**
     * Returns null when a required field is empty, after focusing it and showing a message, so
     * callers must check for null. Address fields come from validateData's copies; latitude and
     * longitude are read straight from their fields, are not validated and may be empty.
     */
    public UpdateProfile.Request updateProfileApi() {
        if (!validateData()) {
            return null;
        }
        request = new UpdateProfile.Request();
        request.setAddress(address);
        request.setCity(city);
        request.setState(state);
        request.setCountry(country);
        request.setUserId(String.valueOf(AppPreferenceHelper.getInstance().getUserId()));
        request.setBrandId(String.valueOf(AppPreferenceHelper.getInstance().getBrandId()));
        request.setLatitude(edtLatitude.getText().toString().trim());
        request.setLongitude(edtLongitude.getText().toString().trim());

        return request;
    }

    /**
     * Checks address, city, state and country in that order and stops at the first empty one, so
     * only one message shows. Whitespace-only text counts as empty because of the trim.
     */
    private boolean validateData() {
        address = edtLine1.getText().toString().trim();
        city = edtCity.getText().toString().trim();
        state = edtState.getText().toString().trim();
        country = edtCountry.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            edtLine1.requestFocus();
            showMessage(R.string.valid_address);
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            edtCity.requestFocus();
            showMessage(R.string.valid_city);
            return false;
        }
        if (TextUtils.isEmpty(state)) {
            edtState.requestFocus();
            showMessage(R.string.valid_state);
            return false;
        }
        if (TextUtils.isEmpty(country)) {
            edtCountry.requestFocus();
            showMessage(R.string.valid_country);
            return false;
        }
        return true;
    }

}
