/*
 * Drives the dashboard's account jobs through Robolectric with the helpers inherited from AppTest.
 * One test logs in an owner, adds a live Facebook token and waits for the chat client to connect.
 * It then taps the last child of the My Account drawer group and checks that every piece of login
 * state is cleared and that the splash then routes to onboarding. The other test waits on the Play
 * update task and checks that, with no update on offer, the dashboard starts only its own screens
 * and stays logged in.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.DigiApp;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter;
import com.dralezo.digisalon.ui.onboarding.OnBoardingActivity;
import com.dralezo.digisalon.ui.splash.SplashActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.twilio.chat.ChatClient;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Date;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs the dashboard holds: logging out from the drawer, and the Play in-app update check. */
public class DashboardAccountTest extends AppTest {

    /**
     * Runs after every test, so a Facebook token set by one test, as in the logout test, cannot
     * carry over into the next.
     */
    @After
    public void facebookLoggedOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * True only for an explicit intent whose target class starts with the app's package prefix; an
     * implicit intent with no component, such as a Play or browser view, counts as not an app
     * screen.
     */
    private static boolean isAppScreen(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.dralezo");
    }

    @Test
    public void logOutFromMyAccountClearsTheLoginAndReturnsToTheStart() throws Exception {
        loginOwner();
        // A Facebook token valid for one hour (3,600,000 ms from now), so logout has a live token
        // to clear and the later null check proves it was cleared.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "5001",
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null));
        DashboardActivity dashboard = DashboardActivityTest.openDashboard();
        // Country id 2 is set after the dashboard opens; the assertion below expects logout to put
        // it back to 1.
        AppPreferenceHelper.getCountryPreference().setCountryId(2);
        ChatClient chat = DigiApp.getInstance().getBasicChatClient();
        // Waits up to 3 s for the chat client to connect, so the later isConnected check shows
        // that logout disconnected it, not that it never connected.
        assertTrue(idleUntil(chat::isConnected, 3000));

        ExpandableListView drawer = dashboard.findViewById(R.id.lv_navigation_expandable);
        NavigationAdapter menu = (NavigationAdapter) drawer.getExpandableListAdapter();
        // Scans the groups from 0 with no upper bound, so the loop assumes a MY_ACCOUNT group is
        // present.
        int account = 0;
        while (menu.getGroup(account) != NavigationAdapter.NavigationItems.MY_ACCOUNT) account++;
        // Log out must be the group's last child; the assertion pins this, so a reordered menu
        // fails here instead of clicking the wrong row.
        int last = menu.getChildrenCount(account) - 1;
        assertEquals(NavigationAdapter.NavigationSubItems.LOG_OUT, menu.getChild(account, last));
        // The group must be expanded before its children have a flat list position to click.
        drawer.expandGroup(account);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(account, last)), 0);

        Intent splash = awaitStart(dashboard);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertEquals(AppConstants.Mode.NOT_LOGGED_IN, prefs().isLoggedIn());
        // Store id -1, a null token and NOT_LOGGED_IN are the cleared values the preferences must
        // hold after logout.
        assertEquals(-1, prefs().getStoreId());
        assertNull(prefs().getToken());
        assertEquals(1, AppPreferenceHelper.getCountryPreference().getCountryId());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(chat.isConnected());

        // Relaunching the splash with the cleared state must route to onboarding, not back to the
        // dashboard.
        SplashActivity start = launch(SplashActivity.class, splash);
        assertEquals(OnBoardingActivity.class.getName(), awaitStart(start).getComponent().getClassName());
    }

    @Test
    public void inAppUpdateCheckWithNoUpdateOfferedLeavesTheDashboardAsItIs() throws Exception {
        loginOwner();
        // setup() takes the dashboard through create, start and resume in one call.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        // what Play answers this device: no update on offer
        Task<AppUpdateInfo> offer = AppUpdateManagerFactory.create(controller.get()).getAppUpdateInfo();
        // The assertion below passes whether the task failed or succeeded with any availability
        // other than UPDATE_AVAILABLE.
        assertTrue(idleUntil(offer::isComplete, 3000));
        assertTrue(!offer.isSuccessful() || offer.getResult().updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE);
        idle(1000);
        // A pause and resume takes the dashboard through its resume path once more before the
        // started intents are checked.
        controller.pause().resume();
        idle(500);
        // Drains every intent the dashboard started; each must be an app screen, so no update flow
        // or other outside intent was launched.
        for (Intent i = nextStarted(controller.get()); i != null; i = nextStarted(controller.get())) {
            assertTrue(i.toString(), isAppScreen(i));
        }
        assertFalse(controller.get().isFinishing());
        assertEquals(AppConstants.Mode.LOGGED_IN, prefs().isLoggedIn());
    }
}
