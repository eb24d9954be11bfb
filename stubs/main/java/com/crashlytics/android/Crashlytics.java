// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, Fabric). That library is
// not served here, so this small replacement keeps the one call the app makes: log(String).
// Messages go to logcat under the tag "Crashlytics" instead of a crash report.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
