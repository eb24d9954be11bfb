package com.dralezo.digisalon.ui.frame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.CustomUCropView;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;
import com.dralezo.digisalon.utils.AppConstants.MarketMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts a photo of the user's under a custom frame: pick a photo, move and zoom it under the frame,
 * fix it with Save, then save the framed picture and share it (ShareCreativeActivity in FRAME
 * mode). Extras: "url" (the frame picture), "desc", "title" and "creativeId" (the frame's id).
 */
public class CustomFrameActivity extends BaseActivity {

    private static final int PICK_REQUEST = 1;

    Toolbar toolbar;
    CustomUCropView uCropView;
    ImageView imageViewFrame;
    ImageView imageViewAddImage;
    ConstraintLayout frameLayout;
    View blockingView;
    LinearLayout linearLayout;
    ConstraintLayout constraintLayout;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CustomFrameActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_custom_frame;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(imageViewFrame);
        // The blocking view swallows touches once the photo is fixed.
        blockingView.setClickable(true);
        showStep(false, false);
    }

    /**
     * Before a photo only "add" shows; with a photo being placed, the adjust panel with Save; once
     * fixed, the change / save-frame buttons and the touch block.
     */
    private void showStep(boolean hasPhoto, boolean fixed) {
        imageViewAddImage.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        linearLayout.setVisibility(hasPhoto && !fixed ? View.VISIBLE : View.GONE);
        constraintLayout.setVisibility(fixed ? View.VISIBLE : View.GONE);
        blockingView.setVisibility(fixed ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }

    void onClickAddImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_REQUEST);
    }

    void onChangeImage() {
        onClickAddImage();
    }

    void onSave() {
        showStep(true, true);
    }

    void onSaveFrame() {
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));
        File file = new File(getExternalFilesDir("Digi"), "frame.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            showMessage("Unable to save the picture");
            return;
        }
        Intent intent = ShareCreativeActivity.getStartIntent(this);
        intent.putExtra("url", file.getAbsolutePath());
        intent.putExtra("desc", getIntent().getStringExtra("desc"));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("creativeId", getIntent().getStringExtra("creativeId"));
        intent.putExtra("isShared", false);
        intent.putExtra("MARKET_MODE", MarketMode.FRAME);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The output uri is required by uCrop but unused: the framed picture is drawn from
            // the screen.
            uCropView.getCropImageView().setImageUri(data.getData(),
                    Uri.fromFile(new File(getCacheDir(), "frame_photo.jpg")));
            showStep(true, false);
        } catch (Exception e) {
            showMessage("Unable to open the picture");
        }
    }
}
