/*
 * Drives one custom-frame flow end to end. It starts at the dashboard's gallery preview and moves
 * to the custom-frame list. From there it goes into the frame editor, where a generated photo is
 * picked. It then reaches the share screen, which posts to the stored page. The MarketingTest
 * setup calls run in a fixed order before the dashboard opens: login, stored page, package 1.
 * Results are read back from the backend store and the preferences, and a second share checks the
 * package's daily frame limit.
 */
package com.dralezo.digisalon.ui.frame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PreviewDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.creative.CreativeFragment;
import com.dralezo.digisalon.ui.dashboard.creative.MarketingTest;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.utils.AppConstants.MarketMode;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom frame: the salon's photo placed under the package's frame, saved, shared to the page and counted. */
public class CustomFrameActivityTest extends MarketingTest {

    @Test
    public void photoUnderACustomFrameIsSharedOnThePage() throws Exception {
        loginWithFacebook();
        pageStored();
        onPackage(1);
        DashboardActivity dashboard = openDashboard();
        tap(dashboard, R.id.action_bottom_gallery);
        tapInDialog(dashboard, PreviewDialog.TAG, R.id.cv_custom);
        idle(200);
        // The list belongs to the CreativeFragment that the dialog tap opened, so it is found
        // through that fragment's tag rather than on the activity.
        RecyclerView list = dashboard.getSupportFragmentManager().findFragmentByTag(CreativeFragment.TAG)
                .requireView().findViewById(R.id.rv_video);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        // The list is measured and laid out to a 720×1280 box so that a view holder for position 0
        // exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toFrame = nextStarted(dashboard);
        assertEquals(CustomFrameActivity.class.getName(), toFrame.getComponent().getClassName());

        CustomFrameActivity frame = launch(CustomFrameActivity.class, toFrame);
        tap(frame, R.id.iv_add_image);
        // Tapping add-image starts a chooser for a result, and the test answers that same intent
        // as the picker would.
        Intent pick = shadowOf(frame).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        File photo = new File(frame.getCacheDir(), "photo.png");
        // A real 40×30 PNG is written to the cache so the returned file URI points at a decodable
        // image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(300);
        // The adjust controls becoming visible shows that the picked photo was accepted.
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ll_adjust_).getVisibility());
        tap(frame, R.id.btn_save);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.const_buttons).getVisibility());
        tap(frame, R.id.ll_save_frame);
        Intent toShare = nextStarted(frame);
        assertEquals(ShareCreativeActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals(MarketMode.FRAME, toShare.getSerializableExtra("MARKET_MODE"));
        // The url extra is a local file path, and a non-zero length shows the framed image was
        // written before sharing.
        assertTrue(new File(toShare.getStringExtra("url")).length() > 0);

        ShareCreativeActivity share = launch(ShareCreativeActivity.class, toShare);
        tap(share, R.id.const_facebook);
        tapInDialog(share, "ShareCreativeChooserDialog", R.id.cv_post_now);
        // The post is not awaited directly; the test waits up to 8 s for the share log row to
        // appear.
        assertTrue(idleUntil(() -> store().rows("socialmediasharelogs").size() == 1, 8000));
        JsonObject post = store().facebookPosts(PAGE_ID).get(0);
        assertTrue(post.get("published").getAsBoolean());
        assertTrue(post.get("picture").getAsString().startsWith("https://api.backend.example/uploads/"));
        // With one post, the log's frame_day_count and the per-day counter in preferences are both
        // 1. A frame share writes no sharedcreatives row.
        assertEquals(1, store().rows("socialmediasharelogs").get(0).get("frame_day_count").getAsInt());
        assertTrue(store().rows("sharedcreatives").isEmpty());
        assertEquals(1, prefs().getFramePostCountPerDay());

        // the package's one frame a day is used up: the next share offers an upgrade
        tap(share, R.id.const_facebook);
        assertTrue(shown(share, SubscribeDialog.TAG));
        // The page still holds one post, because the subscribe dialog stopped the second share.
        assertEquals(1, store().facebookPosts(PAGE_ID).size());
    }
}
