package com.talnodor.swapps.addones;

import android.util.Log;

/**
 * Writes the app's debug lines and tracked events to the system log.
 */
public class Analytics {
    private static final String TAG = "Swapps";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void trackEvent(String event) {
        Log.i(TAG, "event: " + event);
    }
}
