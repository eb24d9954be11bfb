/*
 * Turns Firebase Cloud Messaging data messages into system notifications for a logged-in user.
 * onMessageReceived logs the payload, stops when the stored mode is NOT_LOGGED_IN, wakes the
 * screen, then routes on the "twi_body" key. Chat text goes to addNotificationTwilio, and
 * everything else goes to addNotification, which also records messages that carry an action in the
 * local database. Both methods post on the "DigiSalon Notification" channel, create it on Android
 * O and later right before notify, and open a target activity above DashboardActivity. onNewToken
 * stores refreshed device tokens through AppPreferenceHelper.
 */
package com.dralezo.digisalon.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.db.AppDatabase;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.booking.MyBookingActivity;
import com.dralezo.digisalon.ui.chat.CustomerSupportActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.ui.detail.DetailActivity;
import com.dralezo.digisalon.ui.membership.PaymentHistoryActivity;
import com.dralezo.digisalon.ui.notifications.NotificationActivity;
import com.dralezo.digisalon.utils.AppConstants;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class NotificationService extends FirebaseMessagingService {
    private static final String TAG = NotificationService.class.getSimpleName();
    /**
     * Default notification sound, set in each builder chain and again in each branch before
     * posting.
     */
    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    boolean sound, vibration;
    private String id = "";
    private String action = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs the whole data payload as JSON. The NullPointerException catch covers only this
        // logging, and the method continues either way.
        try {
            Map<String, String> params = remoteMessage.getData();
            JSONObject object = new JSONObject(params);
            Log.d(TAG, "params---" + object.toString());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A logged-out session gets no screen wake, no database record and no notification. The
        // payload has already been logged above.
        if (AppPreferenceHelper.getInstance().isLoggedIn() == AppConstants.Mode.NOT_LOGGED_IN) {
            return;
        }
        // Customer support chat messages carry their text in "twi_body"
        String twilioBodyMessage = remoteMessage.getData().get("twi_body");

        // Runs before the branch, so chat and regular messages both wake the device.
        wakeUpScreen();

        // TextUtils.isEmpty treats a missing key and an empty string alike, so both take the
        // regular path.
        if (!TextUtils.isEmpty(twilioBodyMessage)) {
            addNotificationTwilio(twilioBodyMessage);
        } else {
            addNotification(remoteMessage.getData());
        }

    }

    /**
     * Acts only when the screen is off. The full wake lock with ACQUIRE_CAUSES_WAKEUP lights the
     * display and the partial lock keeps the CPU running. Both use a 10000 ms timeout, so the
     * system releases each after 10 seconds without an explicit release call, and ON_AFTER_RELEASE
     * lets the screen stay on briefly after that.
     */
    private void wakeUpScreen() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "digiapp:MyLock");
            wakeLock.acquire(10000);

            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "digiapp:MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }


    /**
     * Builds one notification from the data map and picks its tap target from "action". The "" +
     * prefix on title and content text turns a missing key into the literal text "null", while
     * bigText receives the raw value.
     */
    private void addNotification(Map<String, String> remoteMessage) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,  "DigiSalon Notification")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("" + remoteMessage.get("title"))
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE | Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(uri)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(remoteMessage.get("body")))
                .setContentText("" + remoteMessage.get("body"));

        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (sound)
            notification.defaults |= Notification.DEFAULT_SOUND;
        if (vibration)
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Replaces the defaults set in the builder chain with only the bits built from sound and
        // vibration, which both start false. With both false, no default flag remains, and the
        // sound comes from setSound(uri).
        mBuilder.setDefaults(notification.defaults);

        try {
            // Actions are matched case-insensitively against feedback, booking, discount_coupon
            // and membership. Any other non-null action posts no notification. Every message with
            // an action is kept in the local list that NotificationActivity shows.
            if (remoteMessage.get("action") != null) {
                // The record is stored before any branch runs, so it exists even if building or
                // posting the notification below throws.
                AppDatabase.getInstance().getDigiDatabase().localNotificationDao().insert(remoteMessage.get("action"), remoteMessage.get("id"), remoteMessage.get("body"));
                if (remoteMessage.get("action").equalsIgnoreCase("feedback")) {
                    Intent resultIntent = DetailActivity.getStartIntent(this);
                    // The id must parse as a long. A missing or non-numeric value makes
                    // Long.valueOf throw NumberFormatException, which the NullPointerException
                    // catch below does not handle.
                    resultIntent.putExtra("customerId", Long.valueOf(remoteMessage.get("id")));
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // Puts DashboardActivity and its declared parents under the target, so
                    // pressing back from the opened screen returns to the dashboard instead of
                    // leaving the app.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntentWithParentStack(new Intent(this, DashboardActivity.class));
                    stackBuilder.addNextIntent(resultIntent);
                    // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending
                    // intent has its extras replaced, so an earlier feedback notification can open
                    // with the newest customerId.
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setSound(uri);
                    mBuilder.setAutoCancel(true);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Channels exist only from Android O. Creating the channel before each notify
                    // means even the first message has a channel, and re-creating an existing id
                    // is allowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel("DigiSalon Notification", "Hello", importance);
                        notificationChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    // The notification id is the current time in whole seconds, reduced modulo
                    // Integer.MAX_VALUE to fit an int. For example, 1,700,000,000,123 ms gives
                    // 1,700,000,000, which is below 2,147,483,647 and is used as is. Two messages
                    // in the same second get the same id, and the second replaces the first.
                    mNotificationManager.notify((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE), mBuilder.build());

                } else if (remoteMessage.get("action").equalsIgnoreCase("booking")) {
                    Intent resultIntent = new Intent(this, MyBookingActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntentWithParentStack(new Intent(this, DashboardActivity.class));
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setSound(uri);
                    mBuilder.setAutoCancel(true);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel("DigiSalon Notification", "Hello", importance);
                        notificationChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    mNotificationManager.notify((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE), mBuilder.build());

                } else if (remoteMessage.get("action").equalsIgnoreCase("discount_coupon")) {
                    Intent resultIntent = new Intent(this, NotificationActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntentWithParentStack(new Intent(this, DashboardActivity.class));
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setSound(uri);
                    mBuilder.setAutoCancel(true);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel("DigiSalon Notification", "Hello", importance);
                        notificationChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    mNotificationManager.notify((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE), mBuilder.build());

                } else if (remoteMessage.get("action").equalsIgnoreCase("membership")) {
                    Intent resultIntent = new Intent(this, PaymentHistoryActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntentWithParentStack(new Intent(this, DashboardActivity.class));
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setSound(uri);
                    mBuilder.setAutoCancel(true);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel("DigiSalon Notification", "Hello", importance);
                        notificationChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }
                    mNotificationManager.notify((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE), mBuilder.build());

                }
            } else {
                // Without an action, a tap opens DashboardActivity directly through
                // PendingIntent.getActivity, with no extra back stack, and nothing is stored
                // locally.
                Intent resultIntent = new Intent(this, DashboardActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setSound(uri);
                mBuilder.setAutoCancel(true);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel("DigiSalon Notification", "Hello", importance);
                    notificationChannel.setShowBadge(true);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                mNotificationManager.notify((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE), mBuilder.build());
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a customer-support chat message. Unlike addNotification, it writes nothing to the
     * local database and always opens CustomerSupportActivity above the dashboard.
     */
    private void addNotificationTwilio(String twilioBodyMessage) {
        // Drop the sender prefix before the first ':' and keep the rest of the text
        twilioBodyMessage = twilioBodyMessage.contains(":") ? twilioBodyMessage.split(":", 2)[1] : twilioBodyMessage;

        // For "Agent: see you: soon", the split with limit 2 keeps " see you: soon", and trim
        // shows "see you: soon". A message that is only "Agent:" ends up as empty text.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,  "DigiSalon Notification")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("New message from Customer Support")
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE | Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(uri)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(twilioBodyMessage.trim()))
                .setContentText(twilioBodyMessage.trim());

        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (sound)
            notification.defaults |= Notification.DEFAULT_SOUND;
        if (vibration)
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Same defaults replacement as in addNotification.
        mBuilder.setDefaults(notification.defaults);

        try {

            Intent resultIntent = new Intent(this, CustomerSupportActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(new Intent(this, DashboardActivity.class));
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setSound(uri);
            mBuilder.setAutoCancel(true);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("DigiSalon Notification", "Hello", importance);
                notificationChannel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // Uses the same seconds-based id, so a chat message and a regular message arriving in
            // the same second replace each other.
            mNotificationManager.notify((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE), mBuilder.build());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        AppPreferenceHelper.getInstance().setDeviceToken(token);
    }


}
