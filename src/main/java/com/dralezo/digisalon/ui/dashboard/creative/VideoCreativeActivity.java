/*
 * Runs the picture-share screen's flow for a premium video. The parent's setUp reads the extras
 * and then calls the overridden showMedia, which shows the thumbnail and builds the player on the
 * first tap of the play button. The Facebook login, page and limit steps run as in the parent.
 * isWithinLimit, share and countShare are replaced so that they use the video counters and post
 * the video's address instead of an uploaded file. The player exists from the first tap until
 * onDestroy.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.model.UpdateShareData;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;

import okhttp3.MultipartBody;

/**
 * The share screen for a premium video: plays it, and posts it to the salon's Facebook page now
 * or at a chosen time, within the package's daily video limit. Extras as ShareCreativeActivity's,
 * with "url" the video's address and "thumbnail" its picture.
 */
public class VideoCreativeActivity extends ShareCreativeActivity {

    PlayerView playerView;
    ImageView playButton;
    /**
     * Null until the first tap on play, and null again after onDestroy releases it.
     */
    private SimpleExoPlayer player;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VideoCreativeActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_video_creative;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void showMedia() {
        // Hidden so the thumbnail in imageView shows until play swaps the two views.
        playerView.setVisibility(View.GONE);
        Glide.with(this).load(getIntent().getStringExtra("thumbnail"))
                .placeholder(R.drawable.defaulticonimg).into(imageView);
        playButton.setOnClickListener(v -> play());
    }

    private void play() {
        // Built only once, since url is already set by the parent's getExtras before showMedia
        // runs; a later call just resumes the same player and media.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            playerView.setPlayer(player);
        }
        imageView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only paused, so the prepared media and its position survive a return to the screen;
        // onDestroy frees the player.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy and then set to null, which the null checks in play and
        // onStop rely on.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean isWithinLimit() {
        AppPreferenceHelper pref = AppPreferenceHelper.getInstance();
        // There is no monthly check for video. For example, with a daily limit of 3 and 3 videos
        // shared today, 3 < 3 is false, and the parent's startShare opens the upgrade dialog.
        return pref.getVideoCountPerDay() < pref.getDailyVideoLimit();
    }

    /**
     * Facebook fetches the video from its address; the caption goes as the description field.
     */
    @Override
    protected void share(int time) {
        progressBar.show();
        String pageId = AppPreferenceHelper.getInstance().getFacebookPageId();
        String token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();
        MultipartBody.Part description = MultipartBody.Part.createFormData("description",
                editTextAbout.getText().toString());
        // A time of 0 posts now; any other value goes to the scheduled call. enqueuePost hides the
        // progress bar and, on success, runs onShared with the same time.
        enqueuePost(time == 0
                ? AppApiHelper.getNoHeaderApiHelper().postFacebookVideo(pageId, title, url, token, description)
                : AppApiHelper.getNoHeaderApiHelper().postScheduleFacebookVideo(pageId, title, url, token, description, false, time), time);
    }

    @Override
    protected void countShare() {
        AppPreferenceHelper pref = AppPreferenceHelper.getInstance();
        pref.setVideoCountPerDay(pref.getVideoCountPerDay() + 1);
        pref.setPostCountPerMonthVideo(pref.getPostCountPerMonthVideo() + 1);
        // This replaces the parent's counting entirely, so marketMode plays no part in counting a
        // video share.
        enqueueCount(AppApiHelper.getApiHelper().updateShareCount(new UpdateShareData.VideoCount(pref.getStoreId(), 1)));
    }
}
