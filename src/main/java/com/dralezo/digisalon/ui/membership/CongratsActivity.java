/*
 * Shows a post-purchase confirmation screen that fetches the store's active subscription on every
 * resume and caches its expiry, type and limits in AppPreferenceHelper. For a free package it also
 * fills in the plan label and worth. onResume also schedules a 500 ms check of the stored payment
 * status, which shows a one-off transaction dialog while verification is pending; onPause cancels
 * that check. The main button, the home arrow and back all lead to DashboardActivity and close
 * this screen, while the explore link opens MembershipActivity on top of it.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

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
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

public class CongratsActivity extends BaseActivity {
    private static final String TAG = "CongratsActivity";
    @BindView(R.id.tv_package_worth)
    TextView textViewWorth;
    @BindView(R.id.tv_plan_detail)
    TextView textViewPlanDetail;
    @BindView(R.id.progress_load)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.const_fb_connect)
    ConstraintLayout constraintLayout;
    /**
     * Runs the delayed payment-status check; it is cleared in onPause so no check fires while the
     * screen is paused.
     */
    private final Handler handler = new Handler();

    public CongratsActivity() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CongratsActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {

        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpStatusBar();
    }

    /**
     * Lets the layout extend behind the status bar and tints the bar with a color resource, so the
     * screen's top content sits under the tinted bar.
     */
    private void setUpStatusBar(){

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_select_package)
    public void onClickButton() {
        openDashboard();
    }

    private void openDashboard() {
        startActivity(DashboardActivity.getStartIntent(this));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, but true is returned for every item, so every menu
        // selection counts as consumed here.
        if (item.getItemId() == android.R.id.home) {
            openDashboard();
            hideKeyboard();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first; openDashboard then still starts the
        // dashboard, so back lands there.
        super.onBackPressed();
        openDashboard();
    }

    @OnClick(R.id.tv_explore_packs)
    void onClickExplore() {
        // Unlike the other exits, this keeps the screen in the back stack.
        startActivity(MembershipActivity.getStartIntent(this));
    }

    private void getActivePackages() {
        // The progress bar stays visible until either callback hides it; the content layout is
        // shown only after a success response.
        progressBar.show();
        AppApiHelper.getApiHelper().getStoreSubscription(AppPreferenceHelper.getInstance().getStoreId(), AppPreferenceHelper.getCountryPreference().getCountryId())
                .enqueue(new DigiCallback<ActivePackageResponse>(this) {
                    @Override
                    public void onSuccess(ActivePackageResponse response) {
                        // Returns early when the response arrives after the activity is gone, so
                        // its views are not touched.
                        if (isDestroyed()) {
                            return;
                        }
                        progressBar.hide();
                        constraintLayout.setVisibility(View.VISIBLE);

                        if (response.isStatus()) {
                            DataResponse dataResponse = response.getData();
                            // A missing data block leaves the preferences untouched, though the
                            // content layout is already visible.
                            if (dataResponse == null) return;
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
                                // The autopost range is stored as a comma-joined string; for
                                // example, a range of 1 and 5 becomes "1,5".
                                AppPreferenceHelper.getInstance().setAutoPostRangeConfig(TextUtils.join(",", subscriptionpackage.getAutopostRange()));
                                // Only a free package changes the texts; any other type keeps the
                                // layout's own texts.
                                if (dataResponse.getPackageType().equalsIgnoreCase("free")) {

                                    // For example, a package named Gold yields the label "free
                                    // Gold".
                                    String label = String.format("free %s", subscriptionpackage.getName());
                                    // Falls back to the country preference's currency when the
                                    // package currency is null or empty.
                                    String currency = TextUtils.isEmpty(subscriptionpackage.getCurrency()) ? AppPreferenceHelper.getCountryPreference().getCountryCurrency()
                                            : subscriptionpackage.getCurrency();
                                    textViewPlanDetail.setText(label);
                                    textViewWorth.setText(CommonUtils.getPriceWithCurrency(subscriptionpackage.getPrice(), currency));

                                }
                            }


                        }
                    }

                    @Override
                    public void onFailure() {
                        if (!isDestroyed()) {
                            progressBar.hide();
                        }
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_congrats;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivePackages();

        // Delayed 500 ms and rescheduled on every resume; resetting the status to IDLE right after
        // showing the dialog means a pending status produces the dialog only once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppPreferenceHelper.getInstance().getPaymentStatus() == AppConstants.PaymentStatus.VERIFICATION_PENDING) {
                    openSubscribeDialog();
                    AppPreferenceHelper.getInstance().setPaymentStatus(AppConstants.PaymentStatus.IDLE);

                }
            }
        }, 500);
    }

    private void openSubscribeDialog() {

        // The tag lookup prevents stacking a second dialog when one is already attached.
        if (getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", "");
            bundle.putString("upgradeMessage", "We will update your payment status shortly");
            bundle.putString("title", "Transaction Update");
            bundle.putString("btnTitle", "Ok");
            final SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
            subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
                @Override
                public void onSubscribe() {
                    // The dialog's single button only dismisses it.
                    subscribeDialog.dismiss();
                }
            });
            subscribeDialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
        }
    }

    @Override
    protected void onPause() {
        // Removing every callback before pausing means the 500 ms check cannot open a dialog on a
        // paused screen.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
