/*
 * Lets the user schedule Facebook page posts ahead of time. On set-up it restores the saved
 * switch, time and day-range choices and fetches creatives for the chosen range. onStart and the
 * page dialog's callback then show either a Facebook connect panel or the auto-post panel,
 * depending on login and a stored page. Saving builds one scheduled photo post per creative, one
 * day apart and after the last post scheduled earlier, and sends them all as one Graph batch. When
 * the batch ends, each creative is reported as shared and the time, day offset and enabled flag
 * are written back to preferences.
 */
package com.dralezo.digisalon.ui.autopost;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.classes.FacebookManager;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.creatives.Creative;
import com.dralezo.digisalon.data.model.facebook.SharedFacebookRequest;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.autopost.adapter.AutoPostDaysAdapter;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.creative.FacebookPagesDialog;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class AutoPostActivity extends BaseActivity implements FacebookPagesDialog.PageCallback, AutoPostDaysAdapter.GetAutoPostDaysListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_facebook_text)
    TextView textView;
    @BindView(R.id.tv_auto_msg)
    TextView tvAutoMsg;
    @BindView(R.id.spinner_auto_post)
    Spinner spinner;
    private FacebookManager facebookManager;
    @BindView(R.id.const_facebook_connect)
    ConstraintLayout constraintLayoutFacebook;
    @BindView(R.id.const_auto_post)
    ConstraintLayout constraintLayoutAutoPost;
    /**
     * Set by checkLogin; isLogged and hasPage pick the visible panel and steer onFacebookConnect.
     */
    private boolean hasPermission, hasPage, isLogged;
    private static final String TAG = "AutoPostActivity";
    AutoPostDaysAdapter autoPostDaysAdapter;
    @BindView(R.id.edt_auto_post)
    EditText editText;
    /**
     * Posting time in 24-hour form, loaded from preferences and changed by the picker; it is only
     * saved when a batch completes.
     */
    private int mHourOfDay, mMinute;
    @BindView(R.id.switch_auto_post)
    Switch autoSwitch;
    @BindView(R.id.rv_autopost_days)
    RecyclerView rvAutopostDays;
    /**
     * Day-range values split from the stored comma list; each is parsed as an int when used, so a
     * non-numeric entry throws.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Creatives from the latest successful fetch; generateRequests schedules all of them.
     */
    private List<Creative> creatives = new ArrayList<>();
    /**
     * Day offset of the last scheduled post, shared by generateRequests and updatePref.
     */
    private int inc;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AutoPostActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_auto_post;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setupStatusBar();
        setUpToolbar();
        setupSpanner();
        facebookManager = new FacebookManager(this);
        autoSwitch.setChecked(AppPreferenceHelper.getInstance().getAutoPost());
        mHourOfDay = AppPreferenceHelper.getInstance().getAutoPostHour();
        mMinute = AppPreferenceHelper.getInstance().getAutoPostMinute();
        // Zero-padded: hour 9 and minute 5 give "09:05" before CommonUtils formats it.
        editText.setText(CommonUtils.getTimeFrom(String.format(Locale.getDefault(), "%02d:%02d", mHourOfDay, mMinute)));
        String autopostConfig = AppPreferenceHelper.getInstance().getAutoPostRangeConfig();
        if (autopostConfig != null) {
            // Arrays.asList gives a fixed-size list backed by the split array.
            dataList = Arrays.asList(autopostConfig.split(","));
        }
        // With no stored config nothing is fetched, creatives stays empty and saving only shows
        // the no-posts message. The stored position indexes this list, so it must be below its
        // size.
        if (dataList.size() != 0) {
            int position = AppPreferenceHelper.getInstance().getAutoPostSelectionPosition();
            getCreativeApi(Integer.parseInt(dataList.get(position)));
        }
        getAutoPostDayAdapter();
        Analytics.log("auto_post");
    }

    private void setupStatusBar() {

        // Lets the layout draw under the status bar, which is tinted with the translucent colour.
        this.getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    private void setupSpanner() {
        Spannable headline = new SpannableString("Let us take care of your\nfacebook posting.");

        // Offsets 25 to 33 cover the word after the newline, "facebook", making it white and bold.
        headline.setSpan(new ForegroundColorSpan(Color.WHITE), 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headline.setSpan(new StyleSpan(Typeface.BOLD), 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable scheduleNote = new SpannableString("We will Auto Schedule Facebook Posts\nstarting tomorrow\nas per the specified time slot");

        // Offset 37 starts the second line: 37 to 54 bolds "starting tomorrow", the first size
        // span also takes the newline at 54, and 55 to 85 shrinks the last line to its end.
        scheduleNote.setSpan(new StyleSpan(Typeface.BOLD), 37, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scheduleNote.setSpan(new RelativeSizeSpan(1.2f), 37, 55,0); // set size
        scheduleNote.setSpan(new RelativeSizeSpan(0.8f), 55, 85,0);// set size

        tvAutoMsg.setText(scheduleNote);
        textView.setText(headline);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces every display flag, so only the up arrow stays on and the
        // title is off.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    private void getAutoPostDayAdapter() {
        autoPostDaysAdapter = new AutoPostDaysAdapter(this);
        rvAutopostDays.setAdapter(autoPostDaysAdapter);
        // Day ranges are shown in a horizontal row; taps come back through onGetAutoPostDaysClick.
        rvAutopostDays.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        autoPostDaysAdapter.setListener(this);
        autoPostDaysAdapter.setArrList(dataList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                return true;

            default:
                return true;
        }
    }

    @OnClick(R.id.const_facebook)
    public void onFacebookConnect() {
        // A logged-in user without a stored page goes straight to choosing one; any other state
        // starts a login first.
        if (isLogged && !hasPage) {
            openPagesDialog();
        } else {
            loginFacebook();
        }
    }

    private void loginFacebook() {
        facebookManager.performFacebookLogin(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                openPagesDialog();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                AutoPostActivity.this.onError(error.getMessage());
            }
        });
    }

    private void openPagesDialog() {
        // The tag lookup keeps a second dialog from stacking over one already shown.
        if (getSupportFragmentManager().findFragmentByTag(FacebookPagesDialog.TAG) == null) {
            FacebookPagesDialog dialog = FacebookPagesDialog.getInstance(null);
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), FacebookPagesDialog.TAG);
        }
    }

    private void checkLogin() {
        hasPage = AppPreferenceHelper.getInstance().getFacebookPageId() != null;
        hasPermission = AppPreferenceHelper.getInstance().hasPermission(
                AppConstants.Permissions.POST_CREATIVE);
        isLogged = facebookManager.isFacebookLoggedIn();
        // The two panels are always opposite: the auto-post panel shows only when the user is
        // logged in and a page is stored, and the connect panel shows otherwise.
        constraintLayoutAutoPost.setVisibility(!isLogged || !hasPage ? View.GONE : View.VISIBLE);
        constraintLayoutFacebook.setVisibility(isLogged && hasPage ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a login or page chosen elsewhere is reflected when the screen
        // returns.
        checkLogin();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook SDK deliver the login outcome to the callback
        // given in loginFacebook.
        if (facebookManager.getCallbackManager() != null)
            facebookManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageSelected() {
        // A newly stored page id flips the panels at once.
        checkLogin();
    }

    @Override
    public void onNoPageFound() {

    }

    @OnClick(R.id.btn_save_auto_post)
    public void onClickSave() {
        // Case is ignored, so any spelling of basic gets the upgrade dialog instead of saving.
        if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic"))
            openSubscribeDialog();
        else {
            // Turning the switch off takes effect at once; turning it on is only saved once the
            // batch completes, and nothing happens when isNetworkConnected is false.
            if (autoSwitch.isChecked()) {
                if (isNetworkConnected()) {
                    generateRequests();
                }
            } else {
                showMessage("Auto post disabled");
                AppPreferenceHelper.getInstance().setAutoPost(false);
                OneSignal.sendTag("auto_post_enabled", "no");
            }
        }

    }

    private void openSubscribeDialog() {

        // The tag check keeps the dialog from opening twice; Buy Now closes it and opens the
        // subscription screen.
        if (getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) == null) {
            final Bundle bundle = new Bundle();
            bundle.putString("message", "");
            bundle.putString("upgradeMessage", "Kindly upgrade your pack to\naccess Auto Post");
            bundle.putString("title", "Upgrade Pack");
            bundle.putString("btnTitle", "Buy Now");
            final SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
            subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
                @Override
                public void onSubscribe() {
                    subscribeDialog.dismiss();
                    startActivity(SubscriptionActivity.getStartIntent(AutoPostActivity.this));
                }
            });
            subscribeDialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
        }
    }

    @OnClick(R.id.edt_auto_post)
    public void onClickTime() {
        final Calendar mCurrentTime = Calendar.getInstance();
        TimePickerDialog mTimePicker;
        // The picker starts at the stored time in 12-hour mode; a pick only updates the fields and
        // the text, not preferences.
        mTimePicker = new TimePickerDialog(AutoPostActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                mHourOfDay = hourOfDay;
                mMinute = minute;
                editText.setText(CommonUtils.getTimeFrom(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)));
            }
        }, mHourOfDay, mMinute, false);
        mTimePicker.show();
    }

    private void generateRequests() {
        List<GraphRequest> requests = new ArrayList<>();
        // Posts go to the photos edge of the stored page id.
        String endPoint = String.format("/%s/photos", AppPreferenceHelper.getInstance().getFacebookPageId());
        // Counting continues after the last scheduled post so new posts follow earlier ones. The
        // stored day count ran from the day it was saved, so it is counted again from today: the
        // last post's day less today, or 0 once it has passed. For example, posts saved
        // yesterday with 5 stored and three creatives now give offsets 5, 6 and 7, and 7 is saved.
        Calendar lastPost = Calendar.getInstance();
        // The stored expiry is in seconds, as written by updatePref, so it is scaled to
        // milliseconds.
        lastPost.setTimeInMillis(AppPreferenceHelper.getInstance().getAutoExpiryTime() * 1000);
        lastPost.set(Calendar.HOUR_OF_DAY, mHourOfDay);
        lastPost.set(Calendar.MINUTE, mMinute);
        inc = (int) Math.max(0,
                Math.round((lastPost.getTimeInMillis() / 1000 - getPostTime(0)) / 86400.0));
        // This check comes after inc is recomputed, but an empty list saves nothing, so the stored
        // offset is left as it was.
        if (creatives.size() == 0) {
            showMessage("New Posts will be shared shortly by My Digi Salon team. Please checkback later.");
            return;
        }
        for (Creative creative : creatives) {
            // Incremented before use, so the first new post lands one day after the offset just
            // computed.
            inc++;
            GraphRequest request = new GraphRequest();
            // The request runs with the user's current token, while its parameters carry the
            // stored page token.
            request.setAccessToken(AccessToken.getCurrentAccessToken());
            request.setGraphPath(endPoint);
            request.setHttpMethod(HttpMethod.POST);
            Bundle bundle = getPostBundle(inc, creative);
            request.setParameters(bundle);
            request.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    // Per-request errors are only shown; they do not stop the batch or its
                    // completion callback.
                    if (response.getError() != null) {
                        showMessage(response.getError().getErrorMessage());
                    }

                }
            });

            requests.add(request);
        }
        showLoading();
        GraphRequestBatch requestBatch = new GraphRequestBatch(requests);
        // Sixty seconds for the whole batch.
        requestBatch.setTimeout(60000);
        requestBatch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
                hideLoading();
                for (Creative creative : creatives) {
                    saveShared(String.valueOf(creative.getId()));
                }
                showMessage("Posts auto scheduled");
                updatePref();
                OneSignal.sendTag("auto_post_enabled", "yes");
                finish();
            }
        });
        requestBatch.executeAsync();

    }

    private void updatePref() {
        // Must run after the loop, when inc holds the last offset, so the expiry is that post's
        // time in seconds, which the next save counts from.
        AppPreferenceHelper.getInstance().setAutoPost(true);
        AppPreferenceHelper.getInstance().setAutoPostHour(mHourOfDay);
        AppPreferenceHelper.getInstance().setAutoPostMinute(mMinute);
        AppPreferenceHelper.getInstance().setAutoExpiryTime(getPostTime(inc));
        AppPreferenceHelper.getInstance().setAutoPostDays(inc);
    }

    private Bundle getPostBundle(int inc, Creative creative) {
        Bundle bundle = new Bundle();
        // An unpublished photo with a publish time is held by Facebook and posted at that time.
        bundle.putBoolean("published", false);
        bundle.putString("caption", creative.getDescription());
        bundle.putString("access_token", AppPreferenceHelper.getInstance().getFacebookPageAccessToken());
        bundle.putLong("scheduled_publish_time", getPostTime(inc));
        bundle.putString("url", creative.getImageUrl());
        return bundle;
    }

    private long getPostTime(int inc) {
        // The formatter only feeds the debug log.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set, so the current seconds carry into the result; adding days
        // rolls over month ends, e.g. 30 January plus 3 gives 2 February.
        calendar.set(Calendar.HOUR_OF_DAY, mHourOfDay);
        calendar.set(Calendar.MINUTE, mMinute);
        calendar.add(Calendar.DAY_OF_MONTH, inc);
        Log.d(TAG, "generateRequests: " + sdf.format(calendar.getTime()));
        return calendar.getTimeInMillis() / 1000;
    }

    private void saveShared(String creativeId) {
        // Reports one creative with the brand and store ids; both outcomes are ignored.
        long storeId = AppPreferenceHelper.getInstance().getStoreId();
        SharedFacebookRequest sharedFacebookRequest = new SharedFacebookRequest();
        sharedFacebookRequest.setBrand(String.valueOf(AppPreferenceHelper.getInstance().getBrandId()));
        sharedFacebookRequest.setStoreId(storeId);
        sharedFacebookRequest.setCreative(creativeId);
        AppApiHelper.getApiHelper()
                .setFacebookShared(sharedFacebookRequest)
                .enqueue(new DigiCallback<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody response) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }


    /**
     * preset_range is a day-range value; a successful reply replaces creatives, while a failure
     * keeps the previous list.
     */
    private void getCreativeApi(int preset_range) {
        showLoading();
        AppApiHelper.getApiHelper()
                .getAutoPostCreatives(preset_range, AppPreferenceHelper.getInstance().getBrandId(),
                        AppPreferenceHelper.getInstance().getPackageId())
                .enqueue(new DigiCallback<List<Creative>>(this) {
                    @Override
                    public void onSuccess(List<Creative> response) {
                        hideLoading();
                        creatives = response;
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();

                    }
                });
    }


    @Override
    public void onGetAutoPostDaysClick(String day) {
        getCreativeApi(Integer.parseInt(day));
    }
}
