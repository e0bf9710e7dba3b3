package com.talnodor.swapps.addones;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

/**
 * A service that keeps one {@link OverlayView} on top of other apps while it runs.
 */
public abstract class OverlayService extends Service {
    private OverlayView overlayView;

    /**
     * Creates the view to show; called once from onCreate.
     */
    protected abstract OverlayView createOverlayView();

    /**
     * The notification that keeps the service in the foreground, or null for none.
     */
    protected abstract Notification createNotification();

    @Override
    public void onCreate() {
        super.onCreate();
        overlayView = createOverlayView();
        Notification notification = createNotification();
        if (notification != null) {
            startForeground(overlayView.notificationId, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        overlayView.remove();
        super.onDestroy();
    }
}
