/*
 * Covers connecting the salon's Facebook page. A prompt date that has come makes the dashboard
 * start FacebookConnectDialog, which moves the date forward and leads to AutoPostActivity. There
 * the Facebook option lists the user's Graph pages in FacebookPagesDialog, and picking one keeps
 * the page id and token in preferences and on the brand row. The second test covers a user with no
 * pages, who gets a toast and no stored page, and a user with no token, for whom the Facebook
 * sign-in activity is started for a result.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.autopost.AutoPostActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.facebookConnect.FacebookConnectDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connecting the salon's Facebook page: the dashboard's prompt, the pages the user manages on Graph, the page kept. */
public class FacebookPagesDialogTest extends MarketingTest {

    /**
     * Reads the pages list from the FacebookPagesDialog shown on the activity, so the Facebook
     * option must have been tapped first; measure and layout then bind the rows so view holders
     * exist.
     */
    private static RecyclerView pagesList(AutoPostActivity autoPost) {
        FacebookPagesDialog dialog = (FacebookPagesDialog) autoPost.getSupportFragmentManager().findFragmentByTag(FacebookPagesDialog.TAG);
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_pages);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void dashboardPromptLeadsToPickingThePageWhichIsKept() throws Exception {
        loginWithFacebook();
        prefs().setFbConnectDate(System.currentTimeMillis() / 1000 - 60); // the prompt's day has come
        DashboardActivity dashboard = launch(DashboardActivity.class);
        idle(300);
        List<String> started = new ArrayList<>();
        // Drains every started intent; each must have a component, or getClassName cannot be
        // reached.
        for (Intent i = nextStarted(dashboard); i != null; i = nextStarted(dashboard)) started.add(i.getComponent().getClassName());
        assertTrue(started.contains(FacebookConnectDialog.class.getName()));

        FacebookConnectDialog prompt = launch(FacebookConnectDialog.class);
        assertTrue(prefs().getFbConnectDate() > System.currentTimeMillis() / 1000); // asked again later
        tap(prompt, R.id.btn_connect);
        assertEquals(AutoPostActivity.class.getName(), nextStarted(prompt).getComponent().getClassName());
        assertTrue(prompt.isFinishing());

        AutoPostActivity autoPost = launch(AutoPostActivity.class);
        // Before a page is kept, the connect card shows and the auto-post section is hidden; after
        // the pick the two swap.
        assertEquals(View.VISIBLE, autoPost.findViewById(R.id.const_facebook_connect).getVisibility());
        assertEquals(View.GONE, autoPost.findViewById(R.id.const_auto_post).getVisibility());
        tap(autoPost, R.id.const_facebook);
        // pagesList runs on every poll, so the dialog and its adapter are looked up again until
        // they exist.
        assertTrue(idleUntil(() -> pagesList(autoPost).getAdapter().getItemCount() == 1, 5000));
        RecyclerView.ViewHolder row = pagesList(autoPost).findViewHolderForAdapterPosition(0);
        assertEquals("Asha Studio", ((TextView) row.itemView.findViewById(R.id.tv_page_name)).getText().toString());
        row.itemView.performClick();
        idle(100);
        // Picking the row stores both the page id and its page token.
        assertEquals(PAGE_ID, prefs().getFacebookPageId());
        assertEquals(PAGE_TOKEN, prefs().getFacebookPageAccessToken());
        assertEquals(View.VISIBLE, autoPost.findViewById(R.id.const_auto_post).getVisibility());
        assertEquals(View.GONE, autoPost.findViewById(R.id.const_facebook_connect).getVisibility());
        long brandId = prefs().getBrandId();
        // Waits for the row of this user's brand to carry the page id, so the page is kept on the
        // server as well.
        assertTrue(idleUntil(() -> store().rows("brands").stream().anyMatch(b -> b.get("id").getAsLong() == brandId
                && PAGE_ID.equals(b.get("facebook_page_id").getAsString())), 3000));
    }

    @Test
    public void withoutPagesNothingIsKeptAndWithoutLoginTheFacebookSignInOpens() throws Exception {
        loginWithFacebook();
        // signed in as a Facebook user who manages no page
        store().addFacebookUser("user-token-2", "1002", "Ravi Rao", "ravi@salon.example");
        AccessToken.setCurrentAccessToken(new AccessToken("user-token-2", AccessToken.getCurrentAccessToken().getApplicationId(),
                "1002", null, null, null, null, null, null, null));
        AutoPostActivity autoPost = launch(AutoPostActivity.class);
        tap(autoPost, R.id.const_facebook);
        // The pages dialog is expected to close once the list comes back empty.
        assertTrue(idleUntil(() -> !shown(autoPost, FacebookPagesDialog.TAG), 5000));
        assertEquals("No Facebook page found", lastToast());
        assertNull(prefs().getFacebookPageId());

        // With no access token, the Facebook tap starts FacebookActivity for a result instead of
        // listing pages.
        AccessToken.setCurrentAccessToken(null);
        AutoPostActivity again = launch(AutoPostActivity.class);
        tap(again, R.id.const_facebook);
        Intent login = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
    }
}
