/*
 * Covers the dialog for contacting the admin from its two entry points: the Contact tab of the
 * dashboard's profile, and the Messaging screen. contactDialog idles briefly and then looks the
 * dialog up by its tag, so each test taps the opening view first. A sent message becomes one
 * contactusqueries row filled with the owner's profile data, and the dialog closes. A blank
 * message shows a toast and leaves both the store and the dialog as they were.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.message.MessagingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.dralezo.digisalon.ui.chat.CustomerSupportActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contact the admin: the dialog of the profile's Contact tab and of the Messaging screen. */
public class ProfileContactDialogTest extends AppTest {

    /**
     * Returns the Dialog behind the fragment so that its views can be found, and fails if the
     * fragment is still absent after 200 ms of idling.
     */
    static Dialog contactDialog(AppCompatActivity screen) throws InterruptedException {
        idle(200);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ProfileContactDialog.TAG);
        assertNotNull(dialog);
        return dialog.getDialog();
    }

    @Test
    public void ownerWritesToTheAdminFromTheContactTab() throws Exception {
        loginOwner();
        prefs().setLoginWith("SMS");
        DashboardActivity dash = launch(DashboardActivity.class);
        // Selecting the bottom item builds the profile pager, whose page 1 is the Contact tab with
        // the contact-us link.
        dash.bottomNavigationView.setSelectedItemId(R.id.action_bottom_profile);
        idle(300);
        ((ViewPager) dash.findViewById(R.id.viewpager)).setCurrentItem(1);
        tap(dash.findViewById(R.id.tv_contact_us));
        Dialog dialog = contactDialog(dash);
        ((EditText) dialog.findViewById(R.id.et_contact_us)).setText("Please add my second branch");
        tap(dialog.findViewById(R.id.btn_update_contactus_dialog));

        // Sending is asynchronous, so the test waits for the success toast before reading the row.
        assertTrue(idleUntil(() -> "Admin will connect you soon".equals(lastToast()), 3000));
        JsonObject query = store().rows("contactusqueries").get(0);
        assertEquals("Please add my second branch", query.get("message").getAsString());
        assertEquals("Asha Rao", query.get("name").getAsString());
        assertEquals("asha@salon.example", query.get("email").getAsString());
        // Only the message is typed into the dialog; the name, email, number and city come from
        // the owner's profile.
        assertEquals("9876543210", query.get("number").getAsString());
        assertEquals("Pune", query.get("city").getAsString());
        assertEquals(prefs().getStoreId(), query.get("store_id").getAsLong());
        assertEquals("android", query.get("platform").getAsString());
        idle(200);
        // After a successful send the dialog fragment is removed.
        assertNull(dash.getSupportFragmentManager().findFragmentByTag(ProfileContactDialog.TAG));
    }

    @Test
    public void anEmptyMessageIsNotSentFromTheMessagingScreen() throws Exception {
        loginOwner();
        MessagingActivity screen = launch(MessagingActivity.class);
        tap(screen.findViewById(R.id.ll_contact_us));
        Dialog dialog = contactDialog(screen);
        ((EditText) dialog.findViewById(R.id.et_contact_us)).setText("   ");
        tap(dialog.findViewById(R.id.btn_update_contactus_dialog));
        assertEquals("Message can't be empty", lastToast());
        idle(300);
        assertEquals(0, store().rows("contactusqueries").size());
        // The dialog stays open so the user can type again.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(ProfileContactDialog.TAG));
    }
}
