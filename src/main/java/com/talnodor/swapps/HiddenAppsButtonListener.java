package com.talnodor.swapps;

import android.view.View;

/**
 * Save: stores the ticked apps as hidden, restarts the overlay and closes the screen.
 */
class HiddenAppsButtonListener implements View.OnClickListener {
    final HiddenAppsActivity activity;

    HiddenAppsButtonListener(HiddenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveHiddenApps();
        activity.restartService();
        activity.finish();
    }
}
