/*
 * Opens the promo-code dialog from the settings activity when the preference is clicked, and
 * returning true marks the click as handled.
 */
package com.talnodor.swapps;

import android.preference.Preference;

class PromoCodeClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;
    
    PromoCodeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.createPromoCodeDialog().show();
        return true;
    }
}
