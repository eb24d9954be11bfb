package com.dralezo.digisalon.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dralezo.digisalon.data.model.notificationModel.Notification;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the notifications kept on the device. Call it off the main thread: the first
 * call opens (and if needed creates) the database file.
 */
public class LocalNotificationDao {

    private final DigiDatabase database;
    private final Gson gson = new Gson();

    LocalNotificationDao(DigiDatabase database) {
        this.database = database;
    }

    /**
     * Every stored notification, oldest first; an empty list when there are none.
     */
    public List<Notification> getAllNotifications() {
        List<Notification> notifications = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().query(DigiDatabase.TABLE_LOCAL_NOTIFICATION,
                new String[]{DigiDatabase.COLUMN_DATA}, null, null, null, null,
                DigiDatabase.COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                notifications.add(gson.fromJson(cursor.getString(0), Notification.class));
            }
        } finally {
            cursor.close();
        }
        return notifications;
    }

    /**
     * Keeps a received push message (NotificationService): its action, the id of the record it
     * names (0 when it has none) and its text, stamped with the device's time.
     */
    public void insert(String action, String actionId, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("action", action);
        row.addProperty("action_id", actionId == null ? 0 : Long.parseLong(actionId));
        row.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        row.addProperty("message", message);
        ContentValues values = new ContentValues();
        values.put(DigiDatabase.COLUMN_DATA, gson.toJson(row));
        database.getWritableDatabase().insert(DigiDatabase.TABLE_LOCAL_NOTIFICATION, null, values);
    }
}
