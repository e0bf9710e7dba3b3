/*
 * Reacts to a code's status. A rejected code shows a long toast naming the code. An accepted code
 * stores promotion_unlocked, shows the unlocked dialog and disables the code entry.
 */
package com.talnodor.swapps;

import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.List;

/**
 * Tells the user what the promotion service answered for a code; an accepted code unlocks the
 * premium entries.
 */
class PromoCodeStatusListener implements com.b.a.v {
    final SettingsActivity activity;

    PromoCodeStatusListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.z status) {
        if (!status.accepted) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.promo_code_invalid, status.code), Toast.LENGTH_LONG).show();
            return;
        }
        // commit() writes synchronously, so the flag is stored before the dialog appears.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("promotion_unlocked", true).commit();
        activity.createUnlockedDialog().show();
        // Greys out the code entry so that it cannot be opened again on this screen.
        activity.findPreference("promotion_code").setEnabled(false);
    }

    @Override
    public void a(List<com.b.a.aa> getPromoCodeResponse, List<com.b.a.ad> getRewardResponse) {
    }
}
