/*
 * Checks the help-video screen against the backend's videos for the owner's country. The default
 * country lists one video, and tapping it starts an ACTION_VIEW intent with the video's link. A
 * country with none shows the empty view. Both tests log in, launch the screen, then wait for the
 * adapter to load.
 */
package com.dralezo.digisalon.ui.helpMedia;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;

import org.junit.Test;

import static com.dralezo.digisalon.ui.chat.CustomerSupportActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Drawer ▸ Help Media: the help videos for the salon's country, each opened in the video app. */
public class YouTubeAPIActivityTest extends AppTest {

    @Test
    public void helpVideosAreListedAndOneOpensInTheVideoApp() throws Exception {
        loginOwner();
        YouTubeAPIActivity screen = launch(YouTubeAPIActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_youtube);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        // The short idle lets the list lay out its first row, so position 0 has a view holder.
        idle(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Getting started", ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.cl_empty).getVisibility());

        tap(row);
        Intent open = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://help.backend.example/videos/getting-started", open.getDataString());
    }

    @Test
    public void aCountryWithoutVideosShowsTheEmptyView() throws Exception {
        loginOwner();
        // Country id 3 is stored before launch, so the screen loads that country's list when it
        // starts, and the store has no videos for it.
        AppPreferenceHelper.getCountryPreference().setCountryId(3);
        YouTubeAPIActivity screen = launch(YouTubeAPIActivity.class);
        assertTrue(idleUntil(() -> screen.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE, 3000));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_youtube)).getAdapter().getItemCount());
    }
}
