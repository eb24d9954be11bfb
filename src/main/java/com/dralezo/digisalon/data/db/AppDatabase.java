/*
 * Keeps one process-wide AppDatabase wrapping a DigiDatabase, so callers reach the notification
 * store through getInstance().getDigiDatabase().
 */
package com.dralezo.digisalon.data.db;

import android.content.Context;

/**
 * Holds the app's local database. createInstance must run (DigiApp.onCreate) before getInstance,
 * like AppPreferenceHelper and AppApiHelper.
 */
public class AppDatabase {

    private static AppDatabase instance;

    private final DigiDatabase digiDatabase;

    private AppDatabase(Context context) {
        // Built on the application context, whatever context the caller passes.
        digiDatabase = new DigiDatabase(context.getApplicationContext());
    }

    /**
     * Synchronized and null-checked, so a second call keeps the first instance and ignores its
     * context.
     */
    public static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            throw new RuntimeException("Create instance first");
        } else {
            return instance;
        }
    }

    public DigiDatabase getDigiDatabase() {
        return digiDatabase;
    }
}
