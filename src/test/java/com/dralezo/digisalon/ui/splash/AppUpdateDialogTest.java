/*
 * Tests the update prompt the splash shows to a logged-in owner when the server's app version is
 * 2.1.0. `promptFromSplash` writes the config row, launches the splash and returns the dialog,
 * handing the splash back through a one-slot array. A forced update hides skip, sends the update
 * button to the Play Store and lets back close the app. An optional one lets skip go on to the
 * dashboard.
 */
package com.dralezo.digisalon.ui.splash;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.AppUpdateDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash's update prompt when the server names another app version (logged-in user). */
public class AppUpdateDialogTest extends AppTest {

    private static AppUpdateDialog promptFromSplash(SplashActivity[] splash, String forceDownload) throws Exception {
        loginOwner();
        JsonObject config = new JsonObject();
        config.addProperty("app_version", "2.1.0");
        config.addProperty("force_download", forceDownload);
        config.addProperty("force_download_message", "Version 2.1.0 is out");
        // Config row 1 sets the version, whether the download is forced, and the message the
        // dialog shows.
        store().update("appconfigrationsettings", 1, config);
        splash[0] = launch(SplashActivity.class);
        // Waits up to 5 s for the dialog, then idles so its view is ready before the message is
        // read.
        assertTrue(idleUntil(() -> splash[0].getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.TAG) != null, 5000));
        idle(100);
        AppUpdateDialog dialog = (AppUpdateDialog) splash[0].getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.TAG);
        assertEquals("Version 2.1.0 is out", ((TextView) dialog.getView().findViewById(R.id.tv_update_message)).getText().toString());
        return dialog;
    }

    @Test
    public void forcedUpdateHidesSkipOpensThePlayStoreAndBackClosesTheApp() throws Exception {
        SplashActivity[] splash = new SplashActivity[1];
        AppUpdateDialog dialog = promptFromSplash(splash, "Yes");
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btn_force_update_dialog_skip).getVisibility());

        click(dialog.getView().findViewById(R.id.btn_force_update_dialog));
        // Waits for a started intent whose action is ACTION_VIEW, ignoring any other starts. Its
        // data is the app's Play Store page.
        Intent store = awaitStart(splash[0], i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("https://play.google.com/store/apps/details?id=com.dralezo.digisalon", store.getDataString());
        // Opening the store leaves the splash running, so the prompt is still there on return.
        assertFalse(splash[0].isFinishing());

        // A back key sent to the dialog itself finishes the splash without starting anything,
        // which closes the app.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(200);
        assertTrue(splash[0].isFinishing());
        assertNull(nextStarted(splash[0]));
    }

    @Test
    public void optionalUpdateCanBeSkippedToTheDashboard() throws Exception {
        SplashActivity[] splash = new SplashActivity[1];
        AppUpdateDialog dialog = promptFromSplash(splash, "No");
        View skip = dialog.getView().findViewById(R.id.btn_force_update_dialog_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skipping goes on to the dashboard and finishes the splash.
        click(skip);
        assertEquals(DashboardActivity.class.getName(), awaitStart(splash[0]).getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
        idle(200);
        // After idling, the dialog fragment is gone from the splash.
        assertNull(splash[0].getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.TAG));
    }
}
