/*
 * Drives the FCM service directly with built RemoteMessages and checks each notification it posts
 * through Robolectric's notification manager shadow: title, text, channel and the screen it opens.
 * It then reads the local notification table to see which messages were stored. receive cancels
 * earlier notifications before each delivery, so the first posted one belongs to the new message.
 * opens and screen read the intents saved in the notification's content PendingIntent; the last
 * one is the screen shown and the first is the root of its back stack. One test runs logged in as
 * the owner and also checks that a new token is saved, and the other runs signed out and expects
 * nothing posted or kept.
 */
package com.dralezo.digisalon.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.data.db.AppDatabase;
import com.dralezo.digisalon.ui.booking.MyBookingActivity;
import com.dralezo.digisalon.ui.chat.CustomerSupportActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.detail.DetailActivity;
import com.dralezo.digisalon.ui.membership.PaymentHistoryActivity;
import com.dralezo.digisalon.ui.notifications.NotificationActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FCM messages: the notification each one posts, the screen it opens, and the local list it adds to. */
public class NotificationServiceTest extends AppTest {

    /**
     * Robolectric creates the service and runs it through its lifecycle once per test, because
     * JUnit builds a new instance of this class for each test method.
     */
    private final NotificationService service = Robolectric.setupService(NotificationService.class);
    private final NotificationManager manager = (NotificationManager)
            ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The shadow records every notification posted through this manager, which is how receive sees
     * what the service built.
     */
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** Delivers the message (key, value, ...) and returns the notification it posted, or null. */
    private Notification receive(String... data) {
        // The builder's argument is only the message's destination; the service is checked against
        // the data pairs added below.
        RemoteMessage.Builder message = new RemoteMessage.Builder("salon@fcm.googleapis.com");
        // Arguments are read in pairs, key then value, so ("action", "booking", "id", "7") adds
        // action=booking and id=7; an odd count would throw on the last key.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        // Cancelling first empties the shadow's list, so index 0 afterwards can only be this
        // message's notification; without it the feedback notification from the first call would
        // keep being returned.
        manager.cancelAll();
        service.onMessageReceived(message.build());
        List<Notification> posted = notifications.getAllNotifications();
        // Null means the service posted nothing, which the signed-out test relies on.
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** The screen the notification opens (the last of its stack) with its extras. */
    private static Intent opens(Notification notification) {
        // The PendingIntent shadow keeps the intents it was built from, parent screens first; with
        // a single intent the array has one element and that element is returned.
        PendingIntent content = notification.contentIntent;
        Intent[] stack = shadowOf(content).getSavedIntents();
        return stack[stack.length - 1];
    }

    /**
     * The fully qualified class name, so it can be compared with X.class.getName().
     */
    private static String screen(Notification notification) {
        return opens(notification).getComponent().getClassName();
    }

    @Test
    public void eachActionPostsANotificationOpeningItsScreenAndIsKeptInTheLocalList() throws Exception {
        // The owner is logged in first because the signed-out test shows that nothing is posted
        // otherwise.
        loginOwner();
        // The id arrives as the string "42" in the data map and must come out as the long extra
        // customerId = 42L on the opened intent.
        Notification feedback = receive("action", "feedback", "id", "42", "title", "Feedback", "body", "Meera rated your salon 5 stars");
        assertEquals("Feedback", feedback.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meera rated your salon 5 stars", feedback.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("DigiSalon Notification", feedback.getChannelId());
        assertEquals(DetailActivity.class.getName(), screen(feedback));
        assertEquals(42L, opens(feedback).getLongExtra("customerId", 0));
        // The first saved intent is the dashboard, so the detail screen opens with the dashboard
        // beneath it in its stack.
        Intent[] stack = shadowOf(feedback.contentIntent).getSavedIntents();
        assertEquals(DashboardActivity.class.getName(), stack[0].getComponent().getClassName());

        // Each action value opens its own screen, and a message with no action at all opens the
        // dashboard.
        assertEquals(MyBookingActivity.class.getName(), screen(receive("action", "booking", "id", "7", "title", "Booking", "body", "New booking from Ravi")));
        assertEquals(PaymentHistoryActivity.class.getName(), screen(receive("action", "membership", "title", "Membership", "body", "Silver pack active")));
        assertEquals(NotificationActivity.class.getName(), screen(receive("action", "discount_coupon", "title", "Offer", "body", "20% off Gold")));
        assertEquals(DashboardActivity.class.getName(), screen(receive("title", "Hello", "body", "Good morning")));

        // A message that carries only twi_body counts as a chat message: the title is fixed, and
        // in this case the text drops the leading "Support: ", giving "see you at 10:30".
        Notification chat = receive("twi_body", "Support: see you at 10:30");
        assertEquals("New message from Customer Support", chat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("see you at 10:30", chat.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CustomerSupportActivity.class.getName(), screen(chat));

        // the messages with an action are kept on the device, newest last; plain and chat ones are not
        List<com.dralezo.digisalon.data.model.notificationModel.Notification> kept =
                AppDatabase.getInstance().getDigiDatabase().localNotificationDao().getAllNotifications();
        // Four of the six messages carried an action (feedback, booking, membership,
        // discount_coupon), so four rows are stored in arrival order; the greeting and the chat
        // message add none.
        assertEquals(4, kept.size());
        assertEquals("feedback", kept.get(0).getAction());
        assertEquals(42L, kept.get(0).getActionId());
        assertEquals("Meera rated your salon 5 stars", kept.get(0).getMessage());
        assertTrue(kept.get(0).getCreatedAt() != null);
        assertEquals("booking", kept.get(1).getAction());
        assertEquals("membership", kept.get(2).getAction());
        // The membership message had no id, so its stored action id is 0.
        assertEquals(0L, kept.get(2).getActionId());
        assertEquals("discount_coupon", kept.get(3).getAction());

        // The token callback is called directly, and the value must be stored in preferences as
        // the device token.
        service.onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", prefs().getDeviceToken());
    }

    @Test
    public void signedOutDevicesShowAndKeepNothing() {
        // This is the same booking message as in the owner test but with no login, so nothing may
        // be posted or stored, and the chat message is refused too.
        assertEquals(null, receive("action", "booking", "id", "7", "title", "Booking", "body", "New booking"));
        assertEquals(null, receive("twi_body", "Support: hello"));
        assertTrue(AppDatabase.getInstance().getDigiDatabase().localNotificationDao().getAllNotifications().isEmpty());
    }
}
