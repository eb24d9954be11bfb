package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.FacebookManager;
import com.dralezo.digisalon.classes.ShareCreativeChooserDialog;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.SharePermissionResponse;
import com.dralezo.digisalon.data.api.model.UpdateShareData;
import com.dralezo.digisalon.data.model.facebook.SharedFacebookRequest;
import com.dralezo.digisalon.data.model.facebookPost.FacebookPostResponse;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.dralezo.digisalon.utils.AppConstants.MarketMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Shares one picture (a premium creative, a custom frame or a style photo) to the salon's
 * Facebook page, now or at a chosen time, with an editable caption.
 * Extras: "url" (remote address, or a local file path for a saved frame; empty for a style
 * photo, which is the "style" file in the "Digi" folder), "desc" (the caption), "title",
 * "creativeId" (String), "isShared" and "MARKET_MODE" (CREATIVE when absent).
 * A share first needs a Facebook login and a chosen page, then must be within the package's
 * limits (past them, SubscribeDialog offers an upgrade); a done share is counted locally and on
 * the backend, and a premium creative is recorded as shared.
 * VideoCreativeActivity is the same screen for a video; it binds these fields by their names.
 */
public class ShareCreativeActivity extends BaseActivity implements FacebookPagesDialog.PageCallback,
        ShareCreativeChooserDialog.ShareListener, FacebookDialog.PostCallback {

    /**
     * Host of the relative picture addresses the home creatives carry.
     */
    private static final String MEDIA_HOST = "https://media.beautyapp.example/";

    Toolbar toolbar;
    ImageView imageView;
    TextView textViewShared;
    EditText editTextAbout;
    TextView textViewTitle;
    TextView textViewFacebook;
    ConstraintLayout constraintLayoutFacebook;
    ContentLoadingProgressBar progressBar;

    protected String url;
    protected String desc;
    protected String title;
    protected String creativeId;
    protected boolean isShared;
    protected MarketMode marketMode;
    private FacebookManager facebookManager;
    /**
     * The share waiting for the Facebook login or page choice: true when it goes straight to the
     * time picker.
     */
    private boolean scheduleOnly;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ShareCreativeActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_share_creative;
    }

    /**
     * No generated binding here: the views are looked up and wired by hand.
     */
    @Override
    protected Unbinder setUnBinder() {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.iv_about);
        textViewShared = findViewById(R.id.tv_already_shared);
        editTextAbout = findViewById(R.id.edt_blurb);
        textViewTitle = findViewById(R.id.tv_title);
        textViewFacebook = findViewById(R.id.tv_share_facebook);
        constraintLayoutFacebook = findViewById(R.id.const_facebook);
        progressBar = findViewById(R.id.progress_load);
        textViewShared.setOnClickListener(v -> onClickDate());
        constraintLayoutFacebook.setOnClickListener(v -> onClickFacebook());
        findViewById(R.id.nested_scroll).setOnClickListener(v -> onClickOutside());
        return Unbinder.EMPTY;
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        getExtras();
        facebookManager = new FacebookManager(this);
        textViewTitle.setText(title);
        editTextAbout.setText(desc);
        textViewShared.setVisibility(isShared ? View.VISIBLE : View.GONE);
        showMedia();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void getExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        desc = intent.getStringExtra("desc");
        title = intent.getStringExtra("title");
        creativeId = intent.getStringExtra("creativeId");
        isShared = intent.getBooleanExtra("isShared", false);
        marketMode = (MarketMode) intent.getSerializableExtra("MARKET_MODE");
        if (marketMode == null) {
            marketMode = MarketMode.CREATIVE;
        }
    }

    protected void showMedia() {
        File file = localImage();
        if (file != null) {
            // The same file name is written again for each new frame or style photo.
            Glide.with(this).load(file).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            Glide.with(this).load(remoteImage()).placeholder(R.drawable.defaulticonimg).into(imageView);
        }
    }

    /**
     * The picture as a local file (style photo or saved frame), else null.
     */
    private File localImage() {
        if (marketMode == MarketMode.GALLERY) {
            return new File(getExternalFilesDir("Digi"), "style.jpg");
        }
        if (url != null && url.startsWith("/")) {
            return new File(url);
        }
        return null;
    }

    private String remoteImage() {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return MEDIA_HOST + url;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on every start, e.g. after the Facebook login screen.
        showFacebookState();
    }

    private void showFacebookState() {
        boolean connected = facebookManager.isFacebookLoggedIn()
                && AppPreferenceHelper.getInstance().getFacebookPageId() != null;
        textViewFacebook.setText(connected ? "Share on Facebook" : "Connect Facebook page");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            hideKeyboard();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login screen answers here.
        facebookManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    void onClickOutside() {
        hideKeyboard();
    }

    /**
     * Share again at a chosen time: straight to the time picker.
     */
    void onClickDate() {
        startShare(true);
    }

    void onClickFacebook() {
        startShare(false);
    }

    /**
     * Login, then page, then the package limits; only then the choice of now or later.
     */
    private void startShare(boolean scheduleOnly) {
        hideKeyboard();
        this.scheduleOnly = scheduleOnly;
        if (!facebookManager.isFacebookLoggedIn()) {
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
                    ShareCreativeActivity.this.onError(error.getMessage());
                }
            });
            return;
        }
        if (AppPreferenceHelper.getInstance().getFacebookPageId() == null) {
            openPagesDialog();
            return;
        }
        if (!isWithinLimit()) {
            openSubscribeDialog();
            return;
        }
        if (scheduleOnly) {
            onClickSchedule();
        } else if (getSupportFragmentManager().findFragmentByTag("ShareCreativeChooserDialog") == null) {
            new ShareCreativeChooserDialog(this).show(getSupportFragmentManager(), "ShareCreativeChooserDialog");
        }
    }

    private void openPagesDialog() {
        if (getSupportFragmentManager().findFragmentByTag(FacebookPagesDialog.TAG) == null) {
            FacebookPagesDialog dialog = FacebookPagesDialog.getInstance(null);
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), FacebookPagesDialog.TAG);
        }
    }

    @Override
    public void onPageSelected() {
        showFacebookState();
        startShare(scheduleOnly);
    }

    @Override
    public void onNoPageFound() {
    }

    /**
     * Daily limits hold for every package. The monthly limit is the basic package's: only its
     * month counters are reset every 30 days (DashboardActivity.showPackages). Style photos have
     * no limit.
     */
    protected boolean isWithinLimit() {
        AppPreferenceHelper pref = AppPreferenceHelper.getInstance();
        switch (marketMode) {
            case FRAME:
                return pref.getFramePostCountPerDay() < pref.getDailyFrameLimit();
            case GALLERY:
                return true;
            default:
                boolean basic = pref.getPackageType().equalsIgnoreCase("basic");
                return pref.getPostCountPerDay() < pref.getDailyCreativeLimit()
                        && (!basic || pref.getPostCountPerMonth() < pref.getMonthlyCreativeLimit());
        }
    }

    private void openSubscribeDialog() {
        if (getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", "");
            bundle.putString("upgradeMessage", "You have reached your sharing limit.\nKindly upgrade your pack to share more");
            bundle.putString("title", "Upgrade Pack");
            bundle.putString("btnTitle", "Buy Now");
            final SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
            subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
                @Override
                public void onSubscribe() {
                    subscribeDialog.dismiss();
                    startActivity(SubscriptionActivity.getStartIntent(ShareCreativeActivity.this));
                }
            });
            subscribeDialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
        }
    }

    @Override
    public void onClickPost() {
        share(0);
    }

    @Override
    public void onClickSchedule() {
        if (getSupportFragmentManager().findFragmentByTag(FacebookDialog.TAG) == null) {
            FacebookDialog dialog = FacebookDialog.getInstance(null);
            dialog.setCallback(this);
            dialog.show(getSupportFragmentManager(), FacebookDialog.TAG);
        }
    }

    @Override
    public void onPostNow() {
        share(0);
    }

    @Override
    public void onSchedulePost(int time) {
        share(time);
    }

    /**
     * Posts the picture to the page; time 0 publishes now, else the Unix second it goes out.
     * A remote picture is fetched to a file first, because the post uploads it.
     */
    protected void share(final int time) {
        progressBar.show();
        File file = localImage();
        if (file != null) {
            postPhoto(file, time);
            return;
        }
        Glide.with(this).asFile().load(remoteImage()).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                postPhoto(resource, time);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                progressBar.hide();
                showMessage("Unable to load the picture");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void postPhoto(File file, int time) {
        String pageId = AppPreferenceHelper.getInstance().getFacebookPageId();
        String token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();
        String caption = editTextAbout.getText().toString();
        MultipartBody.Part picture = MultipartBody.Part.createFormData("source", "creative.jpg",
                RequestBody.create(MediaType.parse("image/*"), file));
        // The Graph calls go without the app's own Authorization header.
        Call<FacebookPostResponse> call = time == 0
                ? AppApiHelper.getNoHeaderApiHelper().postFacebook(pageId, caption, token, picture)
                : AppApiHelper.getNoHeaderApiHelper().postScheduleFacebook(pageId, false, caption, token, time, picture);
        enqueuePost(call, time);
    }

    protected void enqueuePost(Call<FacebookPostResponse> call, final int time) {
        call.enqueue(new DigiCallback<FacebookPostResponse>(this) {
            @Override
            public void onSuccess(FacebookPostResponse response) {
                if (isDestroyed()) return;
                progressBar.hide();
                onShared(time);
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) return;
                progressBar.hide();
            }
        });
    }

    private void onShared(int time) {
        countShare();
        String when = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
                .format(time == 0 ? new Date() : new Date(time * 1000L));
        showMessage(time == 0 ? "Shared on Facebook" : "Post scheduled");
        textViewShared.setText(String.format("%s %s", time == 0 ? "Shared on" : "Scheduled for", when));
        textViewShared.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the share to the local day and month counters the limits read, and to the backend's
     * share log; a premium creative is also recorded as shared.
     */
    protected void countShare() {
        AppPreferenceHelper pref = AppPreferenceHelper.getInstance();
        long storeId = pref.getStoreId();
        if (marketMode == MarketMode.FRAME) {
            pref.setFramePostCountPerDay(pref.getFramePostCountPerDay() + 1);
            pref.setPostCountPerMonthFrames(pref.getPostCountPerMonthFrames() + 1);
            enqueueCount(AppApiHelper.getApiHelper().updateShareCount(new UpdateShareData.CustomFrameCount(storeId, 1)));
        } else if (marketMode == MarketMode.CREATIVE) {
            pref.setPostCountPerDay(pref.getPostCountPerDay() + 1);
            pref.setPostCountPerMonth(pref.getPostCountPerMonth() + 1);
            enqueueCount(AppApiHelper.getApiHelper().updateShareCount(new UpdateShareData.CreativeCount(storeId, 1)));
            SharedFacebookRequest request = new SharedFacebookRequest();
            request.setBrand(String.valueOf(pref.getBrandId()));
            request.setStoreId(storeId);
            request.setCreative(creativeId);
            AppApiHelper.getApiHelper().setFacebookShared(request).enqueue(new DigiCallback<ResponseBody>(this) {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    responseBody.close();
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * The backend's count is kept in the background; its answer changes nothing here.
     */
    protected void enqueueCount(Call<SharePermissionResponse> call) {
        call.enqueue(new DigiCallback<SharePermissionResponse>(this) {
            @Override
            public void onSuccess(SharePermissionResponse response) {
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
