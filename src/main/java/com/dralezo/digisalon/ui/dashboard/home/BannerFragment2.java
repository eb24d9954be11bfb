/*
 * Shows one full-width banner image and opens the creative sharing screen when it is tapped,
 * marking the launch with the creative market mode. setUp copies the four argument values into
 * fields and then loads the image through Glide. A tap hands those same values on to
 * ShareCreativeActivity without any permission step.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;
import com.dralezo.digisalon.utils.AppConstants;

public class BannerFragment2 extends BaseFragment {
    public static final String KEY_FIRST_IMAGE = "KEY_FIRST_IMAGE";
    public static final String KEY_FIRST_CREATIVE_ID = "KEY_FIRST_CREATIVE_ID";
    public static final String KEY_FIRST_DESC = "KEY_FIRST_DESC";
    public static final String KEY_FIRST_TITLE = "KEY_FIRST_TITLE";

    @BindView(R.id.iv_about)
    ImageView imageViewFirst;
    /**
     * Strings stay null and the id stays 0 when a key is absent from the arguments.
     */
    private String urlFirstImage;
    private long firstCreativeId;
    private String descFirstImage;
    private String titleFirstImage;

    private static final int REQUEST_PERMISSION_1 = 1001;

    public static BannerFragment2 getInstance(Bundle bundle) {
        BannerFragment2 bannerFragment = new BannerFragment2();
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        getExtras();
        initViews();
    }

    private void initViews() {
        // TextUtils.isEmpty covers both null and an empty string, so either one skips loading and
        // leaves the view as laid out. A non-empty value is loaded as a complete URL with no host
        // added, and it crossfades in over the placeholder.
        if (!TextUtils.isEmpty(urlFirstImage)) {
            Glide.with(getBaseActivity()).load(urlFirstImage).placeholder(getResources().getDrawable(R.drawable.homepagedefalutbannerimg))
                    .transition(new DrawableTransitionOptions().crossFade()).into(imageViewFirst);
        }
    }

    private void getExtras() {
        if (getArguments() != null) {
            urlFirstImage = getArguments().getString(KEY_FIRST_IMAGE);
            firstCreativeId = getArguments().getLong(KEY_FIRST_CREATIVE_ID);
            descFirstImage = getArguments().getString(KEY_FIRST_DESC);
            titleFirstImage = getArguments().getString(KEY_FIRST_TITLE);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_banner_full;
    }

    @OnClick(R.id.iv_about)
    public void onClickImageOne() {
        // Opens the share screen straight away, with no permission check in this path.
        openShared(firstCreativeId, urlFirstImage, descFirstImage, titleFirstImage);
    }

    private boolean checkPermissions(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int granted = getBaseActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, code);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission under REQUEST_PERMISSION_1 replays the
        // tap, and a grant under any other code does nothing. A denial or an empty result shows
        // the toast whatever the code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PERMISSION_1) {
                onClickImageOne();
            }
        } else {
            Toast.makeText(getBaseActivity(), "Permission required", Toast.LENGTH_SHORT).show();
        }
    }
    private void openShared(long creativeId, String imageUrl, String desc, String title) {
        Intent intent = ShareCreativeActivity.getStartIntent(getContext());
        intent.putExtra("url", imageUrl);
        intent.putExtra("desc", desc);
        intent.putExtra("title", title);
        // The id is passed as text, so a missing id arrives as "0".
        intent.putExtra("creativeId", String.valueOf(creativeId));
        intent.putExtra("isShared", false);
        // MARKET_MODE is the one extra this launch adds over the one in BannerFragment.
        intent.putExtra("MARKET_MODE", AppConstants.MarketMode.CREATIVE);
        startActivity(intent);
    }
}
