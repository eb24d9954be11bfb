/*
 * Shows a launch screen with a version label, records campaign parameters from any incoming
 * dynamic link, and after a one-second delay sends the user to onboarding, country selection or
 * the dashboard. setUp starts the link lookup, whose result comes back through this class's own
 * success and failure callbacks. onResume posts init on routingHandler and onPause cancels it, so
 * routing fires only after the screen has stayed in the foreground for the whole delay. For a
 * logged-in user, init first fetches the app configuration and stores it in AppPreferenceHelper,
 * then opens the dashboard or an update dialog.
 */
package com.dralezo.digisalon.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.AppConfigurationModel;
import com.dralezo.digisalon.data.model.UtmModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.AppUpdateDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.login.CountryActivity;
import com.dralezo.digisalon.ui.onboarding.OnBoardingActivity;
import com.dralezo.digisalon.utils.AppConstants;

import retrofit2.Call;

public class SplashActivity extends BaseActivity
        implements OnSuccessListener<PendingDynamicLinkData>, OnFailureListener {

  /**
   * Delay in milliseconds between each resume and the call to init.
   */
  private static final int SPLASH_TIME_OUT = 1000;
  private static final String TAG = SplashActivity.class.getSimpleName();

  /**
   * Kept in a field so onDestroy can cancel the request if it is still running when the screen
   * goes away.
   */
  private Call<AppConfigurationModel> configurationCall;
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the activity, and init runs there.
   */
  private final Handler routingHandler = new Handler();

  @BindView(R.id.tv_app_version)
  TextView textViewAppVersion;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, SplashActivity.class);
  }

  @Override
  protected int setLayout() {
    // The status bar is configured here, as a side effect of the base class asking for the layout
    // id.
    setUpStatusBar();
    return R.layout.activity_splash;
  }

  @Override
  protected Unbinder setUnBinder() {
    return ButterKnife.bind(this);
  }

  @Override
  protected void setUp() {
    setUpView();
    checkDynamicUrlData();
  }

  private void setUpView() {
    // The label uses the literal "2.0.0", the same string the configuration check compares
    // against, so both must change together.
    textViewAppVersion.setText(String.format("Version %s", "2.0.0"));
  }

  private void setUpStatusBar() {
    // Lets the layout draw underneath the status bar; the colour from the resource is then painted
    // over it.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
  }

  private void checkDynamicUrlData() {
    // Both listeners are registered with this activity as scope, so the Tasks API drops them when
    // the activity stops and a late result does not reach a stopped screen.
    FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
        .addOnSuccessListener(this, this)
        .addOnFailureListener(this, this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-posted on every resume, so a user who leaves and comes back waits the full second again
    // before routing.
    routingHandler.postDelayed(this::init, SPLASH_TIME_OUT);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passing null removes every pending callback and message, so a routing step queued in
    // onResume never runs while the screen is in the background.
    routingHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Three outcomes. A logged-in user with the clear-data flag set has all preferences wiped and
   * goes to country selection. Any other logged-in user waits for the configuration request. A
   * logged-out user goes to country selection if onboarding was already seen, and to onboarding
   * otherwise.
   */
  private void init() {
    if (AppPreferenceHelper.getInstance().isLoggedIn() == AppConstants.Mode.LOGGED_IN) {
      if (AppPreferenceHelper.getInstance().getClearData()) {
        AppPreferenceHelper.getInstance().clearAllPref();
        // The flag is written as false after clearAllPref, so the wipe does not happen again on
        // the next launch.
        AppPreferenceHelper.getInstance().setClearData(false);
        openCountryActivity();
        return;
      }
      getAppConfigurations();
    } else {
      if (AppPreferenceHelper.getInstance().onBoardingShown()) {
        openCountryActivity();
      } else {
        openOnBoarding();
      }
    }
  }

  private void getAppConfigurations() {
    // Country id and user id come from the stored preferences, so the request reflects whatever
    // the last login saved.
    int countryId = AppPreferenceHelper.getCountryPreference().getCountryId();
    long userId = AppPreferenceHelper.getInstance().getUserId();
    configurationCall = AppApiHelper.getNoHeaderApiHelper().getAppConfigurationSettings(countryId,
        userId);

    configurationCall.enqueue(new DigiCallback<AppConfigurationModel>(this) {
      @Override
      public void onSuccess(AppConfigurationModel appConfigurationModel) {
        // The configuration is stored before the destroyed check, so preferences are updated even
        // when the screen is already gone and no navigation follows.
        saveAppConfiguration(appConfigurationModel);
        if (isDestroyed()) {
          return;
        }
        // Any server version that is not exactly "2.0.0", including null, leads to the update
        // dialog. The force flag is true only for a case-insensitive "Yes", so "yes" forces and
        // "No" does not.
        if (!"2.0.0".equals(appConfigurationModel.getAppVersion())) {
          try {
            openUpdateDialog(appConfigurationModel.getForceDownloadMessage(),
                appConfigurationModel.getForceDownload().equalsIgnoreCase("Yes"));
          } catch (Exception e) {
            // An exception while reading the force flag or showing the dialog is only printed, and
            // in that case no navigation happens from this callback.
            e.printStackTrace();
          }
        } else {
          openDashboard();
        }
      }

      @Override
      public void onFailure() {
        // The failure toast is shown; the dashboard runs on the stored configuration and asks for
        // it again itself.
        if (isDestroyed()) {
          return;
        }
        openDashboard();
      }
    });
  }

  /**
   * Each open method finishes this activity after starting the next one, so Back never returns to
   * the splash.
   */
  private void openCountryActivity() {
    startActivity(CountryActivity.getStartIntent(SplashActivity.this));
    finish();
  }

  private void openOnBoarding() {
    // The flag is saved before leaving, so the next launch of a logged-out user goes to country
    // selection instead.
    AppPreferenceHelper.getInstance().setOnBoardingShown(true);
    startActivity(OnBoardingActivity.getStartIntent(this));
    finish();
  }

  private void openDashboard() {
    startActivity(DashboardActivity.getStartIntent(this));
    finish();
  }

  private void openUpdateDialog(String message, boolean isForceUpdate) {
    Bundle data = new Bundle();
    data.putString("message", message);
    data.putBoolean("isForceUpdate", isForceUpdate);
    // A dialog is added only when none with this tag is already attached, which keeps a repeated
    // callback from stacking two dialogs.
    if (getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.TAG) == null) {
      AppUpdateDialog forceUpdateDialog = AppUpdateDialog.getInstance(data);
      forceUpdateDialog.setListener(new AppUpdateDialog.ForceDownloadListener() {
        @Override
        public void onClickSkip() {
          // Skipping goes on to the dashboard; no other exit from the dialog is wired up here.
          openDashboard();
        }
      });
      forceUpdateDialog.show(getSupportFragmentManager(), AppUpdateDialog.TAG);
    }
  }

  /**
   * Copies the configuration into preferences field by field. Service durations are joined with
   * commas, so a list of 30 and 60 is stored as "30,60". Loyalty status is written only when a
   * loyalty section is present.
   */
  private void saveAppConfiguration(AppConfigurationModel appConfigurationModel) {

    AppPreferenceHelper.getInstance().setLoginWith(appConfigurationModel.getLoginWith());
    AppPreferenceHelper.getInstance()
        .setPaymentGateway(appConfigurationModel.getPaymentGateway());
    AppPreferenceHelper.getInstance().setPaymentApiKey(appConfigurationModel.getPaymentApiKey());
    AppPreferenceHelper.getInstance().setPaymentSecretKey(
        appConfigurationModel.getPaymentSecretKey());
    AppPreferenceHelper.getInstance()
        .setPushNotification(appConfigurationModel.isPushNotification());
    AppPreferenceHelper.getInstance()
        .setEmailNotification(appConfigurationModel.isEmailNotification());
    AppPreferenceHelper.getInstance().setSmsNotification(appConfigurationModel.isSmsNotification());
    AppPreferenceHelper.getInstance().setSmsGateway(appConfigurationModel.getSmsGateway());
    AppPreferenceHelper.getInstance().setToken(appConfigurationModel.getToken());
    AppPreferenceHelper.getInstance()
        .setStyleGalleryTitle(appConfigurationModel.getStyleGalleryTitle());
    AppPreferenceHelper.getInstance()
        .setStyleGalleryDescription(appConfigurationModel.getStyleGalleryDescription());
    AppPreferenceHelper.getInstance().setfbConnectConfig(appConfigurationModel.getFbConnectPopUp());
    AppPreferenceHelper.getInstance()
        .setServicesDuration(TextUtils.join(",", appConfigurationModel.getServiceDuration()));
    if (appConfigurationModel.getLoyaltyModel() != null) {
      AppPreferenceHelper.getInstance().setLoyaltyStatus(appConfigurationModel.getLoyaltyModel().isStatus());
    }
    // Without store settings the method stops here, and the six store values below keep whatever
    // was stored before.
    if (appConfigurationModel.getStoreSettingsModel() == null){
      return;
    }
    AppPreferenceHelper.getInstance().setAppointmentType(appConfigurationModel.getStoreSettingsModel().getAppointmentVisitType());
    // Store switches become booleans by case-insensitive comparison with "On", so "ON" gives true
    // and "Off" or any other text gives false.
    AppPreferenceHelper.getInstance().setStoreSettingSms(appConfigurationModel.getStoreSettingsModel().getStoreSms().equalsIgnoreCase("On"));
    AppPreferenceHelper.getInstance().setStoreOffMessage(appConfigurationModel.getStoreSettingsModel().getMessage());
    AppPreferenceHelper.getInstance().setSalonStatus(appConfigurationModel.getStoreSettingsModel().getStoreStatus().equalsIgnoreCase("On"));
    AppPreferenceHelper.getInstance().setDisplayPrice(appConfigurationModel.getStoreSettingsModel().getDisplayServicePrice().equalsIgnoreCase("On"));
    AppPreferenceHelper.getInstance().setDisplayArtist(appConfigurationModel.getStoreSettingsModel().getDisplayBookingArtist().equalsIgnoreCase("On"));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancel the configuration call.
    if (configurationCall != null && configurationCall.isExecuted()) {
      configurationCall.cancel();
    }
  }

  @Override
  public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
    // The lookup succeeds with null data, or with data that has no link, when the app was not
    // opened through a dynamic link; campaign data is saved only when a link is present.
    Uri deepLink = null;
    if (pendingDynamicLinkData != null) {
      deepLink = pendingDynamicLinkData.getLink();
    }

    if (deepLink != null) {
      Log.d(TAG, "onSuccess: DeepLink :" + deepLink.toString());
      // A parameter that is absent is recorded as empty.
      String utmSource =
          deepLink.getQueryParameter("utm_source") != null
              ? deepLink.getQueryParameter("utm_source")
              : "";
      String utmMedium =
          deepLink.getQueryParameter("utm_medium") != null
              ? deepLink.getQueryParameter("utm_medium")
              : "";
      String utmCampaignName =
          deepLink.getQueryParameter("utm_campaign_name") != null
              ? deepLink.getQueryParameter("utm_campaign_name")
              : "";
      String utmCampaignId =
          deepLink.getQueryParameter("utm_campaign_id") != null
              ? deepLink.getQueryParameter("utm_campaign_id")
              : "";

      UtmModel utmModel = new UtmModel();
      utmModel.setUtmSource(utmSource);
      utmModel.setUtmMedium(utmMedium);
      utmModel.setUtmCampaignName(utmCampaignName);
      utmModel.setUtmCampaignId(utmCampaignId);
      AppPreferenceHelper.getInstance().saveCampaignData(utmModel);
    }
  }

  @Override
  public void onFailure(Exception e) {
    // A failed lookup is only printed; routing does not depend on it.
    e.printStackTrace();
  }
}
