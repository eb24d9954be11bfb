/*
 * Shows the expiry screen, and on setup fetches the subscription packages and remembers the first
 * one whose type is basic. On every resume it fetches the store's active subscription, caches its
 * type, expiry and limits in AppPreferenceHelper, and then rewrites the texts from that stored
 * type. The remembered basic package feeds the explore link, which opens MembershipDetailActivity,
 * while the continue button opens MembershipActivity. As in the congrats screen, onResume
 * schedules a 500 ms payment-status check that shows a one-off transaction dialog, and onPause
 * cancels it.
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
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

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

import java.util.ArrayList;
import java.util.List;

public class ExpiryActivity extends BaseActivity {

    private static final String TAG = "ExpiryActivity";
    @BindView(R.id.tv_package_validity)
    TextView textViewDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_expiry)
    TextView textViewExpiry;
    /**
     * Stays null until getMembershipPackages finds a basic package; onClickPacks does nothing
     * while it is null.
     */
    private Subscriptionpackage freeForeverPackage;
    private final Handler handler = new Handler();


    public ExpiryActivity() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ExpiryActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {

        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpStatusBar();
        // Packages are fetched once per creation, unlike the active subscription, which is
        // refreshed on every resume.
        getMembershipPackages();
    }

    /**
     * Reads the package type from preferences, so its result reflects the fresh type only after
     * getActivePackages has stored it.
     */
    private void setUpView() {
        if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic")) {
            Spannable spannable = new SpannableString("You have been downgraded to\nFree Forever Pack\nwith limited features.");
            // Offsets 28 to 46 bold "Free Forever Pack" plus the newline after it. The first line
            // has 27 characters, so its newline sits at 27, and the 17-character pack name runs
            // from 28 to 45.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 28, 46,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewDetail.setText(spannable);
        }
        else {
            textViewDetail.setText("Thanks for completing the payment.");
            textViewExpiry.setText("We have upgraded you to the Premium Pack.");
        }
    }

    private void setUpToolbar(){
        setSupportActionBar(toolbar);
        // setDisplayOptions with only DISPLAY_HOME_AS_UP replaces all other display flags, so the
        // up arrow shows but the title flag is cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);

    }

    private void setUpStatusBar(){

        // Lets the layout draw behind the status bar, which is tinted with a color resource.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_continue)
    public void onClickButton() {
        // Opens the membership screen without finishing this one.
        startActivity(MembershipActivity.getStartIntent(this));
    }

    @OnClick(R.id.tv_explore_packs)
    void onClickPacks(){

        if (freeForeverPackage == null) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("Package", freeForeverPackage);

        // The cast requires the package's feature list to be an ArrayList at runtime; otherwise it
        // throws ClassCastException.
        bundle.putParcelableArrayList("featureList", (ArrayList<? extends Parcelable>) freeForeverPackage.getPackageFeatures());
        startActivity(MembershipDetailActivity.getStartIntent(this, bundle));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_expiry;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super.onBackPressed is called directly, so the home arrow simply leaves this screen;
            // true is returned for every item.
            super.onBackPressed();
            hideKeyboard();
        }
        return true;
    }

    private void getMembershipPackages(){

        AppApiHelper.getApiHelper().getSubscriptionPackages(AppPreferenceHelper.getInstance().getServiceTypeId(), AppPreferenceHelper.getCountryPreference().getCountryId(),
                AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<Subscriptionpackage>>(this) {
                             @Override
                             public void onSuccess(List<Subscriptionpackage> response) {
                                 if (isDestroyed()) return;
                                 // Takes the first package whose type matches basic, ignoring
                                 // case; if none matches, freeForeverPackage keeps its current
                                 // value.
                                 for (Subscriptionpackage subscriptionpackage : response) {
                                     if (subscriptionpackage.getPackageType().equalsIgnoreCase("basic")) {
                                         freeForeverPackage = subscriptionpackage;
                                         break;
                                     }
                                 }


                             }

                             // A failed request leaves freeForeverPackage unset, so the explore
                             // link does nothing.
                             @Override
                             public void onFailure() {

                             }
                         }
                );
    }

    private void getActivePackages() {

        // The loading indicator is hidden by either callback unless the activity is already
        // destroyed.
        showLoading();
        AppApiHelper.getApiHelper().getStoreSubscription(AppPreferenceHelper.getInstance().getStoreId(), AppPreferenceHelper.getCountryPreference().getCountryId())
                .enqueue(new DigiCallback<ActivePackageResponse>(this) {
                    @Override
                    public void onSuccess(ActivePackageResponse response) {
                        if (isDestroyed()) {
                            return;
                        }
                        hideLoading();

                        if (response.isStatus()) {
                            DataResponse dataResponse = response.getData();
                            // Without a data block the method returns before setUpView, so the
                            // texts keep their previous values.
                            if (dataResponse == null) return;
                            AppPreferenceHelper.getInstance().setPackageExpiryDate(dataResponse.getEndDate());
                            AppPreferenceHelper.getInstance().setPackageType(dataResponse.getPackageType());
                            AppPreferenceHelper.getInstance().setExpiryDays(dataResponse.getExpiryDaysLeft());
                            AppPreferenceHelper.getInstance().setPackageExpiryReminder(dataResponse.getPackageReminderValues());
                            // Preferences are written before setUpView because that method reads
                            // the package type back from them.
                            Subscriptionpackage subscriptionpackage = dataResponse.getSubscriptionpackage();
                            if (subscriptionpackage != null) {
                                AppPreferenceHelper.getInstance().setPackageId(subscriptionpackage.getId());
                                AppPreferenceHelper.getInstance().setMonthlyCreativeLimit(subscriptionpackage.getMonthlyCreativeLimit());
                                AppPreferenceHelper.getInstance().setDailyCreativeLimit(subscriptionpackage.getDailyCreativeLimit());
                                AppPreferenceHelper.getInstance().setDailyFrameLimit(subscriptionpackage.getDailyCustomCreativeLimit());
                                AppPreferenceHelper.getInstance().setDailyVideoLimit(subscriptionpackage.getDailyVideoLimit());
                                // Joined with commas; for example, a range of 1 and 5 is stored as
                                // "1,5".
                                AppPreferenceHelper.getInstance().setAutoPostRangeConfig(TextUtils.join(",", subscriptionpackage.getAutopostRange()));

                            }
                            setUpView();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (!isDestroyed()){
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivePackages();

        // Rescheduled on each resume; resetting the status to IDLE right after showing the dialog
        // means one pending status yields one dialog.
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

    @Override
    protected void onPause() {
        // Cancels the pending 500 ms check so it cannot fire while the screen is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void openSubscribeDialog() {

        // Skips creating a dialog when one with the same tag is already attached.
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
                    subscribeDialog.dismiss();
                }
            });
            subscribeDialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
        }
    }

}
