/*
 * Checks the premium video flow. With package 2 applied, the dashboard's video list shows one
 * item, and tapping it starts VideoCreativeActivity. That screen posts the video now through the
 * chooser dialog, then schedules it again through FacebookDialog. Each share is counted per day,
 * and the third attempt opens the subscribe dialog because the package allows two videos a day.
 * The order matters: the first post makes the already-shared label visible, and the test taps that
 * label to reach scheduling.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PreviewDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Premium videos: listed for the package, posted to the page through Graph's video route, counted against the daily limit. */
public class VideoCreativeFragmentTest extends MarketingTest {

    @Test
    public void premiumVideoIsPostedNowThenScheduledUntilTheDailyLimit() throws Exception {
        loginWithFacebook();
        pageStored();
        // Package 2 is written onto the store's subscription as paid and copied into the
        // preferences, daily video limit included.
        onPackage(2);
        DashboardActivity dashboard = openDashboard();
        tap(dashboard, R.id.action_bottom_gallery);
        tapInDialog(dashboard, PreviewDialog.TAG, R.id.cv_video);
        idle(200);
        RecyclerView list = dashboard.getSupportFragmentManager().findFragmentByTag(VideoCreativeFragment.TAG)
                .requireView().findViewById(R.id.rv_video);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        // The list is measured and laid out at 720x1280 because a recycler view with no layout has
        // no view holders for findViewHolderForAdapterPosition to return.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted(dashboard);
        assertEquals(VideoCreativeActivity.class.getName(), intent.getComponent().getClassName());

        VideoCreativeActivity video = launch(VideoCreativeActivity.class, intent);
        tap(video, R.id.const_facebook);
        tapInDialog(video, "ShareCreativeChooserDialog", R.id.cv_post_now);
        assertTrue(idleUntil(() -> store().facebookPosts(PAGE_ID).size() == 1, 8000));
        JsonObject post = store().facebookPosts(PAGE_ID).get(0);
        assertEquals("video", post.get("type").getAsString());
        assertTrue(post.get("published").getAsBoolean());
        // For a video, the Graph record keeps the video URL under picture, and it must equal the
        // url extra given to the activity.
        assertEquals(intent.getStringExtra("url"), post.get("picture").getAsString());
        assertEquals("Hair care tips", post.get("title").getAsString());
        assertEquals(intent.getStringExtra("desc"), post.get("message").getAsString());
        assertTrue(idleUntil(() -> store().rows("socialmediasharelogs").size() == 1, 3000));
        // The share log counts this as the first video of the day.
        assertEquals(1, store().rows("socialmediasharelogs").get(0).get("video_day_count").getAsInt());

        // "shared on ..." now shows; tapping it schedules the video again at a chosen time
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_already_shared).getVisibility());
        tap(video, R.id.tv_already_shared);
        tapInDialog(video, FacebookDialog.TAG, R.id.btn_schedule);
        assertTrue(idleUntil(() -> store().facebookPosts(PAGE_ID).size() == 2, 8000));
        List<JsonObject> posts = store().facebookPosts(PAGE_ID);
        assertFalse(posts.get(1).get("published").getAsBoolean());
        // A scheduled post is unpublished, with a publish time in epoch seconds that lies after
        // now; this is why the millisecond clock is divided by 1000.
        assertTrue(posts.get(1).get("scheduled_publish_time").getAsLong() > System.currentTimeMillis() / 1000);
        // The local day counter reaches 2 after the scheduled post, which is the package's daily
        // limit.
        assertEquals(2, prefs().getVideoCountPerDay());

        // the package's two videos a day are used up
        tap(video, R.id.const_facebook);
        // At the limit the tap opens SubscribeDialog instead of the chooser, and no third post
        // reaches the page.
        assertTrue(shown(video, SubscribeDialog.TAG));
        assertEquals(2, store().facebookPosts(PAGE_ID).size());
    }
}
