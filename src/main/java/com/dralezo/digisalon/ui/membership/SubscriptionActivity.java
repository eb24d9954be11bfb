/*
 * Shows the store's current subscription state and lets the user go on to choose a pack. On setup
 * it fills the heading, validity and renewal text from stored preferences, and it fetches the
 * subscription packages, keeping the first one of type basic for the explore-packs link. Every
 * resume refetches the store's active subscription, writes its dates, type and limits back into
 * preferences, and redraws the text from them. Each resume also schedules a check that shows a
 * one-time transaction notice if a payment awaits verification. onPause cancels that pending
 * check, and the network callbacks return early once the activity is destroyed.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionActivity extends BaseActivity {

    private static final String TAG = "SubscriptionActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_renew_message)
    TextView textViewRenew;
    @BindView(R.id.tv_subscription_heading)
    TextView textViewHeading;
    @BindView(R.id.tv_subscription_validity)
    TextView textViewValidity;
    @BindView(R.id.progress_load)
    ContentLoadingProgressBar progressBar;

    /**
     * Set only by a successful package fetch. It stays null if the fetch fails or no package has
     * type basic, and then the explore-packs tap does nothing.
     */
    private Subscriptionpackage freeForeverPackage;
    /**
     * Created on the main thread with the activity, so the delayed notice runs on the UI thread.
     * onPause clears it.
     */
    private final Handler paymentNoticeHandler = new Handler();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SubscriptionActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpStatusBar();
        setUpView();
        getMembershipPackages();
    }

    private void getMembershipPackages(){
        int serviceType = AppPreferenceHelper.getInstance().getServiceTypeId();
        int countryId = AppPreferenceHelper.getCountryPreference().getCountryId();
        long storeId = AppPreferenceHelper.getInstance().getStoreId();

        // The query is keyed by the stored service type, country and store id. On failure nothing
        // is set.
        AppApiHelper.getApiHelper().getSubscriptionPackages(serviceType, countryId, storeId).enqueue(new DigiCallback<List<Subscriptionpackage>>(this) {
            @Override
            public void onSuccess(List<Subscriptionpackage> response) {
                // A response that arrives after the activity is gone is ignored.
                if(isDestroyed())
                    return;
                // The "basic" package is the free-forever one shown under "explore packs"
                for(Subscriptionpackage pkg : response){
                    // Matching is case-insensitive and the loop stops at the first match, so with
                    // two basic packages the earlier one in the list wins.
                    if(pkg.getPackageType().equalsIgnoreCase("basic")){
                        freeForeverPackage = pkg;
                        break;
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void setUpView() {
        // A stored type of basic means the premium pack has lapsed. Any other type is treated as
        // active and shows its expiry date.
        if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic")) {
            textViewHeading.setText("Your Premium Pack got");
            textViewValidity.setText("expired");
            textViewRenew.setText("Kindly renew your package.");

        } else {
            textViewHeading.setText("Your Premium Pack will");
            String validity = String.format("expire on %s",
                    CommonUtils.getMembershipDate(AppPreferenceHelper.getInstance().getPackageExpiryDate()));
            textViewValidity.setText(validity);
            String text = "Post expiry, you will be downgraded\nto Free Forever Package.";
            Spannable spannable = new SpannableString(text);
            // Indices 25 to 60 run from the d of downgraded to the end of the 60-character string,
            // bolding "downgraded", the line break and "to Free Forever Package.". Editing the
            // text without updating them moves the bold, or makes setSpan throw if 60 passes the
            // new length.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 25, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewRenew.setText(spannable);
        }

    }

    private void setUpStatusBar() {
        // Lets the layout draw under the status bar, whose colour is then set from a resource.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }



    @OnClick(R.id.btn_select_package)
    public void onClickButton(){
        // Navigation is blocked while the progress bar is showing, that is, during the
        // active-subscription refresh, which hides the bar on both success and failure.
        if(progressBar.getVisibility() == View.GONE)
            startActivity(MembershipActivity.getStartIntent(SubscriptionActivity.this));
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces every option with home-as-up alone, so only the back arrow
        // shows and the title flag is cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true, so none reaches other handlers. Only home acts, going back
        // and hiding the keyboard.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            hideKeyboard();
        }
        return true;
    }

    /**
     * Refreshes the cached subscription from the server. It is the only method here that writes
     * those preferences.
     */
    private void getActivePackages() {
        long storeId = AppPreferenceHelper.getInstance().getStoreId();
        int countryId = AppPreferenceHelper.getCountryPreference().getCountryId();
        progressBar.show();
        AppApiHelper.getApiHelper().getStoreSubscription(storeId, countryId).enqueue(new DigiCallback<ActivePackageResponse>(this) {
            @Override
            public void onSuccess(ActivePackageResponse response) {
                if(isDestroyed())
                    return;
                progressBar.hide();

                // A false status keeps the cached values and leaves the text as it was.
                if (!response.isStatus())
                    return;

                DataResponse data = response.getData();
                if (data != null) {
                    AppPreferenceHelper.getInstance().setPackageExpiryDate(data.getEndDate());
                    AppPreferenceHelper.getInstance().setPackageType(data.getPackageType());
                    AppPreferenceHelper.getInstance().setExpiryDays(data.getExpiryDaysLeft());
                    AppPreferenceHelper.getInstance().setPackageExpiryReminder(data.getPackageReminderValues());
                    // Limits are written only when the response includes the package. Otherwise
                    // the old limits stay while the dates and type are replaced.
                    Subscriptionpackage subscriptionpackage = data.getSubscriptionpackage();

                    if (subscriptionpackage != null) {
                        AppPreferenceHelper.getInstance().setPackageId(subscriptionpackage.getId());
                        AppPreferenceHelper.getInstance().setMonthlyCreativeLimit(subscriptionpackage.getMonthlyCreativeLimit());
                        AppPreferenceHelper.getInstance().setDailyCreativeLimit(subscriptionpackage.getDailyCreativeLimit());
                        AppPreferenceHelper.getInstance().setDailyFrameLimit(subscriptionpackage.getDailyCustomCreativeLimit());
                        AppPreferenceHelper.getInstance().setDailyVideoLimit(subscriptionpackage.getDailyVideoLimit());
                        // The auto-post range is stored as one comma-joined string: a range of 1,
                        // 3 and 5 is saved as "1,3,5".
                        AppPreferenceHelper.getInstance().setAutoPostRangeConfig(TextUtils.join(",", subscriptionpackage.getAutopostRange()));
                    }
                    // Redraws the text from the values just written to preferences.
                    setUpView();
                }
            }

            @Override
            public void onFailure() {
                if(isDestroyed())
                    return;
                progressBar.hide();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so coming back to this screen picks up a
        // changed subscription.
        getActivePackages();
        // Show the pending-payment notice once, shortly after returning to the screen
        paymentNoticeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppPreferenceHelper.getInstance().getPaymentStatus() == AppConstants.PaymentStatus.VERIFICATION_PENDING) {
                    openSubscribeDialog();
                    AppPreferenceHelper.getInstance().setPaymentStatus(AppConstants.PaymentStatus.IDLE);
                }
            }
        }, 800);
    }

    @Override
    protected void onPause() {
        // Drops a check that has not run yet, so the dialog never opens while paused. If the
        // status is still pending, the next resume schedules the check again and the dialog then
        // shows.
        paymentNoticeHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void openSubscribeDialog() {
        // Returns early if a dialog with this tag is already attached, so repeated resumes cannot
        // stack copies.
        if(getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) != null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("message", "");
        bundle.putString("upgradeMessage", "We will update your payment status shortly");
        bundle.putString("title", "Transaction Update");
        bundle.putString("btnTitle", "Ok");
        SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
        // The dialog's single button only closes it.
        subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
            @Override
            public void onSubscribe() {
                subscribeDialog.dismiss();
            }
        });
        subscribeDialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
    }

    @OnClick(R.id.tv_explore_packs)
    void onClickPacks(){
        // Does nothing until the package fetch has found a basic package.
        if(freeForeverPackage == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("Package", freeForeverPackage);
        // The cast requires the feature list to be an ArrayList at runtime, since the bundle takes
        // an ArrayList of parcelables.
        bundle.putParcelableArrayList("featureList", (ArrayList<? extends Parcelable>) freeForeverPackage.getPackageFeatures());
        startActivity(MembershipDetailActivity.getStartIntent(this, bundle));
    }
}
