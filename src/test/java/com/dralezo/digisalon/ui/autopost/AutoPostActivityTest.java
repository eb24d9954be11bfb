package com.dralezo.digisalon.ui.autopost;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.creative.MarketingTest;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Auto-post: the package's unshared creatives scheduled on the page one a day at the chosen time. */
public class AutoPostActivityTest extends MarketingTest {

    private static void pickRange(AutoPostActivity activity, int position) throws Exception {
        RecyclerView chips = activity.findViewById(R.id.rv_autopost_days);
        // Measuring and laying out the chip list in a 720 by 200 px frame binds its view holders;
        // without this, findViewHolderForAdapterPosition would return null and reading itemView
        // would throw.
        chips.measure(0, 0);
        chips.layout(0, 0, 720, 200);
        chips.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The 300 ms of looper time lets the chip's click handling run before the preference is
        // checked.
        idle(300);
    }

    @Test
    public void creativesAreScheduledOneADayAtTheChosenTime() throws Exception {
        loginWithFacebook();
        pageStored();
        onPackage(2);
        // five posts were scheduled three days ago, so the last one is two days from now
        Calendar lastPost = Calendar.getInstance();
        // The stored expiry is in seconds (millis / 1000) and set two days ahead, so the new posts
        // must start on the day after it.
        lastPost.add(Calendar.DAY_OF_MONTH, 2);
        prefs().setAutoExpiryTime(lastPost.getTimeInMillis() / 1000);
        prefs().setAutoPostDays(5);
        AutoPostActivity activity = launch(AutoPostActivity.class);
        pickRange(activity, 1);
        assertEquals(1, prefs().getAutoPostSelectionPosition());
        tap(activity, R.id.edt_auto_post);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set on the dialog and confirmed with its positive button as a user would;
        // the 100 ms idle lets the dialog's listener reach the activity.
        picker.updateTime(10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        ((Switch) activity.findViewById(R.id.switch_auto_post)).setChecked(true);
        tap(activity, R.id.btn_save_auto_post);
        assertTrue(idleUntil(() -> store().rows("sharedcreatives").size() == 3, 8000));

        List<JsonObject> posts = store().facebookPosts(PAGE_ID);
        assertEquals(3, posts.size());
        // day is the same Calendar object as lastPost, so each post moves it one more day: the
        // first post is compared with the expiry day plus one, the second with plus two.
        Calendar day = lastPost;
        for (JsonObject post : posts) {
            day.add(Calendar.DAY_OF_MONTH, 1); // from the day after the last post, one a day
            assertFalse(post.get("published").getAsBoolean());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(post.get("scheduled_publish_time").getAsLong() * 1000);
            // Year × 1000 + day of year gives one number per calendar day (day 45 of year Y is
            // Y·1000 + 45), so only the date is compared and not the hour.
            assertEquals(day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.YEAR) * 1000 + at.get(Calendar.DAY_OF_YEAR));
            // The hour and minute are compared as minutes since midnight: 10:30 is 630.
            assertEquals(10 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        }
        assertEquals("Book your bridal package now.", posts.get(0).get("message").getAsString());
        idle(200);
        assertEquals("Posts auto scheduled", lastToast());
        assertTrue(prefs().getAutoPost());
        assertEquals(10, prefs().getAutoPostHour());
        assertEquals(30, prefs().getAutoPostMinute());
        // The saved day count is still the 5 set before launch.
        assertEquals(5, prefs().getAutoPostDays());
        // A successful save finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void basicPackageIsOfferedAnUpgradeAndSwitchingOffOrRunningOutPostsNothing() throws Exception {
        loginWithFacebook();
        pageStored();
        // On onPackage(1), turning the switch on and saving opens the subscribe dialog instead of
        // scheduling, and its subscribe button starts SubscriptionActivity.
        onPackage(1);
        AutoPostActivity basic = launch(AutoPostActivity.class);
        ((Switch) basic.findViewById(R.id.switch_auto_post)).setChecked(true);
        tap(basic, R.id.btn_save_auto_post);
        assertTrue(shown(basic, SubscribeDialog.TAG));
        tapInDialog(basic, SubscribeDialog.TAG, R.id.btn_subscribe);
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(basic).getComponent().getClassName());

        onPackage(2);
        // Auto-post starts enabled in preferences, so turning the switch off and saving must show
        // the disabled toast and clear the preference.
        prefs().setAutoPost(true);
        AutoPostActivity off = launch(AutoPostActivity.class);
        ((Switch) off.findViewById(R.id.switch_auto_post)).setChecked(false);
        tap(off, R.id.btn_save_auto_post);
        assertEquals("Auto post disabled", lastToast());
        assertFalse(prefs().getAutoPost());

        // every creative of the package has been shared already
        for (long id = 1; id <= 3; id++) {
            // Creatives 1 to 3 are marked as shared for this brand, which leaves nothing to
            // schedule, so saving shows the wait message and creates no Facebook post.
            JsonObject shared = new JsonObject();
            shared.addProperty("brand", prefs().getBrandId());
            shared.addProperty("creative", id);
            store().add("sharedcreatives", shared);
        }
        AutoPostActivity none = launch(AutoPostActivity.class);
        ((Switch) none.findViewById(R.id.switch_auto_post)).setChecked(true);
        tap(none, R.id.btn_save_auto_post);
        assertEquals("New Posts will be shared shortly by My Digi Salon team. Please checkback later.", lastToast());
        assertTrue(store().facebookPosts(PAGE_ID).isEmpty());
    }
}
