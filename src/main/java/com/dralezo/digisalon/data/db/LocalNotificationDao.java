package com.dralezo.digisalon.data.db;

import android.database.Cursor;

import com.dralezo.digisalon.data.model.notificationModel.Notification;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the notifications kept on the device. Call it off the main thread: the first call opens
 * (and if needed creates) the database file.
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
}
