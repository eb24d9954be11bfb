/*
 * Lists the paid subscription packages for the current store and opens a detail screen when one is
 * tapped. setUp wires the toolbar and adapter, shows one loading indicator and starts two
 * independent requests. One fetches the store's active subscription, which is kept in
 * activePackage and handed to the adapter; the other fetches the package catalogue, which is
 * filtered into subscriptionpackageList and shown. The adapter reports taps back through
 * onClickPackage by position, and that method reads both the list and activePackage to decide what
 * the detail screen is told about the package. The two answers may arrive in either order.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ActivePackageResponse;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MembershipActivity extends BaseActivity implements
        MembershipRecyclerAdapter.PackageListener {
    private static final String TAG = MembershipActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_membership)
    RecyclerView recyclerViewMembership;

    /**
     * Holds only the paid packages from the last catalogue answer; onClickPackage indexes it with
     * adapter positions, so it must stay in the same order the adapter shows.
     */
    private List<Subscriptionpackage> subscriptionpackageList = new ArrayList<>();

    private MembershipRecyclerAdapter memberShipAdapter;

    /**
     * Stays null until the active-subscription request succeeds with data, and while it is null no
     * package is treated as active.
     */
    private DataResponse activePackage;

    private boolean filter;

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, MembershipActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_membership;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * Both requests share this one showLoading call, and each of their callbacks calls hideLoading
     * on success or failure alike.
     */
    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        showLoading();
        getActivePackages();
        getMembershipPackages();
    }

    private void setUpAdapter() {
        memberShipAdapter = new MembershipRecyclerAdapter(this);
        recyclerViewMembership.setAdapter(memberShipAdapter);
        memberShipAdapter.setListener(this);
        recyclerViewMembership.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMembership.setHasFixedSize(true);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, and the keyboard is asked to hide so it does
        // not linger over the previous screen.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            hideKeyboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getMembershipPackages() {
        AppApiHelper.getApiHelper().
                getSubscriptionPackages(
                        AppPreferenceHelper.getInstance().getServiceTypeId(),
                        AppPreferenceHelper.getCountryPreference().getCountryId(),
                        AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<Subscriptionpackage>>(MembershipActivity.this) {
                    @Override
                    public void onSuccess(List<Subscriptionpackage> response) {
                        // Answers arrive asynchronously, so the callback stops here if the screen
                        // was already destroyed rather than touching its views.
                        if (isDestroyed()) return;
                        hideLoading();
                        // Clearing first keeps a repeated answer from doubling the list; only
                        // packages whose type is "paid", in any letter case, are kept, so for
                        // example a "basic" package never appears here.
                        subscriptionpackageList.clear();
                        for (Subscriptionpackage subscriptionpackage : response) {
                            if (subscriptionpackage.getPackageType().equalsIgnoreCase("paid")) {
                                subscriptionpackageList.add(subscriptionpackage);
                            }
                        }
                        memberShipAdapter.setSubscriptionpackageList(subscriptionpackageList);
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        hideLoading();
                    }
                });

    }

    private void getActivePackages() {
        AppApiHelper.getApiHelper()
                .getStoreSubscription(AppPreferenceHelper.getInstance().getStoreId(),
                        AppPreferenceHelper.getCountryPreference().getCountryId())
                .enqueue(new DigiCallback<ActivePackageResponse>(MembershipActivity.this) {
                    @Override
                    public void onSuccess(ActivePackageResponse response) {
                        if (isDestroyed()) return;
                        hideLoading();
                        // Only a response flagged successful that also carries non-null data
                        // replaces activePackage; otherwise the adapter is left without an active
                        // package.
                        if (response.isStatus()) {
                            DataResponse dataResponse = response.getData();
                            if (dataResponse != null) {
                                activePackage = dataResponse;
                                memberShipAdapter.setActiveSubscriptionpackage(dataResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        hideLoading();
                    }
                });
    }

    @Override
    public void onClickPackage(int position) {
        Subscriptionpackage subscriptionpackage = subscriptionpackageList.get(position);
        boolean isActive = false;
        boolean isExpired = false;
        String endDate = null;
        // A package counts as active only when its id equals the active subscription's package id.
        // It is then expired when expiryDaysLeft is zero or below, so 0 days left already reads as
        // expired. For any other package endDate stays null, which the detail screen reads back as
        // an empty string.
        if (activePackage != null &&
                activePackage.getSubscriptionpackage().getId() == subscriptionpackage.getId()) {
            isActive = true;
            isExpired = activePackage.getExpiryDaysLeft() <= 0;
            endDate = activePackage.getEndDate();
        }
        // These keys are read by name in MembershipDetailActivity.getExtras, so renaming one here
        // without changing it there silently loses the value.
        Bundle bundle = new Bundle();
        bundle.putParcelable("Package", subscriptionpackage);
        bundle.putParcelableArrayList("featureList",
                (ArrayList<? extends Parcelable>) subscriptionpackage.getPackageFeatures());
        bundle.putBoolean("isActive", isActive);
        bundle.putString("expiryDate", endDate);
        bundle.putInt("position", position);
        bundle.putBoolean("isExpired", isExpired);
        startActivity(MembershipDetailActivity.getStartIntent(this, bundle));
    }
}
