package com.dralezo.digisalon.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite file of the app. Its one table keeps notifications on the device, each row holding
 * one notification as the JSON of data.model.notificationModel.Notification, the same form
 * GET /pushnotifications returns.
 */
public class DigiDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "digi_salon.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_LOCAL_NOTIFICATION = "local_notification";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_DATA = "data";

    private final LocalNotificationDao localNotificationDao = new LocalNotificationDao(this);

    DigiDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOCAL_NOTIFICATION + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DATA + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LocalNotificationDao localNotificationDao() {
        return localNotificationDao;
    }
}
