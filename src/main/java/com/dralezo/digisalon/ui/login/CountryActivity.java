/*
 * Lets the user pick a country, then loads that country's app configuration and opens the matching
 * verification screen. setUp fetches the country list. Once the list arrives, the adapter is
 * filled and, if the device is online and location permissions are granted, one location fix is
 * geocoded to a country code that auto-selects the matching row. A tap or a location match stores
 * the row in countryModel and slides in the confirm panel. Confirming requests the configuration,
 * saves it and the country to preferences, and starts SMS or email verification. onDestroy stops
 * location updates and cancels both calls.
 */
package com.dralezo.digisalon.ui.login;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.AppConfigurationModel;
import com.dralezo.digisalon.data.api.model.CountryModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.GPSFuseTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class CountryActivity extends BaseActivity implements CountryRecycleAdapter.CountryListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = CountryActivity.class.getSimpleName();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CountryActivity.class);
    }


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_country)
    RecyclerView recyclerViewCountry;

    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private CountryRecycleAdapter countryRecycleAdapter;
    /**
     * The current selection, taken from the adapter's list at click time; while it is null the
     * confirm button does nothing.
     */
    private CountryModel countryModel;
    /**
     * This call and configurationCall are kept so onDestroy can cancel them once enqueued.
     */
    private Call<List<CountryModel>> countryCall;
    private Call<AppConfigurationModel> configurationCall;
    private TranslateAnimation translateAnimation;

    /**
     * The full list from the last successful fetch. Filtering reads from it and closing the search
     * restores it, while the adapter may hold a filtered subset.
     */
    private List<CountryModel> countryList = new ArrayList<>();
    private String countryCode;
    private LinearLayoutManager linearLayoutManager;
    private GPSFuseTracker gpsFuseTracker;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;


    @Override
    protected int setLayout() {
        return R.layout.activity_country;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        setUpAnimator();
        setUpSwipe();
        showLoading();
        getCountryListings();
        // This only builds the tracker. Updates start later from getlocation, after the country
        // list has loaded, so a geocoded code has rows to match.
        getCurrentLocation();
    }

    /**
     * Runs after each successful list load. It does nothing when offline. If all four permissions
     * are granted it starts updates; otherwise it asks for them, and onRequestPermissionsResult
     * starts updates on grant.
     */
    private void getlocation() {

        if (!isNetworkConnected())
            return;
        if (checkPermission()) {
            showLoading();
            gpsFuseTracker.startLocationUpdates();
        } else {
            requestPermission();
        }
    }

    private void getCurrentLocation() {
        // Each update is handled once: the finally block stops updates whatever the geocoder
        // returns, so a single fix decides the auto-selection.
        gpsFuseTracker = new GPSFuseTracker(this, new GPSFuseTracker.iLocationCallback() {
            @Override
            public void onLocationUpdate(Location mLocation) {
                double latitude = mLocation.getLatitude();
                double longitude = mLocation.getLongitude();
                int countryId = -1;
                hideLoading();

                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(CountryActivity.this, Locale.getDefault());
                try {
                    // Asks for at most one address; an IOException is caught below and no row is
                    // selected.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    // With no address there is no country code, so updates stop without any
                    // selection.
                    if (addresses == null || addresses.size() == 0) {
                        gpsFuseTracker.stopLocationUpdates();
                        return;
                    }
                    Address address = addresses.get(0);

                    countryCode = address.getCountryCode();
                    Log.d(TAG, "onLocationUpdate: "+countryCode);
                    // pos counts rows while the loop walks the adapter's current, possibly
                    // filtered, list. A match in the third row leaves pos at 2. With no match, pos
                    // ends at the last index but countryId stays -1, so nothing is selected.
                    int pos = -1;
                    for (CountryModel countryModel : countryRecycleAdapter.getCountryModelList()) {
                        pos++;
                        if (countryModel.getAlphaCode().equalsIgnoreCase(countryCode)) {
                            countryId = countryModel.getId();
                            break;
                        }
                    }

                    if (countryId != -1) {
                        // Highlights the row and scrolls it into view 100 pixels from the top. It
                        // then reuses the tap path, so the confirm panel appears as for a manual
                        // pick.
                        countryRecycleAdapter.setSelectionPosition(pos);
                        linearLayoutManager.scrollToPositionWithOffset(pos, 100);
                        onCountryClick(pos);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    hideLoading();
                    gpsFuseTracker.stopLocationUpdates();
                }
            }

            @Override
            public void onLocationSettingFailure() {
                // Only the loader is dismissed; no row is selected, so the user picks one by hand.
                hideLoading();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first entry decides whether updates start; in requestPermission's order
            // that is fine location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLoading();
                gpsFuseTracker.startLocationUpdates();
            } else {
                Toast.makeText(getApplicationContext(), "Requires Access to Location.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when all four permissions are granted. If any one is missing, getlocation requests
     * the whole set again.
     */
    private boolean checkPermission() {

        int fineLocation = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        int wifiState = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_WIFI_STATE);
        int networkState = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_NETWORK_STATE);

        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED &&
                wifiState == PackageManager.PERMISSION_GRANTED && networkState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * TranslateAnimation Settings
     */
    private void setUpAnimator() {
        // The panel slides up from 75% of its own height below its final place to that place over
        // 200 ms, with no horizontal movement. For a 400 px tall panel it starts 300 px lower.
        int fromXType = Animation.RELATIVE_TO_SELF;
        float fromXValue = 0.0f;
        int toXType = Animation.RELATIVE_TO_SELF;
        float toXValue = 0.0f;

        int fromYType = Animation.RELATIVE_TO_SELF;
        float fromYValue = 0.75f;
        int toYType = Animation.RELATIVE_TO_SELF;
        float toYValue = 0.0f;
        translateAnimation = new TranslateAnimation(fromXType, fromXValue,
                toXType, toXValue,
                fromYType, fromYValue,
                toYType, toYValue);
        translateAnimation.setDuration(200);
        translateAnimation.setFillEnabled(true);
    }

    /**
     * Api For Getting Country Listings
     */
    private void getCountryListings() {

        // A swipe refresh calls this again, which replaces countryCall with the new request.
        countryCall = AppApiHelper.getNoHeaderApiHelper().getCountryListings(1);
        countryCall.enqueue(new DigiCallback<List<CountryModel>>(this) {
            @Override
            public void onSuccess(List<CountryModel> countryList) {

                // The guard comes first, so on a destroyed activity both hideLoading and every
                // view update are skipped.
                if (isDestroyed())
                    return;

                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Replaces the full list used by filtering and by the search close listener, then
                // shows it unfiltered. getlocation then retries auto-selection against the fresh
                // rows.
                CountryActivity.this.countryList = countryList;
                countryRecycleAdapter.setCountryModelList(countryList);
                getlocation();
            }

            @Override
            public void onFailure() {
                if (isDestroyed())
                    return;
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * SwipeRefreshLayout Colors and Listener Settings
     */
    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Adapter Settings
     */
    private void setUpAdapter() {
        countryRecycleAdapter = new CountryRecycleAdapter(this);
        recyclerViewCountry.setAdapter(countryRecycleAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewCountry.setLayoutManager(linearLayoutManager);
        // onCountryClick receives a position in whatever list the adapter holds at that moment.
        countryRecycleAdapter.setCountryListener(this);
    }

    /**
     * Toolbar Settings
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_country, menu);
        // The search view exists only after the menu is inflated, so this call must follow
        // inflate.
        setUpSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Search View Settings
     */
    private void setUpSearchView(Menu menu) {

        MenuItem searchMenuItem = menu.findItem(R.id.action_search_country);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setQueryHint("Search Country");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke filters again from the full list, not from the previous result.
                filterCountry(newText.trim());
                return false;
            }
        });
        // Closing the search restores the full list; returning false lets the SearchView run its
        // default close behaviour.
        searchView.setOnCloseListener(() -> {
            countryRecycleAdapter.setCountryModelList(countryList);
            return false;
        });
    }


    /**
     * Keeps, in their original order, the countries whose lowercased name starts with the
     * lowercased query. For example, "in" keeps India and Indonesia but not Spain.
     */
    private void filterCountry(String newText) {

        List<CountryModel> filteredCountryList = new ArrayList<>();
        for (CountryModel countryModel : countryList) {
            String searchCountry = countryModel.getName().toLowerCase();
            if (searchCountry.startsWith(newText.toLowerCase())) {
                filteredCountryList.add(countryModel);
            }
        }
        countryRecycleAdapter.setCountryModelList(filteredCountryList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow acts as Back. The switch has no return, so the home item still goes on to
        // super.onOptionsItemSelected afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Reloads the list. On success getlocation runs again, so a refresh can trigger
        // location-based selection again.
        getCountryListings();
    }

    @Override
    public void onCountryClick(int position) {
        hideKeyboard();
        // The position indexes the adapter's current list, which during a search is the filtered
        // one, so the stored selection is the row the user saw.
        countryModel = countryRecycleAdapter.getCountryModelList().get(position);
        // The panel animates in only on the first selection; later picks just change countryModel
        // while the panel stays visible.
        if (relativeLayout.getVisibility() == View.GONE) {
            relativeLayout.startAnimation(translateAnimation);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_confirm})
    public void onSelectionConfirm() {

        // Confirming does nothing until a row has been selected, by tap or by location.
        if (countryModel == null) {
            return;
        }

        getAppConfigurations(countryModel);
    }

    /**
     * The phone code is stored through setCountryCode. The id saved here is the one the help-video
     * screen later sends with its request.
     */
    private void saveCountryInfo(CountryModel model) {
        AppPreferenceHelper.getCountryPreference().setCountryId(model.getId());
        AppPreferenceHelper.getCountryPreference().setCountryName(model.getName());
        AppPreferenceHelper.getCountryPreference().setCountryCode(model.getPhonecode());
        AppPreferenceHelper.getCountryPreference().setCountryCurrency(model.getCurrency());
        AppPreferenceHelper.getCountryPreference().setCountryCurrencyCode(model.getCurrencyCode());
    }

    /**
     * Api For Country App Configurations
     *
     * @param countryModel Selected Country Model
     */
    private void getAppConfigurations(CountryModel countryModel) {
        showLoading();

        configurationCall = AppApiHelper.getNoHeaderApiHelper().getAppConfigurationSettings(countryModel.getId(), null);
        configurationCall.enqueue(new DigiCallback<AppConfigurationModel>(this) {
            @Override
            public void onSuccess(AppConfigurationModel model) {
                // Both preference writes run before the isDestroyed guard, so the configuration
                // and the country are saved even when the activity is gone and navigation is
                // skipped.
                saveAppConfiguration(model);
                saveCountryInfo(countryModel);

                if (isDestroyed())
                    return;
                hideLoading();
                openVerification(model.getLoginWith());
            }

            @Override
            public void onFailure() {
                if (isDestroyed())
                    return;
                hideLoading();
            }
        });

    }

    private void openVerification(String loginWith) {
        // The comparison ignores case, and any value other than SMS opens email verification. For
        // example, "sms" goes to mobile verification, while "EMAIL" or an unknown value goes to
        // email.
        if (loginWith.equalsIgnoreCase("SMS")) {
            startActivity(MobileVerificationActivity.getStartIntent(this));
        } else {
            startActivity(EmailVerificationActivity.getStartIntent(this));
        }
    }

    private void saveAppConfiguration(AppConfigurationModel model) {
        AppPreferenceHelper.getInstance().setLoginWith(model.getLoginWith());
        AppPreferenceHelper.getInstance().setPaymentGateway(model.getPaymentGateway());
        AppPreferenceHelper.getInstance().setPaymentApiKey(model.getPaymentApiKey());
        AppPreferenceHelper.getInstance().setPaymentSecretKey(model.getPaymentSecretKey());
        AppPreferenceHelper.getInstance().setPushNotification(model.isPushNotification());
        AppPreferenceHelper.getInstance().setEmailNotification(model.isEmailNotification());
        AppPreferenceHelper.getInstance().setSmsNotification(model.isSmsNotification());
        AppPreferenceHelper.getInstance().setSmsGateway(model.getSmsGateway());
        AppPreferenceHelper.getInstance().setToken(model.getToken());
        AppPreferenceHelper.getInstance().setStyleGalleryTitle(model.getStyleGalleryTitle());
        AppPreferenceHelper.getInstance().setStyleGalleryDescription(model.getStyleGalleryDescription());
        AppPreferenceHelper.getInstance().setfbConnectConfig(model.getFbConnectPopUp());
        // Service durations are flattened into one comma-separated string; a list of 30 and 60
        // becomes "30,60".
        AppPreferenceHelper.getInstance().setServicesDuration(TextUtils.join(",",model.getServiceDuration()));


        // Loyalty status is written only when a loyalty block is present; otherwise the value
        // stored earlier stays.
        if (model.getLoyaltyModel() != null){
            AppPreferenceHelper.getInstance().setLoyaltyStatus(model.getLoyaltyModel().isStatus());
        }
        // Without store settings, the six store preferences below keep their earlier values.
        if (model.getStoreSettingsModel() == null) {
            return;
        }

        AppPreferenceHelper.getInstance().setAppointmentType(model.getStoreSettingsModel().getAppointmentVisitType());
        // Each On/Off flag becomes true only for "On", ignoring case; any other text stores false.
        AppPreferenceHelper.getInstance().setStoreSettingSms(model.getStoreSettingsModel().getStoreSms().equalsIgnoreCase("On"));
        AppPreferenceHelper.getInstance().setStoreOffMessage(model.getStoreSettingsModel().getMessage());
        AppPreferenceHelper.getInstance().setSalonStatus(model.getStoreSettingsModel().getStoreStatus().equalsIgnoreCase("On"));
        AppPreferenceHelper.getInstance().setDisplayPrice(model.getStoreSettingsModel().getDisplayServicePrice().equalsIgnoreCase("On"));
        AppPreferenceHelper.getInstance().setDisplayArtist(model.getStoreSettingsModel().getDisplayBookingArtist().equalsIgnoreCase("On"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpsFuseTracker != null)
            gpsFuseTracker.stopLocationUpdates();
        // isExecuted is true once enqueue has run, so only requests that were actually started are
        // cancelled.
        if (countryCall != null && countryCall.isExecuted())
            countryCall.cancel();


        if (configurationCall != null && configurationCall.isExecuted())
            configurationCall.cancel();
    }
}
