package com.dralezo.digisalon;

import android.app.Application;

import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.db.AppDatabase;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.twilio.chat.ChatClient;
import com.onesignal.OneSignal;

/**
 * The application: creates the preference, API and database helpers that every screen reads
 * through getInstance(), starts the SDKs the screens call, and holds the support chat client.
 */
public class DigiApp extends Application {

    private static DigiApp instance;

    private ChatClient basicChatClient;

    public static DigiApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPreferenceHelper.createInstance(this);
        AppApiHelper.createInstance(this);
        AppDatabase.createInstance(this);
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        OneSignal.startInit(this).init();
        basicChatClient = new ChatClient();
    }

    public ChatClient getBasicChatClient() {
        return basicChatClient;
    }
}
