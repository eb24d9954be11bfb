/*
 * Checks the notification list for the logged-in store. The list combines the store's
 * `pushnotifications` rows with notifications that `NotificationService` keeps on the device when
 * an FCM message reaches `onMessageReceived`. Rows are shown by a tag made from the action, and a
 * tap opens a screen for that kind. Booking opens `MyBookingActivity`, feedback opens
 * `DetailActivity` with the customer id, membership opens `PaymentHistoryActivity`, and
 * fb_not_connected opens `AutoPostActivity`; a discount coupon opens nothing. A second case checks
 * the empty view when there are no notifications anywhere, then a list filled only from the
 * device.
 */
package com.dralezo.digisalon.ui.notifications;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.notification.NotificationService;
import com.dralezo.digisalon.ui.autopost.AutoPostActivity;
import com.dralezo.digisalon.ui.booking.MyBookingActivity;
import com.dralezo.digisalon.ui.detail.DetailActivity;
import com.dralezo.digisalon.ui.membership.PaymentHistoryActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The notification list: the server's notifications and those kept on the device, each kind opening its screen. */
public class NotificationActivityTest extends AppTest {

    /**
     * Adds a server notification for the logged-in store; the action decides the row's tag and the
     * screen its tap opens.
     */
    private static void serverNotification(String action, long actionId, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("store", prefs().getStoreId());
        row.addProperty("action", action);
        row.addProperty("action_id", actionId);
        row.addProperty("message", message);
        store().add("pushnotifications", row);
    }

    /** The rows on screen: tag -> row view. */
    private static Map<String, View> rows(RecyclerView list) {
        // The rows are keyed by their tag text, so a repeated tag would overwrite an earlier row;
        // each case here uses distinct actions.
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_notification_tag)).getText().toString(), row);
        }
        return rows;
    }

    private static String message(View row) {
        return ((TextView) row.findViewById(R.id.tv_notification_message)).getText().toString();
    }

    @Test
    public void serverAndLocalNotificationsAreListedAndEachKindOpensItsScreen() throws Exception {
        loginOwner();
        serverNotification("Booking", 3, "New booking from Ravi");
        serverNotification("membership", 1, "Your Silver pack is active");
        serverNotification("fb_not_connected", 0, "Connect your Facebook page");
        serverNotification("discount_coupon", 0, "20% off the Gold pack");
        // Calling `onMessageReceived` directly has the service keep this feedback message on the
        // device.
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage.Builder("salon@fcm.googleapis.com")
                .addData("action", "feedback").addData("id", "42").addData("title", "Feedback")
                .addData("body", "Meera rated your salon 5 stars").build());

        NotificationActivity screen = launch(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        // Rows load asynchronously: 4 from the server plus 1 from the device makes 5.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 5, 3000));
        // A further idle lets the rows be laid out as child views before they are read.
        idle(100);
        Map<String, View> rows = rows(list);
        assertEquals(5, rows.size());
        // Tags are shown in upper case with underscores as spaces, so "fb_not_connected" appears
        // as "FB NOT CONNECTED" and "Booking" as "BOOKING".
        assertEquals("Meera rated your salon 5 stars", message(rows.get("FEEDBACK")));
        assertEquals("New booking from Ravi", message(rows.get("BOOKING")));
        assertEquals(View.GONE, screen.findViewById(R.id.cl_empty).getVisibility());

        rows.get("BOOKING").performClick();
        assertEquals(MyBookingActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        rows.get("FEEDBACK").performClick();
        Intent detail = nextStarted(screen);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The message's "42" id arrives as the long extra `customerId`.
        assertEquals(42L, detail.getLongExtra("customerId", 0));
        rows.get("MEMBERSHIP").performClick();
        assertEquals(PaymentHistoryActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        rows.get("FB NOT CONNECTED").performClick();
        assertEquals(AutoPostActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        rows.get("DISCOUNT COUPON").performClick();
        // A discount coupon row opens no screen.
        assertNull(nextStarted(screen));
    }

    @Test
    public void withNothingOnTheServerOrDeviceTheEmptyViewShows() throws Exception {
        loginOwner();
        NotificationActivity screen = launch(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        // With no rows on the server or the device, the screen ends up showing its empty view.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE, 3000));
        assertEquals(0, list.getAdapter().getItemCount());

        // the device's own notifications fill a list the server returns empty
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage.Builder("salon@fcm.googleapis.com")
                .addData("action", "booking").addData("id", "9").addData("body", "New booking from Anil").build());
        // A fresh launch is needed to read the notification the service has just kept.
        NotificationActivity again = launch(NotificationActivity.class);
        assertTrue(idleUntil(() -> again.findViewById(R.id.cl_empty).getVisibility() == View.GONE, 3000));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_notifications)).getAdapter().getItemCount());
    }
}
