/*
 * Lists the paid subscription packages in a three-column grid and marks the store's active
 * package. Each resume shows a loading state and runs two requests in a chain: first the active
 * subscription, then the package list. The list request is made once the first request succeeds,
 * whether or not it returned an active subscription; if the first request fails, loading is hidden
 * and no list is requested. An active subscription is saved to AppPreferenceHelper and shown as an
 * expiry banner. Half a second after resume, a pending payment status shows a one-time transaction
 * dialog. Tapping a package opens MembershipDetailActivity.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ActivePackageResponse;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the compact grid adapter, PackagesRecyclerAdapter; MembershipRecyclerAdapter declares
 * its own, separate listener interface.
 */
public class PackageActivity extends BaseActivity implements PackagesRecyclerAdapter.PackageListener {

    private static final String TAG = "PackageActivity";

    @BindView(R.id.tv_expiry)
    TextView textViewExpiry;

    @BindView(R.id.tv_package_validity)
    TextView textViewValidityMessage;

    @BindView(R.id.tv_package_heading)
    TextView textViewPackageHeading;

    @BindView(R.id.const_fb_connect)
    ConstraintLayout constraintLayoutExpiry;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.rc_packages)
    RecyclerView recyclerView;

    /**
     * Holds only the paid packages from the last response; the adapter is given this same object,
     * so tap positions index straight into it.
     */
    private List<Subscriptionpackage> subscriptionpackageList = new ArrayList<>();
    private PackagesRecyclerAdapter adapter;
    /**
     * Null until an active subscription arrives; nothing sets it back to null, so a later resume
     * keeps the last one found.
     */
    private DataResponse activePackage;
    /**
     * Created on the UI thread with no looper argument, so posted tasks run on the main thread.
     */
    private final Handler handler = new Handler();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PackageActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpStatusBar();
        setUpAdapter();
    }

    private void setUpAdapter() {
        adapter = new PackagesRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);
        // Three cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setListener(this);
    }

    private void setUpStatusBar() {

        // Lets the layout extend under the status bar, whose color is then set from the app's
        // resources.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_continue)
    public void onClickButton() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled, but every item is reported as consumed by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
        }
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_select_package;
    }

    /**
     * Requests the active subscription for the stored store and country. The package list is
     * requested after any response, with the active package marked when one came back.
     */
    private void getActivePackages() {

        AppApiHelper.getApiHelper()
                .getStoreSubscription(AppPreferenceHelper.getInstance().getStoreId(),
                        AppPreferenceHelper.getCountryPreference().getCountryId())
                .enqueue(new DigiCallback<ActivePackageResponse>(this) {
                    @Override
                    public void onSuccess(ActivePackageResponse response) {

                        // Stops if the activity was destroyed while the request was running,
                        // because the views may already be unbound.
                        if (isDestroyed()) {
                            return;
                        }

                        // A false status, like a null payload below, still moves on to loading the
                        // package list, just with no active package marked.
                        if (!response.isStatus()) {
                            getMembershipPackages();
                            return;
                        }

                        DataResponse dataResponse = response.getData();

                        if (dataResponse == null) {
                            getMembershipPackages();
                            return;
                        }

                        activePackage = dataResponse;

                        // Expiry, type, days left and reminder values of the active subscription
                        // are saved to preferences.
                        AppPreferenceHelper.getInstance().setPackageExpiryDate(dataResponse.getEndDate());
                        AppPreferenceHelper.getInstance().setPackageType(dataResponse.getPackageType());
                        AppPreferenceHelper.getInstance().setExpiryDays(dataResponse.getExpiryDaysLeft());
                        AppPreferenceHelper.getInstance().setPackageExpiryReminder(dataResponse.getPackageReminderValues());

                        Subscriptionpackage subscriptionpackage = dataResponse.getSubscriptionpackage();
                        if (subscriptionpackage != null) {
                            AppPreferenceHelper.getInstance().setPackageId(subscriptionpackage.getId());
                            AppPreferenceHelper.getInstance().setMonthlyCreativeLimit(subscriptionpackage.getMonthlyCreativeLimit());
                            AppPreferenceHelper.getInstance().setDailyCreativeLimit(subscriptionpackage.getDailyCreativeLimit());
                            AppPreferenceHelper.getInstance().setDailyFrameLimit(subscriptionpackage.getDailyCustomCreativeLimit());
                            AppPreferenceHelper.getInstance().setDailyVideoLimit(subscriptionpackage.getDailyVideoLimit());
                            // The auto-post range is stored as a comma-joined string; for example,
                            // [1, 3, 7] is stored as "1,3,7".
                            AppPreferenceHelper.getInstance().setAutoPostRangeConfig(TextUtils.join(",", subscriptionpackage.getAutopostRange()));

                        }

                        textViewExpiry.setText(CommonUtils.getMembershipDate(dataResponse.getEndDate()));
                        textViewPackageHeading.setVisibility(View.VISIBLE);
                        // The heading and validity text are shown only once an active subscription
                        // has been found.
                        textViewValidityMessage.setText("Your Premium Pack will expire on");
                        // The active package is set before the list request is made, so the list,
                        // when it arrives, is drawn with the marking already in place.
                        adapter.setActiveSubscriptionpackage(dataResponse);
                        getMembershipPackages();
                    }

                    @Override
                    public void onFailure() {
                        if (!isDestroyed()) {
                            hideLoading();
                        }
                    }
                });
    }

    private void getMembershipPackages() {

        AppApiHelper.getApiHelper()
                .getSubscriptionPackages(AppPreferenceHelper.getInstance().getServiceTypeId(),
                        AppPreferenceHelper.getCountryPreference().getCountryId(),
                        AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<Subscriptionpackage>>(this) {
                    @Override
                    public void onSuccess(List<Subscriptionpackage> subscriptionList) {
                        hideLoading();
                        if (isDestroyed()) {
                            return;
                        }

                        // Clears and refills the same list object that the adapter and
                        // onClickPackage both read.
                        subscriptionpackageList.clear();
                        for (Subscriptionpackage subscriptionpackage : subscriptionList) {
                            // Keeps only packages whose type is "paid" in any letter case, so
                            // "Paid" is kept and "free" is dropped.
                            if (subscriptionpackage.getPackageType().equalsIgnoreCase("paid")) {
                                subscriptionpackageList.add(subscriptionpackage);
                            }
                        }
                        adapter.setSubscriptionpackageList(subscriptionpackageList);
                    }

                    @Override
                    public void onFailure() {
                        if (!isDestroyed()) {
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail screen, so both the active
        // package and the list are fetched again.
        showLoading();
        getActivePackages();
        // After 500 ms, a VERIFICATION_PENDING payment status shows the dialog once and is then
        // reset to IDLE, so the dialog does not appear again on the next resume.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppPreferenceHelper.getInstance().getPaymentStatus() ==
                        AppConstants.PaymentStatus.VERIFICATION_PENDING) {
                    openSubscribeDialog();
                    AppPreferenceHelper.getInstance().setPaymentStatus(AppConstants.PaymentStatus.IDLE);
                }
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        // Removes the delayed status check so it cannot run while the screen is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onClickPackage(int position) {
        // The tap position indexes into this activity's list, which is the same object the adapter
        // shows.
        Subscriptionpackage subscriptionpackage = subscriptionpackageList.get(position);
        boolean isActive = false;
        boolean isExpired = false;

        String date = null;

        if (activePackage != null && activePackage.getSubscriptionpackage() != null) {
            if (activePackage.getSubscriptionpackage().getId() == subscriptionpackage.getId()) {
                isActive = true;
                // A package counts as expired when its days left are zero or fewer; for example, 0
                // gives expired and 1 does not.
                if (activePackage.getExpiryDaysLeft() <= 0) {
                    isExpired = true;
                }
                // expiryDate stays null for any package that is not the active one.
                date = activePackage.getEndDate();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("Package", subscriptionpackage);
        // The cast needs getPackageFeatures to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        bundle.putParcelableArrayList("featureList", (ArrayList<? extends Parcelable>) subscriptionpackage.getPackageFeatures());
        bundle.putBoolean("isActive", isActive);
        bundle.putString("expiryDate", date);
        bundle.putInt("position", position);
        bundle.putBoolean("isExpired", isExpired);
        startActivity(MembershipDetailActivity.getStartIntent(this, bundle));
    }

    private void openSubscribeDialog() {
        // Looks for the tag first so that a second resume cannot stack another dialog on one
        // already showing.
        if (getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", "");
            bundle.putString("upgradeMessage", "We will update your payment status shortly");
            bundle.putString("title", "Transaction Update");
            bundle.putString("btnTitle", "Ok");

            final SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
            // The dialog's only button closes it.
            subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
                @Override
                public void onSubscribe() {
                    subscribeDialog.dismiss();
                }
            });
            subscribeDialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
        }
    }

}
