package com.talnodor.swapps;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the promotion layout opens the settings, where the purchases are, and closes the
 * drawer.
 */
class ActivityLaunchClickListener implements View.OnClickListener {
    final SwappsView view;

    ActivityLaunchClickListener(SwappsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getService(), SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getService().startActivity(intent);
        view.closeDrawer();
    }
}
