package com.dralezo.digisalon.classes;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records named app events (screen opens, logins, payments). No analytics SDK is bundled, so each
 * event is written to logcat and kept in memory in the order logged; getEvents returns them.
 */
public class Analytics {

    private static final String TAG = Analytics.class.getSimpleName();

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private Analytics() {
    }

    public static void log(String event) {
        events.add(event);
        Log.d(TAG, "event: " + event);
    }

    /**
     * A copy of the events logged so far in this process, oldest first.
     */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
