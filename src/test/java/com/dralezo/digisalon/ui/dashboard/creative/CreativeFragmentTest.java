/*
 * Runs the share flow from the dashboard to a Facebook page with the login, page and package
 * helpers of MarketingTest. A test opens the gallery's premium list or taps the home banner,
 * follows the ShareCreativeActivity intent that was started, picks Facebook, then posts now or
 * schedules through the chooser and schedule dialogs. Results are read back from the test store:
 * the Graph posts on PAGE_ID, the sharedcreatives and socialmediasharelogs rows, and the day count
 * in preferences. The limit test fills the daily or monthly counter and checks that the Facebook
 * tap shows SubscribeDialog instead of the chooser and posts nothing.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PreviewDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Premium creatives and custom frames: listed for the package, shared to the page, counted against the limits. */
public class CreativeFragmentTest extends MarketingTest {

    /** Gallery tab → PreviewDialog option → the list of the package's creatives or frames. */
    private static RecyclerView openMarket(DashboardActivity dashboard, int option, int expected) throws Exception {
        tap(dashboard, R.id.action_bottom_gallery);
        // The chosen option must open CreativeFragment, whose view holds the list read below.
        tapInDialog(dashboard, PreviewDialog.TAG, option);
        idle(200);
        RecyclerView list = dashboard.getSupportFragmentManager().findFragmentByTag(CreativeFragment.TAG)
                .requireView().findViewById(R.id.rv_video);
        // Waits up to 5 s for the package's items to load; for example, package 1 is expected to
        // list 2 premium creatives.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == expected, 5000));
        return list;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measuring and laying out at 720x1280 makes the RecyclerView bind its first rows, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void premiumCreativeFromTheGalleryTabIsSharedOnThePageNow() throws Exception {
        loginWithFacebook();
        pageStored();
        onPackage(1);
        DashboardActivity dashboard = openDashboard();
        RecyclerView list = openMarket(dashboard, R.id.cv_premium, 2);
        row(list, 0).itemView.performClick();
        Intent intent = nextStarted(dashboard);
        assertEquals(ShareCreativeActivity.class.getName(), intent.getComponent().getClassName());
        // The creative id extra is kept so it can be matched against the sharedcreatives row
        // later.
        String creativeId = intent.getStringExtra("creativeId");

        ShareCreativeActivity share = launch(ShareCreativeActivity.class, intent);
        tap(share, R.id.const_facebook);
        tapInDialog(share, "ShareCreativeChooserDialog", R.id.cv_post_now);
        // Waits up to 8 s for the share to be recorded; the post itself is read from the page's
        // Graph posts in the test store.
        assertTrue(idleUntil(() -> store().rows("sharedcreatives").size() == 1, 8000));
        List<JsonObject> posts = store().facebookPosts(PAGE_ID);
        assertEquals(1, posts.size());
        assertTrue(posts.get(0).get("published").getAsBoolean());
        // Posting now uses the creative's desc extra as the message.
        assertEquals(intent.getStringExtra("desc"), posts.get(0).get("message").getAsString());
        assertEquals(creativeId, store().rows("sharedcreatives").get(0).get("creative").getAsString());
        assertTrue(idleUntil(() -> store().rows("socialmediasharelogs").size() == 1, 3000));
        // A creative_day_count of 1 in the share log and a day count of 1 in preferences show that
        // this first share today was counted.
        assertEquals(1, store().rows("socialmediasharelogs").get(0).get("creative_day_count").getAsInt());
        assertEquals(1, prefs().getPostCountPerDay());
        assertEquals("Shared on Facebook", lastToast());
    }

    @Test
    public void homeBannerCreativeIsScheduledAtTheChosenTime() throws Exception {
        loginWithFacebook();
        pageStored();
        onPackage(2);
        DashboardActivity dashboard = openDashboard();
        // The home banner starts a creative share directly, without going through the gallery
        // list.
        View banner = dashboard.findViewById(R.id.iv_about);
        banner.performClick();
        Intent intent = nextStarted(dashboard);
        assertEquals(ShareCreativeActivity.class.getName(), intent.getComponent().getClassName());
        String creativeId = intent.getStringExtra("creativeId");

        ShareCreativeActivity share = launch(ShareCreativeActivity.class, intent);
        ((EditText) share.findViewById(R.id.edt_blurb)).setText("Bridal looks, booked now");
        tap(share, R.id.const_facebook);
        tapInDialog(share, "ShareCreativeChooserDialog", R.id.cv_schedule);
        // Taken just before the schedule is confirmed; the post's time is compared within 60 s, so
        // the schedule dialog's default is expected to be about an hour ahead.
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        tapInDialog(share, FacebookDialog.TAG, R.id.btn_schedule);
        assertTrue(idleUntil(() -> store().rows("sharedcreatives").size() == 1, 8000));
        JsonObject post = store().facebookPosts(PAGE_ID).get(0);
        // A scheduled post is stored unpublished on the page.
        assertFalse(post.get("published").getAsBoolean());
        assertEquals(inAnHour, post.get("scheduled_publish_time").getAsLong(), 60);
        assertEquals("Bridal looks, booked now", post.get("message").getAsString());
        assertEquals(creativeId, store().rows("sharedcreatives").get(0).get("creative").getAsString());
        assertEquals("Post scheduled", lastToast());
        assertTrue(((TextView) share.findViewById(R.id.tv_already_shared)).getText().toString().startsWith("Scheduled for"));
    }

    @Test
    public void pastTheDailyOrMonthlyLimitTheShareOffersAnUpgrade() throws Exception {
        loginWithFacebook();
        pageStored();
        onPackage(1);
        // Launched directly with the extras a creative row would give, so the limit check is
        // reached without the list.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareCreativeActivity.class)
                .putExtra("url", "https://api.backend.example/uploads/seed-creative-festive.png")
                .putExtra("desc", "Glow").putExtra("title", "Festive glow").putExtra("creativeId", "1");
        // With the day count at the daily limit, the Facebook tap must show SubscribeDialog and
        // not the chooser.
        prefs().setPostCountPerDay(prefs().getDailyCreativeLimit());
        ShareCreativeActivity share = launch(ShareCreativeActivity.class, intent);
        tap(share, R.id.const_facebook);
        assertTrue(shown(share, SubscribeDialog.TAG));
        assertFalse(shown(share, "ShareCreativeChooserDialog"));
        tapInDialog(share, SubscribeDialog.TAG, R.id.btn_subscribe);
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(share).getComponent().getClassName());

        // the basic package's monthly limit holds even on a fresh day
        prefs().setPostCountPerDay(0);
        prefs().setPostCountPerMonth(prefs().getMonthlyCreativeLimit());
        tap(share, R.id.const_facebook);
        assertTrue(shown(share, SubscribeDialog.TAG));
        // Neither blocked tap produced a Graph post.
        assertTrue(store().facebookPosts(PAGE_ID).isEmpty());
    }
}
