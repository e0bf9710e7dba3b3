/*
 * Updates a list preference's summary to its new choice and calls restartSwapps after any change.
 */
package com.talnodor.swapps;

import android.preference.ListPreference;
import android.preference.Preference;

class ActiveSpotChangeListener implements Preference.OnPreferenceChangeListener {
    final ActiveSpotSettingsActivity activity;
    
    ActiveSpotChangeListener(ActiveSpotSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference instanceof ListPreference) {
            String stringValue = value.toString();
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // The summary becomes the entry matching the value, or is cleared when
            // findIndexOfValue gives -1.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index]
                    : null);
        }
        activity.restartSwapps();
        // Returning true lets the new value be saved.
        return true;
    }
}
