/*
 * Runs the overlay as a service. onCreate records the instance for the static stop(), and the base
 * class then builds a SwappsView and goes to the foreground with the notification unless
 * createNotification returns null. Binding returns a LocalBinder through which in-process clients
 * reach the service.
 */
package com.talnodor.swapps;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Messenger;
import android.preference.PreferenceManager;

import com.talnodor.swapps.addones.OverlayService;
import com.talnodor.swapps.addones.OverlayView;

/**
 * Keeps the Swapps overlay on the screen edge while it runs, with an indicator in the
 * notification bar when indicator_icon is on.
 */
public class SwappsService extends OverlayService {
    /**
     * Cleared in onDestroy only while it is still this service, so stop() does nothing once this
     * service is destroyed.
     */
    private static SwappsService instance;
    private final IBinder binder = new LocalBinder();
    private Messenger client;

    class LocalBinder extends Binder {
        SwappsService getService() {
            return SwappsService.this;
        }
    }

    /**
     * Stops the running service, if any.
     */
    public static void stop() {
        if (instance != null) {
            instance.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so the instance is already recorded while the base class
        // creates the view.
        instance = this;
        super.onCreate();
    }

    @Override
    protected OverlayView createOverlayView() {
        return new SwappsView(this);
    }

    @Override
    protected Notification createNotification() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A null notification keeps the service out of the foreground.
        if (!prefs.getBoolean("indicator_icon", true)) {
            return null;
        }
        // transparent_icon swaps in a see-through small icon.
        int icon = prefs.getBoolean("transparent_icon", false)
                ? R.drawable.ic_transparent : R.drawable.ic_launcher;
        return new Notification.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        client = intent.getParcelableExtra("MESSENGER");
        return binder;
    }

    void unregisterClient() {
        client = null;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
