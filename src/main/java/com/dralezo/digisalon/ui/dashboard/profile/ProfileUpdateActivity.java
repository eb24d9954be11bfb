/*
 * Profile editing screen with two ViewPager tabs, salon details at index 0 and contact details at
 * index 1. The toolbar's update action merges the requests built by the two tab fragments into one
 * body and sends it to the update-profile API. On success it saves the sent values to preferences,
 * writes them back into the fragments' fields and notifies the optional ProfileListener. When
 * started with ADDRESS_FILLED true it moves to the Contact tab, and a successful save marks the
 * user logged in and opens the dashboard. Location permission results restart location updates in
 * the contact fragment.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.updateprofile.UpdateProfile;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.adapter.ProfilePagerAdapter;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileContactTypeFragment;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileFragment;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileSalonTypeFragment;
import com.dralezo.digisalon.utils.AppConstants;

public class ProfileUpdateActivity extends BaseActivity {


    public static final String TAG = ProfileUpdateActivity.class.getSimpleName();
    /**
     * Intent extra key read in setUp to choose between the first-time flow and plain editing.
     */
    public static final String ADDRESS_FILLED = "address_filled";
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 2002;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.result_tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ProfileSalonTypeFragment salon;
    private ProfileContactTypeFragment contact;
    private boolean addressFilled;
    /**
     * Kept in a field because updatePref reads the sent values after the response arrives.
     */
    private UpdateProfile.Request request;
    private ProfileFragment.ProfileListener listener;

    @Override
    protected int setLayout() {
        return R.layout.fragment_update_profile;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // Without extras addressFilled stays false and the screen acts as a plain editor.
        if (getIntent().getExtras() != null) {
            addressFilled = getIntent().getExtras().getBoolean(ADDRESS_FILLED);
        }

        setUpToolbar();
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        Analytics.log("profile");
        if (addressFilled) {
            // The move to tab 1 runs 100 ms later on the main thread, after setUp has returned and
            // the pager has its adapter.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1, true);
                }
            }, 100);
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * The order in which tabs are added fixes the indices 0 for salon and 1 for contact, which
     * setUp and updateProfileApi use.
     */
    private void setupViewPager(ViewPager viewPager) {
        salon = new ProfileSalonTypeFragment();
        contact = new ProfileContactTypeFragment();
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(salon, "Salon Type");
        adapter.addFragment(contact, "Contact");
        viewPager.setAdapter(adapter);
    }

    private void updateProfileApi() {
        // A null result from the salon fragment stops the save and scrolls back to that tab so its
        // fields are on screen.
        request = salon.updateProfileApi();

        if (request == null) {
            viewPager.setCurrentItem(0, true);
            return;
        }

        // The same check for the contact fragment; a null result moves to tab 1 and nothing is
        // sent.
        UpdateProfile.Request contactRequest = contact.updateProfileApi();

        if (contactRequest == null) {
            viewPager.setCurrentItem(1, true);
            return;
        }

        request.setUserId(String.valueOf(AppPreferenceHelper.getInstance().getUserId()));
        request.setBrandId(String.valueOf(AppPreferenceHelper.getInstance().getBrandId()));

        // Only address, city, state, country, latitude and longitude come from the contact
        // request; the rest of the body comes from the salon request.
        request.setAddress(contactRequest.getAddress());
        request.setCity(contactRequest.getCity());
        request.setState(contactRequest.getState());
        request.setCountry(contactRequest.getCountry());
        request.setLatitude(contactRequest.getLatitude());
        request.setLongitude(contactRequest.getLongitude());


        showLoading();
        AppApiHelper.getApiHelper().updateProfile(AppPreferenceHelper.getInstance().getStoreId(), request).enqueue(new DigiCallback<UpdateProfile.Response>(getApplication()) {

            @Override
            public void onSuccess(UpdateProfile.Response response) {
                hideLoading();
                // When the status is false only the loading indicator is hidden and the screen
                // stays open.
                if (response.isStatus()) {
                    updatePref();
                    showMessage(response.isMessage());
                    // First-time flow: the user is marked logged in, stored data is kept, the
                    // login event is logged and push subscription is turned on before the
                    // dashboard opens.
                    if (addressFilled) {
                        AppPreferenceHelper.getInstance().setLoggedIn(AppConstants.Mode.LOGGED_IN);
                        AppPreferenceHelper.getInstance().setClearData(false);
                        Analytics.log("login");
                        OneSignal.setSubscription(true);
                        startActivity(DashboardActivity.getStartIntent(ProfileUpdateActivity.this));
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back does not lead to the setup screens.
                        finishAffinity();
                    } else {
                        finish();
                    }
                }

            }

            @Override
            public void onFailure() {
                hideLoading();

            }
        });

    }

    /**
     * Preferences get the values from the sent request, not from the response.
     */
    private void updatePref() {
        AppPreferenceHelper.getInstance().setName(request.getName());
        AppPreferenceHelper.getInstance().setStoreName(request.getStoreTitle());
        AppPreferenceHelper.getInstance().setUserEmail(request.getEmail());
        AppPreferenceHelper.getInstance().setStoreAddress(request.getAddress());
        AppPreferenceHelper.getInstance().setLatitude(request.getLatitude());
        AppPreferenceHelper.getInstance().setLongitude(request.getLongitude());
        AppPreferenceHelper.getInstance().setCity(request.getCity());
        AppPreferenceHelper.getInstance().setState(request.getState());
        AppPreferenceHelper.getInstance().setCountry(request.getCountry());
        AppPreferenceHelper.getInstance().setStoreDescription(request.getDescription());
        AppPreferenceHelper.getInstance().setAppointmentType(request.getAppointmentType());
        // The logo id is saved only when the request holds a non-empty image id; the logo URL is
        // saved only when it is non-null.
        if (!TextUtils.isEmpty(request.getImageId())) {
            AppPreferenceHelper.getInstance().setLogoId(Integer.parseInt(request.getImageId()));
        }
        if (request.getLogoUrl() != null) {
            AppPreferenceHelper.getInstance().setLogo(request.getLogoUrl());
        }
        // The fragments' fields are refilled from preferences before the listener is told about
        // the update.
        populateData();
        if (listener != null) {
            listener.onProfileUpdate();
        }
    }

    /**
     * Writes straight into the fragments' view fields, so both fragments must have their views
     * created when this runs.
     */
    private void populateData() {
        salon.usernameEdt.setText(AppPreferenceHelper.getInstance().getName());
        salon.emailEdt.setText(AppPreferenceHelper.getInstance().getUserEmail());
        salon.salonNameEdt.setText(AppPreferenceHelper.getInstance().getStoreName());
        contact.edtLine1.setText(AppPreferenceHelper.getInstance().getStoreAddress());
        contact.edtCity.setText(AppPreferenceHelper.getInstance().getCity());
        contact.edtState.setText(AppPreferenceHelper.getInstance().getState());
        contact.edtCountry.setText(AppPreferenceHelper.getInstance().getCountry());
        contact.edtWebsite.setText(AppPreferenceHelper.getInstance().getWebsite());
        contact.edtLatitude.setText(AppPreferenceHelper.getInstance().getLatitude());
        contact.edtLongitude.setText(AppPreferenceHelper.getInstance().getLongitude());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes back first and then hides the keyboard, and returns true so the menu
                // item is not handled further.
                super.onBackPressed();
               hideKeyboard();
                return true;

            case R.id.action_update_profile:
                hideKeyboard();
                // The update action still falls through to the superclass handler after starting
                // the request.
                updateProfileApi();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setListener(ProfileFragment.ProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, is treated as a denial
            // and shows the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The loading indicator is shown while the contact fragment's tracker starts
                // location updates.
                showLoading();
                contact.gpsFuseTracker.startLocationUpdates();
            } else {
                Toast.makeText(getApplication(), "Requires Access to Location.", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
