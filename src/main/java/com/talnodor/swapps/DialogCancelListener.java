/*
 * Dialog button handler that takes no action on click; it only holds the settings activity passed
 * in.
 */
package com.talnodor.swapps;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    
    DialogCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
