/*
 * Drives the owner's support chat on Robolectric. Logging in as owner and starting the dashboard,
 * or calling TwilioLogin directly, creates and joins a private channel, and its row appears in the
 * store. supportSays then adds a support member to that row and posts over HTTP as that member.
 * Each test opens CustomerSupportActivity, either from the drawer or from a notification's content
 * intent, and checks the RecyclerView rows against the stored chat_messages. logOutOfChat shuts
 * the chat client after every test, so no session carries into the next one.
 */
package com.dralezo.digisalon.ui.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.DigiApp;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.notification.NotificationService;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.dashboard.adapter.NavigationAdapter.NavigationItems;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Support chat: the private channel made at dashboard start, read and written on the chat stand-in. */
public class CustomerSupportActivityTest extends AppTest {

    /** A tap, then the main looper's turn (ButterKnife drops a second tap in the same turn). */
    public static void tap(android.view.View view) throws InterruptedException {
        view.performClick();
        idle(50);
    }

    /** Taps a drawer entry and returns the screen it starts (those the dashboard started before are skipped). */
    public static Intent openFromDrawer(DashboardActivity dash, Object item) {
        while (nextStarted(dash) != null) ;
        // The while loop above drains any intents the dashboard already started, so the value
        // returned at the end can only come from this drawer click.
        ExpandableListView list = dash.findViewById(R.id.lv_navigation_expandable);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Groups are matched by identity against the navigation constant, and the click passes
            // i as both position and id. If nothing matches, no click is performed at all.
            if (list.getExpandableListAdapter().getGroup(i) == item) list.performItemClick(null, i, i);
        }
        return nextStarted(dash);
    }

    /**
     * Rows come back in the store's order, and the tests rely on that order: index 1 is the second
     * message stored.
     */
    private static List<JsonObject> messages() {
        return store().rows("chat_messages");
    }

    /** The support desk, a member of the owner's channel, posts to it on the chat service. */
    private static void supportSays(String body) throws Exception {
        // Takes the first channel row, so the owner's private channel must already exist before
        // this is called.
        JsonObject channel = store().rows("chat_channels").get(0);
        JsonObject members = new JsonObject();
        // Replaces the member list with the owner's id (the first current member) plus 'support',
        // so the service accepts a post authored by support in this channel.
        members.add("members", JsonParser.parseString("['" + channel.getAsJsonArray("members").get(0).getAsString() + "', 'support']"));
        store().update("chat_channels", channel.get("id").getAsLong(), members);
        // Posts a form field named Body to the channel's Messages endpoint, addressed by the
        // channel sid. The bearer token is the one the store issues for the identity 'support',
        // and try-with-resources closes the response.
        try (Response posted = new OkHttpClient().newCall(new Request.Builder()
                .url("https://chat.twilio.com/v2/Services/ISstandin/Channels/" + channel.get("sid").getAsString() + "/Messages")
                .header("Authorization", "Bearer " + store().chatToken("support"))
                .post(new FormBody.Builder().add("Body", body).build()).build()).execute()) {
            assertTrue(posted.isSuccessful());
        }
    }

    @After
    public void logOutOfChat() {
        // Shuts down the app-wide chat client after each test, so a logged-in session cannot leak
        // into the next test.
        DigiApp.getInstance().getBasicChatClient().shutdown();
    }

    /**
     * The view holder must already be laid out. Otherwise findViewHolderForAdapterPosition returns
     * null and this line throws.
     */
    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_chat_message)).getText().toString();
    }

    private static int rowGravity(RecyclerView list, int position) {
        // Masking keeps only the horizontal part of the gravity, for example START|CENTER_VERTICAL
        // becomes START. Other people's rows compare to START and the owner's own rows to END.
        return ((LinearLayout) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_chat_message)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void ownerReadsTheSupportChannelAndSendsAMessage() throws Exception {
        loginOwner();
        String me = String.valueOf(prefs().getUserId());
        DashboardActivity dash = launch(DashboardActivity.class);
        // Starting the dashboard is what creates and joins the channel. The test waits up to 5 s
        // for the joined flag.
        assertTrue(idleUntil(() -> prefs().isPrivateChannelJoined(), 5000));
        JsonObject channel = store().rows("chat_channels").get(0);
        // The unique name is "support_" followed by the user id, so user id 7 gives support_7.
        assertEquals("support_" + me, channel.get("unique_name").getAsString());
        assertEquals("private", channel.get("type").getAsString());
        assertEquals(me, channel.getAsJsonArray("members").get(0).getAsString());
        assertTrue(prefs().isPrivateChannelCreated());
        // Posted before the chat screen opens, so this message can only reach the list through the
        // channel's history.
        supportSays("Hello, how can we help?");

        Intent next = openFromDrawer(dash, NavigationItems.CUSTOMER_SUPPORT);
        assertEquals(CustomerSupportActivity.class.getName(), next.getComponent().getClassName());
        CustomerSupportActivity chat = launch(CustomerSupportActivity.class, next);
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        assertEquals("Hello, how can we help?", rowText(list, 0));
        assertEquals(Gravity.START, rowGravity(list, 0));

        EditText box = chat.findViewById(R.id.edt_message);
        box.setText("My bookings page is empty");
        tap(chat.findViewById(R.id.iv_send));
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2, 3000));
        // The owner's message is the second stored row, after support's greeting at index 0.
        JsonObject sent = messages().get(1);
        assertEquals(me, sent.get("author").getAsString());
        assertEquals("My bookings page is empty", sent.get("body").getAsString());
        assertEquals(channel.get("sid"), sent.get("channel_sid"));
        assertEquals("My bookings page is empty", rowText(list, 1));
        assertEquals(Gravity.END, rowGravity(list, 1));
        // A successful send clears the input box.
        assertEquals("", box.getText().toString());

        // An empty box sends nothing.
        tap(chat.findViewById(R.id.iv_send));
        idle(500);
        // Still 2 after half a second, so tapping send with an empty box stored nothing.
        assertEquals(2, messages().size());

        // A reply posted while the chat is open is shown after the rest, once.
        supportSays("Please pull down to refresh");
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        // After the count reaches 3, the test waits another 1.5 s and checks again. This catches
        // the same message arriving a second time, for example from both history and the live
        // event.
        idle(1500);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Please pull down to refresh", rowText(list, 2));
        assertEquals(Gravity.START, rowGravity(list, 2));
    }

    @Test
    public void supportNotificationOpensTheChatAfterLogOutAndLogsInAgain() throws Exception {
        loginOwner();
        Context app = ApplicationProvider.getApplicationContext();
        // Logs into the chat and creates the channel directly, without the dashboard.
        new TwilioLogin(app).performLoginCreatePrivateChannel();
        assertTrue(idleUntil(() -> prefs().isPrivateChannelJoined(), 5000));
        // Log out of the chat: the next screen has to log in again with a new token.
        DigiApp.getInstance().getBasicChatClient().shutdown();
        supportSays("Your page is fixed");

        NotificationService service = Robolectric.setupService(NotificationService.class);
        // The body carries a "Support: " prefix. The assertions below expect the title to name
        // Customer Support and the text to be the body with that prefix removed.
        service.onMessageReceived(new RemoteMessage.Builder("support@fcm").addData("twi_body", "Support: Your page is fixed").build());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New message from Customer Support", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your page is fixed", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent[] opened = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        // The last saved intent of the pending intent is the screen that opens on top, and it must
        // be the chat screen.
        Intent open = opened[opened.length - 1];
        assertEquals(CustomerSupportActivity.class.getName(), open.getComponent().getClassName());

        CustomerSupportActivity chat = launch(CustomerSupportActivity.class, open);
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        assertEquals("Your page is fixed", rowText(list, 0));
        // Logging in again from the notification reuses the existing channel instead of creating a
        // second one.
        assertEquals(1, store().rows("chat_channels").size());
    }

    @Test
    public void refusedChatTokenLeavesTheChatClosed() throws Exception {
        loginOwner();
        // With this token the chat token request is refused. The screen then shows a toast,
        // creates no channel, and a send stores nothing.
        prefs().setToken("expired");
        CustomerSupportActivity chat = launch(CustomerSupportActivity.class);
        assertTrue(idleUntil(() -> "Chat token request failed".equals(lastToast()), 3000));
        assertEquals(0, store().rows("chat_channels").size());
        ((EditText) chat.findViewById(R.id.edt_message)).setText("Hello?");
        tap(chat.findViewById(R.id.iv_send));
        idle(300);
        assertEquals(0, messages().size());
    }
}
