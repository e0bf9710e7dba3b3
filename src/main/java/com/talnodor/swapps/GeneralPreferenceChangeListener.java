package com.talnodor.swapps;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Shows a list preference's chosen entry as its summary. A real change of enable_swapps starts or
 * stops the overlay; a real change of any other setting restarts it so that it reads the new
 * value. The calls made when the screen binds its preferences change nothing.
 */
class GeneralPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final GeneralSettingsActivity activity;

    GeneralPreferenceChangeListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
            if (stringValue.equals(listPreference.getValue())) {
                return true;
            }
        } else if (!(value instanceof Boolean)) {
            // Bound with "": not a change.
            return true;
        }
        if ("enable_swapps".equals(preference.getKey())) {
            activity.updateServiceState(preference, value);
        } else {
            activity.restartService();
        }
        return true;
    }
}
