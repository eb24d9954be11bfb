/*
 * Hosts the profile editing screen as two tabs in a ViewPager, a salon tab and a contact tab, and
 * saves both through one update call from the options menu. Pressing the update item collects a
 * request from each child fragment. It merges the contact's address and location fields into the
 * salon's request, adds user and brand ids from preferences, and sends the result for the stored
 * store id. On a successful status the merged values are written to AppPreferenceHelper, the tab
 * fields are refreshed from those preferences, and the optional listener is told. Location
 * permission results for the contact tab also arrive here and start its GPS tracker.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.ApiHelper;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.updateprofile.UpdateProfile;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.adapter.ProfilePagerAdapter;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileContactTypeFragment;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileFragment;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileSalonTypeFragment;

public class ProfileUpdateFragment extends BaseFragment {
    public static final String TAG = ProfileUpdateFragment.class.getSimpleName() ;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.result_tabs)
    TabLayout tabLayout;

    /**
     * Child tabs built in setupViewPager. They are kept so the save can pull a request from each
     * and populateData can write into their views.
     */
    private ProfileSalonTypeFragment salon ;
    private ProfileContactTypeFragment contact ;
    /**
     * Merged request from the last save attempt; updatePref reads it back when the server reports
     * success.
     */
    private UpdateProfile.Request request ;
    /**
     * Set through setListener; when it is null, no one is notified after a successful save.
     */
    private ProfileFragment.ProfileListener listener ;
    /**
     * Location permission requests made with this code are answered in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 2002;

    public static ProfileUpdateFragment getInstance(Bundle bundle) {
        ProfileUpdateFragment updateFragment = new ProfileUpdateFragment() ;
        updateFragment.setArguments(bundle);
        return updateFragment ;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_update_profile;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        setHasOptionsMenu(true);
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        Analytics.log("profile");

    }

    private void setupViewPager(ViewPager viewPager) {
        salon = new ProfileSalonTypeFragment() ;
        contact = new ProfileContactTypeFragment() ;

        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());
        // Page order matters: index 0 is the salon tab and index 1 the contact tab, which are the
        // positions updateProfileApi jumps to when a tab returns no request.
        adapter.addFragment(salon, "Salon Type");
        adapter.addFragment(contact, "Contact");
        viewPager.setAdapter(adapter);
    }

    private void updateProfileApi() {
        // A null request from a tab stops the save and scrolls to that tab. The salon tab is
        // checked first, so when it fails the pager lands on index 0 and the contact tab is never
        // asked.
        request = salon.updateProfileApi() ;
        if(request == null){
            viewPager.setCurrentItem(0 , true);
            return;
        }

        UpdateProfile.Request contactRequest = contact.updateProfileApi();
        if(contactRequest == null){
            viewPager.setCurrentItem(1 , true);
            return ;
        }

        // The salon request is the base, and only the six address and location fields are copied
        // from the contact request. The numeric user and brand ids are sent as strings.
        request.setUserId(String.valueOf(AppPreferenceHelper.getInstance().getUserId()));
        request.setBrandId(String.valueOf(AppPreferenceHelper.getInstance().getBrandId()));
        request.setAddress(contactRequest.getAddress());
        request.setCity(contactRequest.getCity());
        request.setState(contactRequest.getState());
        request.setCountry(contactRequest.getCountry());
        request.setLatitude(contactRequest.getLatitude());
        request.setLongitude(contactRequest.getLongitude());

        // hideLoading runs in both callbacks, so the indicator is cleared whether the call
        // succeeds or fails.
        showLoading();
        ApiHelper apiHelper = AppApiHelper.getApiHelper() ;
        apiHelper.updateProfile(AppPreferenceHelper.getInstance().getStoreId(), request)
                .enqueue(new DigiCallback<UpdateProfile.Response>(getContext()) {
            @Override
            public void onSuccess(UpdateProfile.Response response) {
                hideLoading() ;
                // The indicator is hidden first; the result is then dropped if the fragment is no
                // longer attached, since updatePref writes into child views.
                if(!isAdded())
                    return ;

                // A false status leaves preferences and fields unchanged and shows no message.
                if(response.isStatus()){
                    updatePref();
                    showMessage(response.isMessage());
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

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

        // Image id and logo URL are stored only when non-empty, so an empty value keeps the
        // previous logo. The id is parsed as a decimal int, so it must be numeric.
        if(!TextUtils.isEmpty(request.getImageId()))
            AppPreferenceHelper.getInstance().setLogoId(Integer.parseInt(request.getImageId()));
        if(!TextUtils.isEmpty(request.getLogoUrl()))
            AppPreferenceHelper.getInstance().setLogo(request.getLogoUrl());

        // Runs after every preference is written, because populateData reads the values back from
        // AppPreferenceHelper rather than from the request.
        populateData() ;
        if(listener!=null){
            listener.onProfileUpdate();
        }
    }

    private void populateData() {
        // Writes straight into the child fragments' views, so both tabs must have their views
        // created when this runs.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_update_profile){
            updateProfileApi();
        }
        // The save is started before the super call, and the super result is returned for every
        // item, including the handled one.
        return super.onOptionsItemSelected(item);
    }

    public void setListener(ProfileFragment.ProfileListener listener){
        this.listener = listener ;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==PERMISSION_REQUEST_CODE) {

            // Only the first grant result is checked. When it is granted, loading is shown before
            // location updates start on the contact tab's tracker; otherwise a short toast says
            // location access is required.
            if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)  {
                showLoading();
                contact.gpsFuseTracker.startLocationUpdates();
            } else {
                Toast.makeText(getBaseActivity(), "Requires Access to Location.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
