/*
 * Tests the scheduled-posts screen against posts seeded into the test store for the stored page
 * id. scheduledPost builds an unpublished photo post due a number of days from now; open and
 * reload wait until the list holds an exact count, measuring and laying out the RecyclerView each
 * time so its rows exist. The first test publishes one post now and reschedules the other through
 * the edit sheet, the preview dialog and the time picker. The second deletes one post, then a
 * one-item and a two-item selection, and finally opens the screen with no page linked.
 */
package com.dralezo.digisalon.ui.schedule;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.creative.FacebookDialog;
import com.dralezo.digisalon.ui.dashboard.creative.MarketingTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The page's scheduled posts from Graph: list, post now, reschedule, delete one or several. */
public class ScheduledPostActivityTest extends MarketingTest {

    private static JsonObject scheduledPost(String message, long inDays) {
        JsonObject post = new JsonObject();
        post.addProperty("page_id", PAGE_ID);
        // Both ids come from the message's hash, so two posts with the same message would get the
        // same ids.
        post.addProperty("post_id", PAGE_ID + "_" + message.hashCode());
        post.addProperty("object_id", "" + message.hashCode());
        post.addProperty("type", "photo");
        post.addProperty("published", false);
        // Seconds since the epoch: the current millis divided by 1000, plus 86400 per day, so
        // inDays 2 adds 172800.
        post.addProperty("scheduled_publish_time", System.currentTimeMillis() / 1000 + inDays * 86400);
        post.addProperty("message", message);
        post.addProperty("picture", "https://api.backend.example/uploads/seed-creative-offer.png");
        return store().add("fb_posts", post);
    }

    private static RecyclerView list(ScheduledPostActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_schedule_post);
        // Under Robolectric the list has no real size, so measuring and laying it out at 720x1280
        // is what binds the view holders that row() looks up.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static View row(ScheduledPostActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position without a bound view, so
        // only positions inside the laid-out area can be used.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static ScheduledPostActivity open(int posts) throws Exception {
        ScheduledPostActivity activity = launch(ScheduledPostActivity.class);
        // The count must match exactly, not just be above zero, so the wait also checks how many
        // posts load.
        assertTrue(idleUntil(() -> list(activity).getAdapter().getItemCount() == posts, 5000));
        return activity;
    }

    private static void reload(ScheduledPostActivity activity, int posts) throws Exception {
        assertTrue(idleUntil(() -> list(activity).getAdapter().getItemCount() == posts, 5000));
    }

    @Test
    public void editSheetPublishesAPostNowOrReschedulesIt() throws Exception {
        loginWithFacebook();
        pageStored();
        JsonObject later = scheduledPost("Weekend offer", 2);
        scheduledPost("Festive glow", 1);
        ScheduledPostActivity activity = open(2);
        // Row 0 is Festive glow, the sooner of the two posts and the later one seeded.
        assertEquals("Festive glow", ((TextView) row(activity, 0).findViewById(R.id.tv_scheduled_message)).getText().toString());

        row(activity, 0).findViewById(R.id.iv_edit).performClick();
        // The edit icon opens a bottom sheet, and its edit card opens a preview dialog that offers
        // posting now or rescheduling.
        tapInDialog(activity, "SchedulePostEditBottomDialog", R.id.cv_edit);
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals("Reschedule", ((TextView) chooser.requireView().findViewById(R.id.tv_schedule)).getText().toString());
        tapInDialog(activity, "PreviewDialog", R.id.cv_post_now);
        // Posting now takes the post off the scheduled list, leaving one, and marks it published
        // in the store.
        reload(activity, 1);
        assertEquals("Post updated...", lastToast());
        JsonObject published = store().facebookPosts(PAGE_ID).stream().filter(p -> p.get("message").getAsString().equals("Festive glow")).findFirst().get();
        assertTrue(published.get("published").getAsBoolean());

        row(activity, 0).findViewById(R.id.iv_edit).performClick();
        tapInDialog(activity, "SchedulePostEditBottomDialog", R.id.cv_edit);
        tapInDialog(activity, "PreviewDialog", R.id.cv_schedule);
        tapInDialog(activity, FacebookDialog.TAG, R.id.tv_time); // shows the post's own time first
        // Tapping the time field is expected to show a TimePickerDialog, fetched as the latest
        // dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 09:15 and confirms, which should change only the time of day, not the date.
        picker.updateTime(9, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapInDialog(activity, FacebookDialog.TAG, R.id.btn_schedule);
        // Waits for the toast and for a stored time that differs from the seeded one, because the
        // update arrives after the tap.
        assertTrue(idleUntil(() -> "Post updated...".equals(lastToast()) && store().facebookPosts(PAGE_ID).stream()
                .anyMatch(p -> p.get("scheduled_publish_time").isJsonPrimitive() && p.get("scheduled_publish_time").getAsLong() != later.get("scheduled_publish_time").getAsLong()), 5000));
        // Both calendars use the default time zone: the day of the year must stay the same, and
        // the minute of the day must be 9*60+15 = 555.
        Calendar was = Calendar.getInstance(), now = Calendar.getInstance();
        was.setTimeInMillis(later.get("scheduled_publish_time").getAsLong() * 1000);
        JsonObject moved = store().facebookPosts(PAGE_ID).stream().filter(p -> p.get("message").getAsString().equals("Weekend offer")).findFirst().get();
        now.setTimeInMillis(moved.get("scheduled_publish_time").getAsLong() * 1000);
        assertEquals(was.get(Calendar.DAY_OF_YEAR), now.get(Calendar.DAY_OF_YEAR));
        assertEquals(9 * 60 + 15, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        assertFalse(moved.get("published").getAsBoolean());
    }

    @Test
    public void deleteOnePostOrASelectionAndNoPageLinked() throws Exception {
        loginWithFacebook();
        pageStored();
        scheduledPost("First", 1);
        scheduledPost("Second", 2);
        scheduledPost("Third", 3);
        scheduledPost("Fourth", 4);
        ScheduledPostActivity activity = open(4);
        row(activity, 0).findViewById(R.id.iv_edit).performClick();
        tapInDialog(activity, "SchedulePostEditBottomDialog", R.id.cv_delete);
        reload(activity, 3);
        assertEquals("Post Deleted", lastToast());
        assertEquals(3, store().facebookPosts(PAGE_ID).size());

        // A post only opened for editing is not part of a later selection.
        row(activity, 0).findViewById(R.id.iv_edit).performClick();
        assertTrue(idleUntil(() -> shown(activity, "SchedulePostEditBottomDialog"), 2000));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SchedulePostEditBottomDialog")).dismiss();
        // The long press on the second row starts multi-selection with that row; the count must
        // read 1, so the post that was only opened for editing is not counted.
        row(activity, 1).performLongClick();
        row(activity, 1).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        tap(activity, R.id.tv_delete);
        reload(activity, 2);
        // The post that was only opened for editing must still exist after the selection is
        // deleted.
        assertTrue(store().facebookPosts(PAGE_ID).stream().anyMatch(p -> p.get("message").getAsString().equals("Second")));

        row(activity, 0).performLongClick();
        row(activity, 0).performClick(); // the long press's release
        // Selecting both remaining rows shows the selection bar with a count of 2.
        row(activity, 1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.const_multi_selection).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        tap(activity, R.id.tv_delete);
        // Deleting every post empties the list, hides the selection bar and shows the empty state.
        reload(activity, 0);
        assertTrue(store().facebookPosts(PAGE_ID).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.const_multi_selection).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_empty).getVisibility());

        // With no page id stored, the screen must warn and show the empty state.
        prefs().setFacebookPageId(null);
        ScheduledPostActivity unlinked = launch(ScheduledPostActivity.class);
        assertEquals("Facebook page is not linked", lastToast());
        assertEquals(View.VISIBLE, unlinked.findViewById(R.id.cl_empty).getVisibility());
    }
}
