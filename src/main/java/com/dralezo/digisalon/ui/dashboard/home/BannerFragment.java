/*
 * Shows up to two banner images in a home-screen fragment and opens the creative sharing screen
 * for whichever one is tapped. setUp first copies the eight argument values into fields, then
 * initViews loads each image path through Glide after putting a fixed media host in front of it. A
 * tap checks storage permission first. If the permission is missing, the request is sent with a
 * code naming the tapped image, and onRequestPermissionsResult replays that tap once the user
 * grants it. The creative id, path, description and title of the tapped image then travel as
 * extras to ShareCreativeActivity.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;

public class BannerFragment extends BaseFragment {
    /**
     * Argument keys read by getExtras; whoever calls getInstance fills the Bundle under these
     * names.
     */
    public static final String KEY_FIRST_IMAGE = "KEY_FIRST_IMAGE";
    public static final String KEY_FIRST_CREATIVE_ID = "KEY_FIRST_CREATIVE_ID";
    public static final String KEY_FIRST_DESC = "KEY_FIRST_DESC";
    public static final String KEY_FIRST_TITLE = "KEY_FIRST_TITLE";
    public static final String KEY_SECOND_IMAGE = "KEY_SECOND_IMAGE";
    public static final String KEY_SECOND_CREATIVE_ID = "KEY_SECOND_CREATIVE_ID";
    public static final String KEY_SECOND_DESC = "KEY_SECOND_DESC";
    public static final String KEY_SECOND_TITLE = "KEY_SECOND_TITLE";

    @BindView(R.id.iv_first_home_banner)
    ImageView imageViewFirst;
    @BindView(R.id.iv_second_home_banner)
    ImageView imageViewSecond;
    @BindView(R.id.progress_image1)
    ProgressBar progressBarImage1;
    @BindView(R.id.progress_image2)
    ProgressBar progressBarImage2;
    /**
     * Each string stays null and each id stays 0 when its key is missing from the arguments, since
     * those are the Bundle defaults.
     */
    private String urlFirstImage;
    private long firstCreativeId;
    private String descFirstImage;
    private String titleFirstImage;
    private String urlSecondImage;
    private long secondCreativeId;
    private String descSecondImage;
    private String titleSecondImage;

    /**
     * Request codes tie a permission result back to the image that was tapped.
     */
    private static final int REQUEST_PERMISSION_1 = 1001;
    private static final int REQUEST_PERMISSION_2 = 1002;

    /**
     * The Bundle is attached as the fragment's arguments, so it is kept across re-creation; it is
     * only read later, in setUp.
     */
    public static BannerFragment getInstance(Bundle bundle) {
        BannerFragment bannerFragment = new BannerFragment();
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // getExtras must run before initViews, which reads the fields it fills.
        getExtras();
        initViews();
    }

    private void initViews() {
        if (urlFirstImage != null) {
            // The argument holds only a path and the host is added here; a null path skips loading
            // and leaves the view as laid out.
            String url = "https://media.banner-host.example/" + urlFirstImage;
            Glide.with(getBaseActivity()).load(url).placeholder(getResources().getDrawable(R.drawable.defaulticonimg))
                    .fitCenter().listener((new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            })).into(imageViewFirst);
        }

        // A missing second image hides its view with INVISIBLE, which keeps its layout space,
        // unlike GONE; the first image has no such branch.
        if (urlSecondImage != null) {
            String url = "https://media.banner-host.example/" + urlSecondImage;
            Glide.with(getBaseActivity()).load(url).placeholder(getResources().getDrawable(R.drawable.defaulticonimg))
                    .fitCenter().listener((new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            })).into(imageViewSecond);
        } else {
            imageViewSecond.setVisibility(View.INVISIBLE);
        }
    }

    private void getExtras() {
        if (getArguments() != null) {
            urlFirstImage = getArguments().getString(KEY_FIRST_IMAGE);
            firstCreativeId = getArguments().getLong(KEY_FIRST_CREATIVE_ID);
            descFirstImage = getArguments().getString(KEY_FIRST_DESC);
            titleFirstImage = getArguments().getString(KEY_FIRST_TITLE);
            urlSecondImage = getArguments().getString(KEY_SECOND_IMAGE);
            secondCreativeId = getArguments().getLong(KEY_SECOND_CREATIVE_ID);
            descSecondImage = getArguments().getString(KEY_SECOND_DESC);
            titleSecondImage = getArguments().getString(KEY_SECOND_TITLE);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_banner;
    }

    @OnClick(R.id.iv_first_home_banner)
    public void onClickImageOne() {
        // The share screen opens only when permission is already held; otherwise checkPermissions
        // starts a request and the tap is replayed from onRequestPermissionsResult.
        if (checkPermissions(REQUEST_PERMISSION_1)) {
            openShared(firstCreativeId, urlFirstImage, descFirstImage, titleFirstImage);
        }
    }

    @OnClick(R.id.iv_second_home_banner)
    public void onClickImageTwo() {
        if (checkPermissions(REQUEST_PERMISSION_2)) {
            openShared(secondCreativeId, urlSecondImage, descSecondImage, titleSecondImage);
        }
    }

    private boolean checkPermissions(int code) {
        // Below API 23 storage permissions are granted at install time, so the check passes
        // directly. Only write access is tested, but read and write are requested together under
        // the caller's code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int granted = getBaseActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, code);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the write permission, decides the outcome. Any code other than
        // REQUEST_PERMISSION_1 replays the second image's tap, which runs checkPermissions again
        // and now passes. An empty result array falls through to the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PERMISSION_1) {
                onClickImageOne();
            } else {
                onClickImageTwo();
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
        // The id is sent as text, so 42 becomes "42" and a missing id becomes "0".
        intent.putExtra("creativeId", String.valueOf(creativeId));
        intent.putExtra("isShared", false);
        startActivity(intent);
    }
}
