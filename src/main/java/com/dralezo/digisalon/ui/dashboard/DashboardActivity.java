/*
 * Runs the main screen after sign-in: a navigation drawer with an expandable menu, a bottom bar
 * that swaps fragments into the single fl_dashboard container, and a toolbar and status bar
 * restyled for each screen. setUp starts several background requests (welcome message,
 * subscription, app configuration, device info). Their results go into the AppPreferenceHelper
 * singleton, which almost every method here reads back, so that store is the state the methods
 * share. Three of those calls are kept in fields so onDestroy can cancel them, and callbacks check
 * isDestroyed before touching views. The style-photo path runs from a chooser to the camera or
 * picker, then a UCrop crop, a scaled save and the share screen, linked through request codes in
 * onActivityResult.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.dralezo.digisalon.DigiApp;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.classes.ImageBottomDialog;
import com.dralezo.digisalon.classes.PreviewDialog;
import com.dralezo.digisalon.classes.StatusBarView;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ActivePackageResponse;
import com.dralezo.digisalon.data.api.model.AppConfigurationModel;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.model.appConfig.Data;
import com.dralezo.digisalon.data.model.appConfig.DeviceInfo;
import com.dralezo.digisalon.data.model.appConfig.WelcomeResponse;
import com.dralezo.digisalon.data.model.oneSignal.OneSignalModel;
import com.dralezo.digisalon.data.model.storeSetting.StoreSetting;
import com.dralezo.digisalon.data.model.storeSetting.StoreSettingResponse;
import com.dralezo.digisalon.data.model.storeSettings.StoreSettings;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.autopost.AutoPostActivity;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.chat.CustomerSupportActivity;
import com.dralezo.digisalon.ui.chat.TwilioLogin;
import com.dralezo.digisalon.ui.customer.CustomerActivity;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter.NavigationItems;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter.NavigationSubItems;
import com.dralezo.digisalon.ui.dashboard.creative.CreativeFragment;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;
import com.dralezo.digisalon.ui.dashboard.creative.VideoCreativeFragment;
import com.dralezo.digisalon.ui.dashboard.home.HomeFragment;
import com.dralezo.digisalon.ui.dashboard.profile.ProfileUpdateFragment;
import com.dralezo.digisalon.ui.dashboard.profile.StaffDetailFragment;
import com.dralezo.digisalon.ui.dashboard.profile.profileFragment.ProfileFragment;
import com.dralezo.digisalon.ui.dashboard.share.ShareFragment;
import com.dralezo.digisalon.ui.display.DisplaySettingsActivity;
import com.dralezo.digisalon.ui.facebookConnect.FacebookConnectDialog;
import com.dralezo.digisalon.ui.faqs.FaqActivity;
import com.dralezo.digisalon.ui.helpMedia.YouTubeAPIActivity;
import com.dralezo.digisalon.ui.loyalty.LoyaltyActivity;
import com.dralezo.digisalon.ui.membership.ExpiryActivity;
import com.dralezo.digisalon.ui.membership.PackageActivity;
import com.dralezo.digisalon.ui.membership.PaymentHistoryActivity;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.dralezo.digisalon.ui.message.MessagingActivity;
import com.dralezo.digisalon.ui.schedule.ScheduledPostActivity;
import com.dralezo.digisalon.ui.services.InfoDialog;
import com.dralezo.digisalon.ui.services.ServicesCategoryActivity;
import com.dralezo.digisalon.ui.splash.SplashActivity;
import com.dralezo.digisalon.ui.staff.StaffActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.AppConstants.MarketMode;
import com.dralezo.digisalon.utils.AppConstants.PackageDrawable;
import com.dralezo.digisalon.utils.CommonUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The bottom bar reports tab taps through onNavigationItemSelected below, which returns false and
 * marks the tapped item checked itself. Drawer taps go through the ExpandableListView listeners
 * set in setUpNavigationItems.
 */
public class DashboardActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * Request codes that tell apart the results this activity receives. CAMERA_PERMISSION and
     * GALLERY_PERMISSION both ask for the same storage permission, so only the code decides
     * whether a grant leads to cameraIntent or galleryIntent.
     */
    private static final int CAMERA_REQUEST = 100;
    private static final int PICK_REQUEST = 200;
    private static final int CAMERA_PERMISSION = 1000;
    private static final int GALLERY_PERMISSION = 2000;
    /**
     * Base name of the camera output file, giving "style_image.jpg". It differs from "style.jpg",
     * the crop destination used by cropImage, so the crop never overwrites its own source.
     */
    private final static String STYLE_IMAGE = "style_image";
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is true leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Drives the toolbar navigation icon. Its default hamburger is disabled in setUpDrawerToggle,
     * and toolbarTweaks swaps the custom icon between a light and a dark drawable.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_toolbar_dashboard)
    TextView textViewToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.lv_navigation_expandable)
    ExpandableListView expandableListView;
    /**
     * Created in setUpNavigationItems, which setUp runs before the first tab selection and before
     * onResume. openHomeFragment and onResume dereference it without a null check, so that order
     * must hold.
     */
    private NavigationAdapter navigationAdapter;
    /**
     * Row of the drawer list shown as highlighted. Home sets it to 0, matching MY_DASHBOARD as the
     * first header, while the share, gallery and profile tabs set it to -1 so that no row is
     * marked. onResume re-applies it.
     */
    private int selectedPosition;
    /**
     * Last chosen creative mode. setFragmentMarketMode puts this field, not its argument, into the
     * fragment bundle, so every caller assigns the field before calling it.
     */
    private MarketMode marketMode;
    @BindView(R.id.tv_navigation_salon)
    TextView textViewNavSalonName;
    @BindView(R.id.tv_navigation_salon_type)
    TextView textViewNavSalonType;
    @BindView(R.id.tv_navigation_welcome)
    TextView textViewNavWelcome;
    @BindView(R.id.switch_salon)
    Switch switchSalon;
    @BindView(R.id.tv_app_version)
    TextView textViewAppVersion;
    @BindView(R.id.float_action)
    ImageView autoPostIcon;

    /**
     * Content URI of the camera output file. cameraIntent sets it and onActivityResult reads it
     * for CAMERA_REQUEST, because the camera returns no URI in its result data when EXTRA_OUTPUT
     * is given.
     */
    private Uri cameraImageUri;
    @BindView(R.id.tv_package_name)
    TextView textViewPackageName;
    @BindView(R.id.tv_package_status)
    TextView textViewStatus;
    @BindView(R.id.cardview)
    CardView cardView;
    @BindView(R.id.iv_arrow)
    ImageView imageViewArrow;
    @BindView(R.id.iv_cardBackground)
    ImageView imageViewPackageBackground;
    @BindView(R.id.statusbar)
    StatusBarView statusBarView;

    /**
     * Request code for the Play in-app update flow started by updateRequest. onActivityResult logs
     * to Crashlytics any result with this code that is not RESULT_OK.
     */
    private static final int MY_REQUEST_CODE = 1001;
    /**
     * Created in checkforUpdates during setUp. onResume calls it without a null check, so it
     * relies on setUp having run first.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Set only in getUpdateType when a flexible update is chosen. It shows the restart snackbar
     * once the download has finished.
     */
    private InstallStateUpdatedListener listener;
    /**
     * While false, onResume restores the drawer highlight from selectedPosition. Every drawer
     * group or child click sets it back to false.
     */
    private boolean dontShow;
    /**
     * These three calls are kept so that onDestroy can cancel them. The store-settings,
     * device-info, OneSignal and onResume package requests are not kept, and they rely on
     * isDestroyed checks in their callbacks instead.
     */
    private Call<WelcomeResponse> welcomeCall;
    private Call<ActivePackageResponse> activePackageCall;
    private Call<AppConfigurationModel> appConfigurationCall;


    /**
     * Plain explicit intent with no extras, so getExtras finds no "action" and the screen opens on
     * the home tab.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * When a new intent reaches the running screen, its "action" extra is routed the same way as
     * the launch intent in setUp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getExtras(intent);
    }

    /**
     * Order matters here. The toolbar and drawer toggle must exist before setUpNavigationItems
     * selects the home tab, because openHomeFragment calls toolbarTweaks, which uses
     * mDrawerToggle. getExtras runs after that, so an "action" fragment replaces the home
     * fragment. checkforUpdates must create appUpdateManager before onResume uses it. The network
     * and Firebase calls finish later, in any order.
     */
    @Override
    protected void setUp() {
        setUpToolbar();
        setUpDrawerToggle();
        setUpBottomNavigation();
        setUpNavigationItems();
        showWelcome();
        getExtras(getIntent());
        // Starts an asynchronous token fetch only when no token is stored yet. postDeviceInfoApi a
        // few steps later reads whatever token is stored at that moment, so the fetch may not have
        // finished.
        saveDeviceToken();
        setUpSwitch();
        setUpUserData();
        checkforUpdates();
        updateAutoPost();
        checkPackages();
        init();
        postDeviceInfoApi();
        getAppConfigurations();
        showFacebookConnectIfDue();
        Analytics.log("dashboard");
        oneSignalDeviceInfoApi();
        OneSignalTags();
        // Reads the salon status left from the last save. getAppConfigurations may change it a
        // moment later, but this check has already decided whether SalonOffActivity opens on top.
        if (!AppPreferenceHelper.getInstance().getSalonStatus()) {
            startActivity(SalonOffActivity.getStartIntent(this));
        }
        Log.d(TAG, "setUp: " +AppPreferenceHelper.getCountryPreference().getCountryName());

        // Creates the private chat channel through TwilioLogin until the preference says one
        // exists.
        if (!AppPreferenceHelper.getInstance().isPrivateChannelCreated()) {
            new TwilioLogin(this).performLoginCreatePrivateChannel();
        }
    }

    /**
     * Fetches the store settings and copies the store status and price display into preferences,
     * then syncs the switch. The check is an exact, case-sensitive match on "On", while
     * saveAppConfiguration compares the same kind of field ignoring case.
     */
    private void getStoreSettings() {
        long storeId = AppPreferenceHelper.getInstance().getStoreId();
        AppApiHelper.getApiHelper().getStoreSettings(storeId).enqueue(new DigiCallback<StoreSettings>(this) {
            @Override
            public void onSuccess(StoreSettings storeSettings) {
                // Because of this early return, a reply that arrives after the screen is destroyed
                // stores nothing, since both preference writes come after the check.
                if (isDestroyed()) {
                    return;
                }
                AppPreferenceHelper.getInstance().setSalonStatus(storeSettings.getStoreStatus().equals("On"));
                AppPreferenceHelper.getInstance().setDisplayPrice(storeSettings.getDisplayServicePrice().equals("On"));
                switchSalon.setChecked(AppPreferenceHelper.getInstance().getSalonStatus());
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * The call is kept in welcomeCall so onDestroy can cancel it. A failed request shows nothing.
     */
    private void showWelcome() {
        welcomeCall = AppApiHelper.getApiHelper().getWelcomeMessage(AppPreferenceHelper.getInstance().getStoreId());

        welcomeCall.enqueue(new DigiCallback<WelcomeResponse>(this) {
            @Override
            public void onSuccess(WelcomeResponse welcomeResponse) {
                if (isDestroyed()) {
                    return;
                }
                // A dialog opens only when the reply has status true and carries data. An empty or
                // failed reply leaves the screen as it is.
                if (welcomeResponse.isStatus() && welcomeResponse.getData() != null) {
                    showWelcomeDialog(welcomeResponse.getData());
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Looks up a fragment with InfoDialog.TAG first, so that a second welcome reply cannot stack
     * another dialog. The try block absorbs exceptions from show, such as the one thrown when
     * state has already been saved after the screen left the foreground.
     */
    private void showWelcomeDialog(Data data) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("title", data.getTitle());
            bundle.putString("message", data.getMessage());
            if (getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG) == null) {
                InfoDialog dialog = InfoDialog.getInstance(bundle);
                dialog.show(getSupportFragmentManager(), InfoDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A click listener is used rather than a checked-change listener, so the setChecked calls in
     * setUpUserData and the callbacks never send a request. By the time onClick runs, the switch
     * has already toggled. Turning it on sends "On" at once with an empty message; turning it off
     * first asks for an off message through SalonDialog.
     */
    private void setUpSwitch() {
        switchSalon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchSalon.isChecked()) {
                    updateStoreStatus("", true);
                } else {
                    showSalonDialog();
                }

            }
        });
    }

    /**
     * Routes the "action" extra to a screen or fragment. A missing bundle, a missing "action", or
     * an unknown value does nothing. Both Facebook values open auto-post.
     */
    private void getExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String extra = bundle.getString("action");
            if (extra == null) {
                return;
            }
            switch (extra) {
                case "fb_not_connected":
                    startActivity(AutoPostActivity.getStartIntent(this));
                    break;
                case "facebook_autopost":
                    startActivity(AutoPostActivity.getStartIntent(this));
                    break;
                case "premium_share":
                    // The field is assigned before the call because setFragmentMarketMode bundles
                    // this.marketMode.
                    marketMode = AppConstants.MarketMode.CREATIVE;
                    setFragmentMarketMode(marketMode);
                    break;
                case "frame_share":
                    marketMode = AppConstants.MarketMode.FRAME;
                    setFragmentMarketMode(marketMode);
                    break;
                case "promotional_msg":
                    startActivity(MessagingActivity.getStartIntent(this));
                    break;
                case "video_share":
                    setStatusBarGradient(false);
                    toolbarTweaks(false, "Premium Videos");
                    showFragment(VideoCreativeFragment.getInstance(), VideoCreativeFragment.TAG);
                    break;
            }
        }
    }

    /**
     * Pushes profile tags to OneSignal and sets the external user id to the store id. A background
     * thread then reads back the four share counter tags and re-sends each as a whole number: a
     * missing or empty tag becomes "0", and "3" stays "3".
     */
    private void OneSignalTags() {

        OneSignal.sendTag("user_name", AppPreferenceHelper.getInstance().getName());

        OneSignal.sendTag("auto_post_enabled", AppPreferenceHelper.getInstance().getAutoPost() ? "yes" : "no");

        // Reports "no" only when the stored page id is null; any other value counts as connected.
        OneSignal.sendTag("facebook_connected", AppPreferenceHelper.getInstance().getFacebookPageId() == null ? "no" : "yes");

        OneSignal.sendTag("membership_type", AppPreferenceHelper.getInstance().getPackageType());

        OneSignal.setExternalUserId(String.valueOf(AppPreferenceHelper.getInstance().getStoreId()));

        new Thread(new Runnable() {
            public void run() {
                OneSignal.getTags(new OneSignal.GetTagsHandler() {
                    @Override
                    public void tagsAvailable(JSONObject tags) {
                        try {
                            String promotional_sms = tags.optString("promotional_sms");
                            String frame_share = tags.optString("frame_share");
                            String premium_share = tags.optString("premium_share");
                            String video_share = tags.optString("video_share");
                            // Integer.parseInt throws on a non-numeric tag. The catch below then
                            // stops the pass, and tags after the failing one are not re-sent this
                            // time.
                            OneSignal.sendTag("promotional_sms", String.valueOf(TextUtils.isEmpty(promotional_sms) ? 0 : Integer.parseInt(promotional_sms)));
                            OneSignal.sendTag("frame_share", String.valueOf(TextUtils.isEmpty(frame_share) ? 0 : Integer.parseInt(frame_share)));
                            OneSignal.sendTag("premium_share", String.valueOf(TextUtils.isEmpty(premium_share) ? 0 : Integer.parseInt(premium_share)));
                            OneSignal.sendTag("video_share", String.valueOf(TextUtils.isEmpty(video_share) ? 0 : Integer.parseInt(video_share)));

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Finds the name of the running SDK level by reflection over the public constants of
     * Build.VERSION_CODES, returning the name whose value equals SDK_INT; for example, SDK_INT 28
     * matches the field P. If no field matches, it returns "UNKNOWN". If several names share the
     * value, the last one in getFields order wins.
     */
    private String getDeviceOSName() {
        String version = "UNKNOWN";
        Field[] fields = Build.VERSION_CODES.class.getFields();

        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // For a static field the object argument is ignored. If access fails, fieldValue
                // stays -1, which never equals SDK_INT, so that field is skipped.
                fieldValue = field.getInt(Build.VERSION_CODES.class);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                version = fieldName;
                Log.d(TAG, "Version name: " + version);
            }
        }
        return version;
    }

    /**
     * Tapping the package card toggles the drawer, which closes it when it is open, and then opens
     * the subscription screen.
     */
    @OnClick(R.id.cardview)
    void onClickCard() {
        toggleDrawer();
        startActivity(SubscriptionActivity.getStartIntent(this));
    }

    /**
     * Monthly counters apply only to a "basic" package. Once CommonUtils.getDifference between
     * today and the stored limit date is zero or less, the date moves 30 days ahead through
     * getValidityDateForCheckout(30) and the creative, frame and video monthly counts reset to 0.
     * A null date skips the reset; getActivePackages and checkPackages set one the first time a
     * basic package is seen.
     */
    private void showPackages() {
        String packageType = AppPreferenceHelper.getInstance().getPackageType();
        if (packageType.equalsIgnoreCase("basic")) {
            String date = AppPreferenceHelper.getInstance().getLimitUpdateDate();
            if (date != null) {
                Date expiryDate = CommonUtils.getDate(date);
                Date currentDate = CommonUtils.getDate(CommonUtils.getCurrentDateWithFormat());
                long difference = CommonUtils.getDifference(currentDate, expiryDate);
                if (difference <= 0) {
                    String newUpdateDate = CommonUtils.getValidityDateForCheckout(30);
                    AppPreferenceHelper.getInstance().setLimitUpdateDate(newUpdateDate);
                    AppPreferenceHelper.getInstance().setPostCountPerMonth(0);
                    AppPreferenceHelper.getInstance().setPostCountPerMonthFrames(0);
                    AppPreferenceHelper.getInstance().setPostCountPerMonthVideo(0);
                }
            }
        }
    }

    /**
     * Runs on every onResume to refresh the subscription preferences and the package card in the
     * drawer. Besides the fields checkPackages copies, it stores the auto-post range joined with
     * commas, so a list 1, 7, 30 becomes "1,7,30", and the theme id that picks the card artwork.
     */
    private void getActivePackages() {
        long storeId = AppPreferenceHelper.getInstance().getStoreId();
        int countryId = AppPreferenceHelper.getCountryPreference().getCountryId();
        AppApiHelper.getApiHelper().getStoreSubscription(storeId, countryId).enqueue(new DigiCallback<ActivePackageResponse>(this) {
            @Override
            public void onSuccess(ActivePackageResponse activePackageResponse) {
                if (isDestroyed()) {
                    return;
                }
                if (activePackageResponse.isStatus()) {
                    DataResponse dataResponse = activePackageResponse.getData();
                    if (dataResponse != null) {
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
                            AppPreferenceHelper.getInstance().setAutoPostRangeConfig(TextUtils.join(",", subscriptionpackage.getAutopostRange()));
                            AppPreferenceHelper.getInstance().setPackageThemeId(subscriptionpackage.getThemeId());
                        }
                        // First sighting of a basic package without a limit date: the date is set
                        // 30 days ahead so that showPackages has something to compare against.
                        if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic") && AppPreferenceHelper.getInstance().getLimitUpdateDate() == null) {
                            String limitUpdateDate = CommonUtils.getValidityDateForCheckout(30);
                            AppPreferenceHelper.getInstance().setLimitUpdateDate(limitUpdateDate);
                        }

                        // Card texts depend only on whether the stored type is "basic" in any
                        // case: basic shows "Free Forever" and "Upgrade", any other type shows
                        // "Premium" and "Active".
                        String packageText = AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic") ? "Free Forever" : "Premium";
                        String statusText = AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic") ? "Upgrade" : "Active";
                        int packageThemeId = AppPreferenceHelper.getInstance().getPackageThemeId();
                        cardView.setVisibility(View.VISIBLE);
                        textViewPackageName.setText(packageText);
                        textViewStatus.setText(statusText);
                        // The theme id is an index into the PackageDrawable enum. An id at or
                        // beyond the enum size leaves the arrow and background as they were.
                        if (packageThemeId < AppConstants.PackageDrawable.values().length) {
                            PackageDrawable packageDrawable = AppConstants.PackageDrawable.values()[packageThemeId];
                            imageViewArrow.setImageDrawable(getResources().getDrawable(packageDrawable.getArrowDrawable()));
                            Resources resources = getResources();
                            // The background is decoded at a sample size for 400 by 300 instead of
                            // at full resolution, which keeps memory low on every resume.
                            Bitmap bitmap = CommonUtils.decodeSampledBitmapFromResource(resources, packageDrawable.getBackgroundDrawable(), 400, 300, false);
                            imageViewPackageBackground.setImageBitmap(bitmap);
                        }
                    }

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Runs once from setUp. It stores the same subscription fields as getActivePackages and then
     * decides which membership screen, if any, opens over the dashboard. Afterwards showPackages
     * runs the monthly reset check with the freshly stored type.
     */
    private void checkPackages() {
        long storeId = AppPreferenceHelper.getInstance().getStoreId();
        int countryId = AppPreferenceHelper.getCountryPreference().getCountryId();
        activePackageCall = AppApiHelper.getApiHelper().getStoreSubscription(storeId, countryId);

        activePackageCall.enqueue(new DigiCallback<ActivePackageResponse>(this) {
            @Override
            public void onSuccess(ActivePackageResponse activePackageResponse) {
                if (isDestroyed()) {
                    return;
                }
                if (activePackageResponse.isStatus()) {
                    DataResponse dataResponse = activePackageResponse.getData();
                    if (dataResponse != null) {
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
                        }
                        // The reminder is read back from the preference written a few lines above,
                        // so it equals this reply's reminder value as the preference helper stores
                        // it.
                        int expiryReminder = AppPreferenceHelper.getInstance().getPackageExpiryReminder();
                        // With a reminder of 5, three days left opens PackageActivity; ten days
                        // left on a "basic" package opens ExpiryActivity; ten days left on any
                        // other package opens nothing. Negative days skip the first branch and
                        // fall to the basic check.
                        if (dataResponse.getExpiryDaysLeft() <= expiryReminder && dataResponse.getExpiryDaysLeft() >= 0) {
                            startActivity(PackageActivity.getStartIntent(DashboardActivity.this));
                        } else if (dataResponse.getPackageType().equalsIgnoreCase("basic")) {
                            startActivity(ExpiryActivity.getStartIntent(DashboardActivity.this));
                        }
                        showPackages();
                    }

                }
            }

            // Clears a loading state if one is showing. The success path does not call
            // hideLoading.
            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                hideLoading();
            }
        });
    }

    /**
     * Offered only while no Facebook page id is stored. The stored connect date and the current
     * time are both in seconds, so a stored 1000 against a current 1500 gives -500 and the dialog
     * opens; any moment up to and including the stored time shows nothing.
     */
    private void showFacebookConnectIfDue() {
        if (AppPreferenceHelper.getInstance().getFacebookPageId() == null) {
            Date date = new Date();
            long time = date.getTime() / 1000;
            if (AppPreferenceHelper.getInstance().getFbConnectDate() - time < 0) {
                Intent intent = FacebookConnectDialog.getStartIntent(this);
                startActivity(intent);
            }
        }
    }

    /**
     * Auto-post ends once its stored expiry time in seconds has passed. The flag is cleared before
     * the notification, so later launches do not notify again.
     */
    private void updateAutoPost() {
        boolean autoPost = AppPreferenceHelper.getInstance().getAutoPost();
        if (autoPost) {
            Date date = new Date();
            long time = date.getTime() / 1000;
            if (AppPreferenceHelper.getInstance().getAutoExpiryTime() - time < 0) {
                AppPreferenceHelper.getInstance().setAutoPost(false);
                showNotification();
            }
        }
    }

    /**
     * The app version is written here as a fixed "2.0.0". The same text is shown in setUpUserData,
     * so both must change together. The device token may still be empty if the Firebase fetch
     * started by saveDeviceToken has not finished.
     */
    private void postDeviceInfoApi() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setAppVersion("2.0.0");
        deviceInfo.setDeviceBrand(Build.BRAND);
        deviceInfo.setDeviceModel(Build.MODEL);
        deviceInfo.setDeviceOs(Build.VERSION.RELEASE);
        deviceInfo.setDeviceOsVersion(getDeviceOSName());
        deviceInfo.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfo.setDeviceToken(AppPreferenceHelper.getInstance().getDeviceToken());
        deviceInfo.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        deviceInfo.setUserId(AppPreferenceHelper.getInstance().getUserId());
        deviceInfo.setDeviceType("android");
        AppApiHelper.getApiHelper().postDeviceInfo(deviceInfo).enqueue(new DigiCallback<DeviceInfo>(this) {
            @Override
            public void onSuccess(DeviceInfo deviceInfo) {
                Log.d(TAG, "onSuccess: " + deviceInfo.toString());
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Reports the OneSignal player id and push token as they are at this moment, linked to the
     * signed-in user id. The reply and any failure are ignored.
     */
    private void oneSignalDeviceInfoApi() {

        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        OneSignalModel model = new OneSignalModel();
        model.setUserId(AppPreferenceHelper.getInstance().getUserId());
        model.setPlayerId(status.getSubscriptionStatus().getUserId());
        model.setToken(status.getSubscriptionStatus().getPushToken());

        AppApiHelper.getApiHelper().oneSignalDeviceInfo(model).enqueue(new DigiCallback<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Uses the no-header API helper and keeps the call in appConfigurationCall for cancellation.
     * The configuration is saved before the isDestroyed check, so the preferences update even if
     * the screen has gone; only the drawer refresh is skipped then.
     */
    private void getAppConfigurations() {
        int countryId = AppPreferenceHelper.getCountryPreference().getCountryId();
        long id = AppPreferenceHelper.getInstance().getUserId();
        appConfigurationCall = AppApiHelper.getNoHeaderApiHelper().getAppConfigurationSettings(countryId, id);
        appConfigurationCall.enqueue(new DigiCallback<AppConfigurationModel>(this) {
            @Override
            public void onSuccess(AppConfigurationModel appConfigurationModel) {

                saveAppConfiguration(appConfigurationModel);
                if (isDestroyed()) {
                    return;
                }
                setUpUserData();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Copies the server configuration into preferences. The service durations list is joined with
     * commas. Loyalty status changes only when a loyalty block is present. If the store settings
     * block is missing, the method returns early and the previous store values stay. Each "On"
     * check ignores case, so "on" gives true and "Off" gives false.
     */
    private void saveAppConfiguration(AppConfigurationModel appConfigurationModel) {
        AppPreferenceHelper.getInstance().setLoginWith(appConfigurationModel.getLoginWith());
        AppPreferenceHelper.getInstance().setPaymentGateway(appConfigurationModel.getPaymentGateway());
        AppPreferenceHelper.getInstance().setPaymentApiKey(appConfigurationModel.getPaymentApiKey());
        AppPreferenceHelper.getInstance().setPaymentSecretKey(appConfigurationModel.getPaymentSecretKey());
        AppPreferenceHelper.getInstance().setPushNotification(appConfigurationModel.isPushNotification());
        AppPreferenceHelper.getInstance().setEmailNotification(appConfigurationModel.isEmailNotification());
        AppPreferenceHelper.getInstance().setSmsNotification(appConfigurationModel.isSmsNotification());
        AppPreferenceHelper.getInstance().setSmsGateway(appConfigurationModel.getSmsGateway());
        AppPreferenceHelper.getInstance().setToken(appConfigurationModel.getToken());
        AppPreferenceHelper.getInstance().setStyleGalleryTitle(appConfigurationModel.getStyleGalleryTitle());
        AppPreferenceHelper.getInstance().setStyleGalleryDescription(appConfigurationModel.getStyleGalleryDescription());
        AppPreferenceHelper.getInstance().setfbConnectConfig(appConfigurationModel.getFbConnectPopUp());
        AppPreferenceHelper.getInstance().setServicesDuration(TextUtils.join(",", appConfigurationModel.getServiceDuration()));
        if (appConfigurationModel.getLoyaltyModel() != null) {
            AppPreferenceHelper.getInstance().setLoyaltyStatus(appConfigurationModel.getLoyaltyModel().isStatus());
        }

        if (appConfigurationModel.getStoreSettingsModel() == null) {
            return;
        }
        AppPreferenceHelper.getInstance().setAppointmentType(appConfigurationModel.getStoreSettingsModel().getAppointmentVisitType());
        AppPreferenceHelper.getInstance().setStoreSettingSms(appConfigurationModel.getStoreSettingsModel().getStoreSms().equalsIgnoreCase("On") ? true : false);
        AppPreferenceHelper.getInstance().setStoreOffMessage(appConfigurationModel.getStoreSettingsModel().getMessage());
        AppPreferenceHelper.getInstance().setSalonStatus(appConfigurationModel.getStoreSettingsModel().getStoreStatus().equalsIgnoreCase("On") ? true : false);
        AppPreferenceHelper.getInstance().setDisplayPrice(appConfigurationModel.getStoreSettingsModel().getDisplayServicePrice().equalsIgnoreCase("On") ? true : false);
        AppPreferenceHelper.getInstance().setDisplayArtist(appConfigurationModel.getStoreSettingsModel().getDisplayBookingArtist().equalsIgnoreCase("On") ? true : false);
    }


    /**
     * The channel is created first because on API 26 and later a notification posted to a missing
     * channel is not shown; the id "Push" must match the channel id in createNotificationChannel.
     * A fixed notification id means a later expiry notice replaces this one instead of adding
     * another.
     */
    private void showNotification() {
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Push")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Auto Post")
                .setContentText("Auto Post Expired")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        int notifyId = 8050;
        manager.notify(notifyId, builder.build());

    }

    /**
     * Creating a channel with an id that already exists does not add a second one, so calling this
     * before every notification is harmless.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Push Notifications";
            String description = "App push notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Push", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Only immediate updates are requested from here. When an update is available but only the
     * flexible type is allowed, nothing happens.
     */
    private void checkforUpdates() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

// Returns a task that checks for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
// Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    updateRequest(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Below Lollipop this does nothing. A gradient bar uses light status icons (flag 0) on
     * colorPrimaryDark; a white bar sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the icons draw dark on
     * white. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
     */
    public void setStatusBarGradient(boolean isGradient) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            statusBarView.setBackground(getResources().getDrawable(isGradient ? R.drawable.toolbar_gradient : R.drawable.background_white));
            int view = isGradient ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(view);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = isGradient ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.colorWhite);
            window.setStatusBarColor(color);

        }
    }

    /**
     * Returns IMMEDIATE when Play allows it. Otherwise it registers an install-state listener that
     * raises the restart snackbar once the download has finished, and returns FLEXIBLE. Each call
     * that reaches the flexible branch registers another listener and keeps only the newest in the
     * field.
     */
    private int getUpdateType(AppUpdateInfo appUpdateInfo) {
        int updateType = -1;
        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            updateType = AppUpdateType.IMMEDIATE;
        } else {
            listener = state -> {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdate();
                }
            };
            appUpdateManager.registerListener(listener);
            updateType = AppUpdateType.FLEXIBLE;
        }
        return updateType;
    }

    /**
     * The snackbar stays until the user acts, because completeUpdate installs the downloaded
     * update and restarts the app. It is anchored to the view with id R.id.content.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.content),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    /**
     * Always starts the immediate flow. Its outcome returns through onActivityResult with
     * MY_REQUEST_CODE, and a failure to launch is only printed.
     */
    private void updateRequest(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    // Pass the info returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    MY_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the drawer texts and the package card, restores the drawer highlight, and sets the
     * auto-post icon from the stored flag. An immediate update already in progress is resumed, so
     * leaving and returning to the app lands back in the update screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpUserData();
        getActivePackages();
        if (!dontShow) {
            navigationAdapter.setSelectedPosition(selectedPosition);
        }
        boolean autoPost = AppPreferenceHelper.getInstance().getAutoPost();
        autoPostIcon.setImageDrawable(getResources().getDrawable(autoPost ? R.drawable.autoposton : R.drawable.autopostoff));
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                // If an in-app update is already running, resume the update.
                                updateRequest(appUpdateInfo);
                            }
                        });
    }

    /**
     * The built-in title is hidden because textViewToolbar shows the title, and toolbarTweaks sets
     * it.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * With the drawer indicator disabled, the toggle shows the given drawable as the navigation
     * icon and no longer opens the drawer by itself, so its click listener calls toggleDrawer.
     */
    private void setUpDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.menudarkicon);
        mDrawerToggle.syncState();
        mDrawerToggle.setToolbarNavigationClickListener(view -> {
            toggleDrawer();
        });
    }

    /**
     * A null tint list keeps each tab icon's own colours. CREATIVE is the default mode until an
     * action extra or a dialog choice changes it.
     */
    private void setUpBottomNavigation() {
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setItemHorizontalTranslationEnabled(false);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        marketMode = AppConstants.MarketMode.CREATIVE;
    }

    /**
     * Builds the drawer list. A group click acts only on groups without children; groups with
     * children return false, so the list expands or collapses them as usual.
     */
    private void setUpNavigationItems() {
        Log.d(TAG, "setUpNavigationItems: " + AppPreferenceHelper.getInstance().getRoleType());
        navigationAdapter = new NavigationAdapter(this);
        expandableListView.setAdapter(navigationAdapter);
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
        setUpNavigationMenu();

        expandableListView.setOnGroupClickListener((parent, view, position, id) -> {
            if (navigationAdapter.getChildrenCount(position) == 0) {
                navigationAdapter.setSelectedPosition(position);
                navigationItemClick((NavigationItems) navigationAdapter.getGroup(position));
                toggleDrawer();
                dontShow = false;
            }
            return false;
        });

        expandableListView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {

            navigationSubItemClick((NavigationSubItems) navigationAdapter.getChild(groupPosition, childPosition));
            toggleDrawer();
            dontShow = false;
            return false;
        });

        //Selected Home Item at First Time
        bottomNavigationView.setSelectedItemId(R.id.action_bottom_home);
    }

    /**
     * Builds the drawer order: six plain headers, then marketing and account with their sub-items,
     * then support and help. setSubTitles stores the sub-lists on the shared enum constants, so
     * each call replaces what the previous one set.
     */
    private void setUpNavigationMenu() {
        List<NavigationItems> headers = new ArrayList<>();
        List<NavigationAdapter.NavigationSubItems> subTitlesAccount = new ArrayList<>();
        List<NavigationAdapter.NavigationSubItems> subTitlesMarketing = new ArrayList<>();

        headers.add(NavigationItems.MY_DASHBOARD);
        headers.add(NavigationItems.MY_WEBSITE);
        headers.add(NavigationItems.MY_CUSTOMERS);
        headers.add(NavigationItems.SERVICES);
        headers.add(NavigationItems.STAFF);
        headers.add(NavigationItems.LOYALTY_PROGRAM);

        NavigationItems itemSalonMarketing = NavigationItems.SALON_MARKETING;
        NavigationItems itemAccount = NavigationItems.MY_ACCOUNT;
        subTitlesMarketing.add(NavigationSubItems.AUTO_POST);
        subTitlesMarketing.add(NavigationSubItems.SCHEDULED);
        // The promotional messages entry is added only when the stored country id equals 1.
        if (AppPreferenceHelper.getCountryPreference().getCountryId() == 1) {
            subTitlesMarketing.add(NavigationSubItems.PROMOTIONAL_MESSAGES);
        }

        itemSalonMarketing.setSubTitles(subTitlesMarketing);

        subTitlesAccount.add(NavigationSubItems.PROFILE);
        subTitlesAccount.add(NavigationSubItems.MEMBERSHIP);
        subTitlesAccount.add(NavigationSubItems.PAYMENT_HISTORY);
        subTitlesAccount.add(NavigationSubItems.FAQ);
        subTitlesAccount.add(NavigationSubItems.DISPLAY_SETTINGS);
        subTitlesAccount.add(NavigationSubItems.LOG_OUT);
        itemAccount.setSubTitles(subTitlesAccount);
        headers.add(itemSalonMarketing);
        headers.add(itemAccount);

        headers.add(NavigationItems.CUSTOMER_SUPPORT);
        headers.add(NavigationItems.HELP_MEDIA);

        navigationAdapter.setNavigationItems(headers);

    }

    /**
     * Writes only labels and the switch state, so it runs again without harm after a profile edit,
     * a store status change, a configuration load and every resume. setChecked here does not send
     * a status request, because the switch reacts only to clicks.
     */
    private void setUpUserData() {
        switchSalon.setChecked(AppPreferenceHelper.getInstance().getSalonStatus());
        textViewNavSalonType.setText(String.format("%s Salon", AppPreferenceHelper.getInstance().getStoreType()));
        textViewNavSalonName.setText(AppPreferenceHelper.getInstance().getStoreName());
        textViewNavWelcome.setText(String.format("Welcome, %s", AppPreferenceHelper.getInstance().getName()));
        textViewAppVersion.setText(String.format("v %s", "2.0.0"));
    }

    /**
     * Daily post counters reset when the stored post date differs from
     * CommonUtils.getCurrentDate(). The new date is stored first, so later launches on the same
     * day keep their counts.
     */
    private void init() {
        String date = AppPreferenceHelper.getInstance().getDateForPost();

        if (!date.equals(CommonUtils.getCurrentDate())) {
            AppPreferenceHelper.getInstance().setDateForPost(CommonUtils.getCurrentDate());
            AppPreferenceHelper.getInstance().setPostCountPerDay(0);
            AppPreferenceHelper.getInstance().setFramePostCountPerDay(0);
            AppPreferenceHelper.getInstance().setVideoCountPerDay(0);

        }
    }

    /**
     * PROFILE goes through the bottom bar so the tab highlight and the fragment stay in step. Any
     * value without a case throws, so each new sub-item constant needs a case here.
     */
    private void navigationSubItemClick(NavigationAdapter.NavigationSubItems subTitle) {
        switch (subTitle) {
            case SCHEDULED:
                startActivity(ScheduledPostActivity.getStartIntent(this));
                break;

            case AUTO_POST:
                startActivity(AutoPostActivity.getStartIntent(this));
                break;

            case PROMOTIONAL_MESSAGES:
                startActivity(MessagingActivity.getStartIntent(this));
                break;

            case MEMBERSHIP:
                startActivity(SubscriptionActivity.getStartIntent(this));
                break;

            case PAYMENT_HISTORY:
                startActivity(PaymentHistoryActivity.getStartIntent(this));
                break;
            case PROFILE:
                bottomNavigationView.setSelectedItemId(R.id.action_bottom_profile);
                break;
            case FAQ:
                startActivity(FaqActivity.getStartIntent(this));
                break;

            case DISPLAY_SETTINGS:
                startActivity(DisplaySettingsActivity.getStartIntent(this));
                break;

            // Logout clears both preference stores first. saveDeviceToken then runs with the
            // cleared store, so if the stored token is now empty it fetches and keeps a fresh
            // Firebase token. Facebook login, the OneSignal subscription and the chat client are
            // shut down before the splash screen opens and this screen finishes.
            case LOG_OUT:

                AppPreferenceHelper.getInstance().clearAllPref();
                AppPreferenceHelper.getCountryPreference().clearCountryPref();
                saveDeviceToken();

                LoginManager.getInstance().logOut();
                OneSignal.setSubscription(false);
                DigiApp.getInstance().getBasicChatClient().shutdown();
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                break;
            default:
                throw new RuntimeException("Subtype not available");

        }

    }

    /**
     * Writes the post date and four post counters together in one step.
     */
    private void savePostData(String currentDate, int postCountPerDay, int postCountPerDayVideo, int postCountPerMonth, int postCountPerDayFrame) {
        AppPreferenceHelper.getInstance().setDateForPost(currentDate);
        AppPreferenceHelper.getInstance().setPostCountPerDay(postCountPerDay);
        AppPreferenceHelper.getInstance().setVideoCountPerDay(postCountPerDayVideo);
        AppPreferenceHelper.getInstance().setPostCountPerMonth(postCountPerMonth);
        AppPreferenceHelper.getInstance().setFramePostCountPerDay(postCountPerDayFrame);
    }

    /**
     * Returns at once when a token is already stored. Otherwise the Firebase instance id is
     * fetched asynchronously, and only success stores the token; on failure the token stays empty
     * until the next call.
     */
    private void saveDeviceToken() {
        String deviceToken = AppPreferenceHelper.getInstance().getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            return;
        }
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String mToken = instanceIdResult.getToken();
                        AppPreferenceHelper.getInstance().setDeviceToken(mToken);

                    }
                });
    }

    /**
     * Acts on the drawer headers without children. SALON_MARKETING and MY_ACCOUNT have cases that
     * do nothing, so they never reach the throwing default if their sub-lists end up empty.
     */
    private void navigationItemClick(NavigationAdapter.NavigationItems headerType) {
        switch (headerType) {

            case MY_DASHBOARD:
                bottomNavigationView.setSelectedItemId(R.id.action_bottom_home);
                break;

            case MY_WEBSITE:
                String website = AppPreferenceHelper.getInstance().getWebsite();
                if (TextUtils.isEmpty(website)) {
                    showMessage("Website not available");
                    return;
                }

                String url = String.format("https://%s", website);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;

            case MY_CUSTOMERS:
                Intent intent = CustomerActivity.getStartIntent(this);
                intent.putExtra("title", "My Customers");
                startActivity(intent);
                break;

            case SERVICES:
                startActivity(ServicesCategoryActivity.getStartIntent(this));
                break;

            case STAFF:
                startActivity(StaffActivity.getStartIntent(this));
                break;

            case LOYALTY_PROGRAM:
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", false);
                startActivity(LoyaltyActivity.getStartIntent(this, bundle));
                break;

            case SALON_MARKETING:

                break;

            case MY_ACCOUNT:

                break;
            case CUSTOMER_SUPPORT:
                startActivity(CustomerSupportActivity.getStartIntent(this));
                break;

            case HELP_MEDIA:
                startActivity(new Intent(this, YouTubeAPIActivity.class));
                break;

            default:
                throw new RuntimeException("Type not available");
        }
    }

    /**
     * Every transaction replaces fl_dashboard, so a fragment found under the tag is the one on
     * screen. Re-selecting that tab then keeps it, and the newly created instance is simply
     * dropped. Nothing goes on the back stack, so Back falls through to the exit logic in
     * onBackPressed.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = manager.findFragmentByTag(tag);
        if (existing == null) {
            transaction.replace(R.id.fl_dashboard, fragment, tag);
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
    }

    /**
     * Replaces without a tag check because the creative and frame modes share
     * CreativeFragment.TAG. Switching modes must still put a new fragment with the new bundle on
     * screen.
     */
    private void showMarketFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_dashboard, fragment, tag);
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    /**
     * The keyboard is hidden before the drawer moves so it does not stay open over the menu.
     */
    private void toggleDrawer() {
        hideKeyboard();
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * The first press only arms the flag and shows a toast. A second press within 2000 ms runs the
     * default back handling. After the delay the flag clears and the cycle starts over.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            hideKeyboard();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Opens auto-post only when the stored permissions include POST_CREATIVE; otherwise the tap
     * does nothing.
     */
    @OnClick(R.id.float_action)
    public void onClickFloatAction() {
        boolean enabled = AppPreferenceHelper.getInstance().hasPermission(AppConstants.Permissions.POST_CREATIVE);
        if (enabled) {
            startActivity(AutoPostActivity.getStartIntent(this));
        }

    }

    /**
     * Returns false so the bar does not mark the item selected by itself. Each case calls
     * setChecked itself, and the gallery tab does so only after a choice in its dialog, so
     * dismissing that dialog leaves the previous tab highlighted. An id without a case throws.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_bottom_home:
                hideKeyboard();
                openHomeFragment();
                menuItem.setChecked(true);
                break;

            case R.id.action_bottom_share:
                menuItem.setChecked(true);
                // -1 matches no drawer row, so no drawer item stays highlighted while a non-home
                // tab is shown.
                selectedPosition = -1;
                navigationAdapter.setSelectedPosition(selectedPosition);
                hideKeyboard();
                setStatusBarGradient(false);
                toolbarTweaks(false, "Share");
                showFragment(ShareFragment.getInstance(null), ShareFragment.TAG);
                break;

            case R.id.action_bottom_gallery:
                selectedPosition = -1;
                navigationAdapter.setSelectedPosition(selectedPosition);

                hideKeyboard();

                PreviewDialog previewDialog = new PreviewDialog(new PreviewDialog.PreviewListener() {
                    @Override
                    public void onClickPremium() {
                        menuItem.setChecked(true);
                        marketMode = MarketMode.CREATIVE;
                        setFragmentMarketMode(marketMode);
                    }

                    @Override
                    public void onClickCustom() {
                        menuItem.setChecked(true);
                        marketMode = MarketMode.FRAME;
                        setFragmentMarketMode(marketMode);
                    }

                    @Override
                    public void onClickVideo() {
                        menuItem.setChecked(true);
                        setStatusBarGradient(false);
                        toolbarTweaks(false, "Premium Videos");
                        showFragment(VideoCreativeFragment.getInstance(), VideoCreativeFragment.TAG);
                    }

                    @Override
                    public void onClickStyle() {
                        openImageChooser();

                    }
                });
                previewDialog.show(getSupportFragmentManager(), "PreviewDialog");

                break;

            case R.id.action_bottom_profile:
                menuItem.setChecked(true);

                hideKeyboard();
                selectedPosition = -1;
                navigationAdapter.setSelectedPosition(selectedPosition);
                setStatusBarGradient(false);
                toolbarTweaks(false, "Profile");
                // Store owners get the editable profile, whose update callback refreshes the
                // drawer labels; any other role gets the read-only staff detail fragment.
                if (AppPreferenceHelper.getInstance().getRoleType().equalsIgnoreCase("store_owner")) {
                    ProfileUpdateFragment fragment = ProfileUpdateFragment.getInstance(null);
                    fragment.setListener(new ProfileFragment.ProfileListener() {
                        @Override
                        public void onProfileUpdate() {
                            setUpUserData();
                        }
                    });
                    showFragment(fragment, ProfileUpdateFragment.TAG);
                } else {
                    showFragment(StaffDetailFragment.getInstance(null), StaffDetailFragment.TAG);
                }
                break;

            default:
                throw new RuntimeException("Item Type not available");
        }
        return false;
    }

    /**
     * The bundle carries this.marketMode under "MARKET_MODE", so every caller assigns the field
     * before calling, and each shown caller passes that same field.
     */
    private void setFragmentMarketMode(MarketMode marketMode) {
        setStatusBarGradient(false);
        toolbarTweaks(false, "Market your Salon");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MARKET_MODE", this.marketMode);
        showMarketFragment(CreativeFragment.getInstance(bundle), CreativeFragment.TAG);
    }

    /**
     * Highlights row 0, the MY_DASHBOARD header. The market callback opens the same preview
     * choices as the gallery tab but marks no bottom tab.
     */
    private void openHomeFragment() {
        selectedPosition = 0;
        navigationAdapter.setSelectedPosition(selectedPosition);
        setStatusBarGradient(false);
        toolbarTweaks(false, "Dashboard");
        HomeFragment homeFragment = HomeFragment.getInstance(null);
        homeFragment.setListener(new HomeFragment.HomeListener() {
            @Override
            public void onClickMarket() {
                PreviewDialog previewDialog = new PreviewDialog(new PreviewDialog.PreviewListener() {
                    @Override
                    public void onClickPremium() {
                        marketMode = MarketMode.CREATIVE;
                        setFragmentMarketMode(marketMode);
                    }

                    @Override
                    public void onClickCustom() {
                        marketMode = MarketMode.FRAME;
                        setFragmentMarketMode(marketMode);
                    }

                    @Override
                    public void onClickVideo() {
                        setStatusBarGradient(false);
                        toolbarTweaks(false, "Premium Videos");
                        showFragment(VideoCreativeFragment.getInstance(), VideoCreativeFragment.TAG);
                    }

                    @Override
                    public void onClickStyle() {
                        openImageChooser();
                    }
                });
                previewDialog.show(getSupportFragmentManager(), "PreviewDialog");
            }
        });
        showFragment(homeFragment, HomeFragment.TAG);
    }

    /**
     * true gives the light menu icon, the gradient background and white text; false gives the dark
     * icon, a white background and dark text. Keep it in step with setStatusBarGradient so the
     * toolbar and status bar match.
     */
    private void toolbarTweaks(boolean isGradient, String toolbarTitle) {
        textViewToolbar.setText(toolbarTitle);

        mDrawerToggle.setHomeAsUpIndicator(getResources().getDrawable(isGradient ? R.drawable.menulighticon : R.drawable.menudarkicon));
        toolbar.setBackground(getResources().getDrawable(isGradient ? R.drawable.toolbar_gradient : R.drawable.background_white));
        textViewToolbar.setTextColor(getResources().getColor(isGradient ? R.color.colorWhite : R.color.colorTextDark));
    }

    /**
     * Shows the sheet only when none with that tag exists, so quick repeated taps do not stack two
     * sheets.
     */
    private void openImageChooser() {
        ImageBottomDialog imageBottomDialog = null;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ImageBottomDialog");
        if (fragment == null) {
            imageBottomDialog = new ImageBottomDialog(new ImageBottomDialog.ImageListener() {
                @Override
                public void onClickGallery() {
                    openGallery();
                }

                @Override
                public void onClickCamera() {
                    openCamera();
                }
            });
            imageBottomDialog.show(getSupportFragmentManager(), "ImageBottomDialog");
        }
    }

    /**
     * Checks and requests the external storage write permission before launching the camera. The
     * request uses CAMERA_PERMISSION, so a grant continues in cameraIntent.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            cameraIntent();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_PERMISSION);
        }
    }

    /**
     * The photo goes to style_image.jpg under the app's "Digi" external files folder. The URI
     * comes from FileProvider with the authority packageName + ".provider", which must match a
     * provider declared for the app, and it is kept in cameraImageUri for the result.
     */
    private void cameraIntent() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = STYLE_IMAGE + ".jpg";
        File imageFile = new File(getExternalFilesDir("Digi"), path);

        cameraImageUri = FileProvider.getUriForFile(
                this, getPackageName() + ".provider", imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    public void openGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            galleryIntent();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    GALLERY_PERMISSION);
        }
    }

    /**
     * ACTION_GET_CONTENT inside a chooser lets any app that supplies images answer. The picked
     * image's URI comes back in the result data.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_REQUEST);
    }

    /**
     * Only the first grant result is checked, because each request here asks for a single
     * permission. A denial shows a toast, and the pending camera or gallery action is dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case CAMERA_PERMISSION:
                    cameraIntent();
                    break;
                case GALLERY_PERMISSION:
                    galleryIntent();
                    break;
            }
        } else {
            Toast.makeText(this, "Permission required", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Update results are logged when not OK. Any result other than RESULT_OK for the photo codes
     * is ignored. A camera or picked image goes to cropImage, and the crop result continues the
     * chain below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE && resultCode != RESULT_OK) {
            Crashlytics.log("Update flow failed! Result code: " + resultCode);
        }
        if (resultCode == RESULT_OK) {
            Uri imageSourceUri = null;

            switch (requestCode) {
                case CAMERA_REQUEST:
                    //Used Camera Image Url
                    imageSourceUri = cameraImageUri;
                    cropImage(cameraImageUri);
                    break;

                case PICK_REQUEST:
                    //Used Gallery Image Url
                    imageSourceUri = data.getData();
                    cropImage(imageSourceUri);
                    break;

                // The cropped image is loaded, scaled to fit 1200 by 900, and saved as "style" in
                // the "Digi" folder. The share screen opens whenever UCrop returns a URI, even if
                // the save threw IOException.
                case UCrop.REQUEST_CROP:
                    //Used Cropped Image Url
                    imageSourceUri = UCrop.getOutput(data);
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageSourceUri);
                        Bitmap scaled = CommonUtils.scaleBitmap(bitmap, 1200, 900);
                        String path = "style";
                        CommonUtils.saveImageFile(scaled, path, getExternalFilesDir("Digi"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (imageSourceUri != null) {
                        openShareCreative();
                    }
                    break;
                case MY_REQUEST_CODE:
                    break;
            }
        }
    }

    /**
     * Opens the share screen in GALLERY mode. The title and description are the style gallery
     * texts stored by saveAppConfiguration. url, creativeId and isShared are fixed values, not
     * taken from a server creative.
     */
    private void openShareCreative() {
        Intent intent = ShareCreativeActivity.getStartIntent(this);
        intent.putExtra("url", "");
        intent.putExtra("desc", AppPreferenceHelper.getInstance().getStyleGalleryDescription());
        intent.putExtra("title", AppPreferenceHelper.getInstance().getStyleGalleryTitle());
        intent.putExtra("creativeId", "0");
        intent.putExtra("isShared", false);
        intent.putExtra("MARKET_MODE", MarketMode.GALLERY);
        startActivity(intent);
    }

    /**
     * Crops to a 4:3 box no larger than 1200 by 900, the same bounds used when scaling the result,
     * and writes it to style.jpg in the "Digi" folder. start returns its result to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri uri) {
        UCrop.of(uri,
                Uri.fromFile(new File(getExternalFilesDir("Digi"), "style.jpg")))
                .withAspectRatio(4, 3)
                .withMaxResultSize(1200, 900)
                .start(this);
    }

    /**
     * updateStatus posts the request to the switch's queue, so it runs after the dialog callback
     * has returned. onCloseDialog resets the switch from the stored status, which undoes the
     * toggle when the dialog is closed without confirming.
     */
    private void showSalonDialog() {
        SalonDialog fragment = SalonDialog.getInstance(null);
        fragment.setListener(new SalonDialog.SalonDialogListener() {
            @Override
            public void updateStatus(String message) {
                switchSalon.post(new Runnable() {
                    @Override
                    public void run() {
                        updateStoreStatus(message, false);
                    }
                });

            }

            @Override
            public void onCloseDialog() {
                switchSalon.setChecked(AppPreferenceHelper.getInstance().getSalonStatus());
            }
        });
        fragment.show(getSupportFragmentManager(), SalonDialog.TAG);
    }

    /**
     * Sends "On" or "Off" with the message and shows loading until the reply. A success reply
     * stores the new status only when it has status true, even after the screen is gone;
     * setUpUserData then sets the switch from the stored value, which undoes the toggle after a
     * refusal. A failure also restores the switch.
     */
    private void updateStoreStatus(String message, final boolean status) {
        StoreSetting storeSetting = new StoreSetting();
        storeSetting.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        storeSetting.setStoreMessage(message);
        storeSetting.setStoreStatus(status ? "On" : "Off");
        showLoading();
        AppApiHelper.getApiHelper().updateStoreSetting(storeSetting).enqueue(new DigiCallback<StoreSettingResponse>(this) {
            @Override
            public void onSuccess(StoreSettingResponse storeSettingResponse) {
                hideLoading();
                if (storeSettingResponse.isStatus()) {
                    AppPreferenceHelper.getInstance().setSalonStatus(status);
                }
                if (isDestroyed()) {
                    return;
                }
                showMessage(storeSettingResponse.getMessage());
                setUpUserData();
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                hideLoading();
                switchSalon.setChecked(AppPreferenceHelper.getInstance().getSalonStatus());
            }
        });
    }

    /**
     * Cancels the three kept calls if they have started. Requests that are not kept still call
     * back later, and their isDestroyed checks stop them from touching views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (welcomeCall != null) {
            if (welcomeCall.isExecuted()) {
                welcomeCall.cancel();
            }
        }

        if (activePackageCall != null) {
            if (activePackageCall.isExecuted()) {
                activePackageCall.cancel();
            }
        }

        if (appConfigurationCall != null) {
            if (appConfigurationCall.isExecuted()) {
                appConfigurationCall.cancel();
            }
        }
    }

    @OnClick(R.id.drawer_layout)
    public void onClickOutDrawer() {

    }

    @OnClick(R.id.tv_navigation_salon_type)
    public void onClickSalonType() {

    }
}
