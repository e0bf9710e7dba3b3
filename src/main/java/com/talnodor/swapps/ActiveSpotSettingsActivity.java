package com.talnodor.swapps;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Where the strip sits: its screen edge and its height on that edge.
 */
public class ActiveSpotSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_active_spot);
        ActiveSpotChangeListener listener = new ActiveSpotChangeListener(this);
        for (String key : new String[]{"active_spot_location", "active_spot_gravity"}) {
            ListPreference preference = (ListPreference) findPreference(key);
            preference.setSummary(preference.getEntry());
            preference.setOnPreferenceChangeListener(listener);
        }
    }

    /**
     * Restarts the overlay so that it reads the new place.
     */
    final void restartSwapps() {
        SwappsService.stop();
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_swapps", true)) {
            startService(new Intent(this, SwappsService.class));
        }
    }
}
