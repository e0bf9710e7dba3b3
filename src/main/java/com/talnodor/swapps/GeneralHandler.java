package com.talnodor.swapps;

import android.os.Handler;
import android.os.Looper;

/**
 * The settings screen's end of the messenger it hands to SwappsService when it binds.
 */
class GeneralHandler extends Handler {
    final GeneralSettingsActivity activity;

    GeneralHandler(GeneralSettingsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
