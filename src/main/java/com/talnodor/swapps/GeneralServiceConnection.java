/*
 * Keeps activity.service pointing at the bound SwappsService: it is set from the binder on connect
 * and cleared to null on disconnect.
 */
package com.talnodor.swapps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives the settings screen the running SwappsService while it is bound.
 */
class GeneralServiceConnection implements ServiceConnection {
    final GeneralSettingsActivity activity;

    GeneralServiceConnection(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only the in-process LocalBinder yields the service; any other binder leaves the field as
        // it was.
        if (binder instanceof SwappsService.LocalBinder) {
            activity.service = ((SwappsService.LocalBinder) binder).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.service = null;
    }
}
