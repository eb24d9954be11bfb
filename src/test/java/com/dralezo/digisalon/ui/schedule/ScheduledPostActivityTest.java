package com.dralezo.digisalon.ui.schedule;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.creative.MarketingTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The page's scheduled posts from Graph: list, post now, reschedule, delete one or several. */
public class ScheduledPostActivityTest extends MarketingTest {

    private static JsonObject scheduledPost(String message, long inDays) {
        JsonObject post = new JsonObject();
        post.addProperty("page_id", PAGE_ID);
        post.addProperty("post_id", PAGE_ID + "_" + message.hashCode());
        post.addProperty("object_id", "" + message.hashCode());
        post.addProperty("type", "photo");
        post.addProperty("published", false);
        post.addProperty("scheduled_publish_time", System.currentTimeMillis() / 1000 + inDays * 86400);
        post.addProperty("message", message);
        post.addProperty("picture", "https://api.backend.example/uploads/seed-creative-offer.png");
        return store().add("fb_posts", post);
    }

    @Test
    public void listsThePagesScheduledPosts() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        loginWithFacebook();
        pageStored();
        scheduledPost("Second", 2);
        scheduledPost("First", 1);
        ScheduledPostActivity activity = launch(ScheduledPostActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_schedule_post);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
