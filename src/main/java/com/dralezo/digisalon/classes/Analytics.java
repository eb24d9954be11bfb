// Stand-in for the analytics service, which is not bundled: each event the app logs is written to
// logcat.
package com.dralezo.digisalon.classes;

import android.util.Log;

/**
 * Records named app events (screen opens, logins, payments) in logcat.
 */
public class Analytics {

    private static final String TAG = Analytics.class.getSimpleName();

    private Analytics() {
    }

    public static void log(String event) {
        Log.d(TAG, "event: " + event);
    }
}
