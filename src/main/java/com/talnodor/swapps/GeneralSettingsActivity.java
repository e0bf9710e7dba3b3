/*
 * Shows the app's general settings and keeps a bound connection to SwappsService while the screen
 * is visible. After creation it loads two preference resources with a category header between
 * them, gives eight preferences one shared change listener, and disables some entries based on
 * stored unlock flags and the platform version. onResume starts and binds the service when
 * "enable_swapps" is true (default true). onPause and onDestroy unregister, unbind and clear the
 * service field. restartService and updateServiceState tear the binding down or set it up again
 * when settings change, using the same start-then-bind sequence.
 */
package com.talnodor.swapps;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MenuItem;

public class GeneralSettingsActivity extends PreferenceActivity {

    /**
     * A non-null value marks a live binding: every teardown path unbinds and nulls it, and
     * onResume binds only while it is null, so no second binding is made.
     */
    SwappsService service;

    /**
     * One listener instance is shared by every preference passed to bindPreferenceListener.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListener = new GeneralPreferenceChangeListener(this);

    public ServiceConnection serviceConnection = new GeneralServiceConnection(this);

    /**
     * Wrapped in a Messenger by bindSwappsService, so the service can post messages back to this
     * activity.
     */
    public Handler handler = new GeneralHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton();
    }

    /**
     * Set up the {@link android.app.ActionBar}.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableHomeButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Show the Up button in the action bar.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rv = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the parent activity declared for this one instead of simply finishing
                // it.
                NavUtils.navigateUpFromSameTask(this);
                rv = true;
                break;
            default:
                rv = super.onOptionsItemSelected(item);
        }
        return rv;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The screen is built here, after onCreate has finished, rather than in onCreate.
        addPreferences();

    }

    /**
     * Builds the preference screen and binds the change listener.
     */
    private void addPreferences() {
        // Add general preferences.
        addPreferencesFromResource(R.xml.pref_general);

        // The header must be added between the two addPreferencesFromResource calls so that the
        // section preferences from the second resource appear beneath it.
        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(R.string.pref_header_sections);
        getPreferenceScreen().addPreference(category);

        // Add the section preferences below their category header.
        addPreferencesFromResource(R.xml.pref_general_sections);

        // Attach the change listener to each preference.
        bindPreferenceListener(findPreference("enable_swapps"));
        // Each key must exist in the loaded resources, because bindPreferenceListener dereferences
        // the found preference at once.
        bindPreferenceListener(findPreference("haptic_feedback"));
        bindPreferenceListener(findPreference("indicator_icon"));
        bindPreferenceListener(findPreference("transparent_icon"));
        bindPreferenceListener(findPreference("enable_quickscroll"));
        bindPreferenceListener(findPreference("recent_applications"));
        bindPreferenceListener(findPreference("starred_applications"));
        bindPreferenceListener(findPreference("all_apps"));

        //check donation and promotion status
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean promotion_unlocked = sharePrefs.getBoolean("promotion_unlocked", false);

        final boolean is_donated_version = sharePrefs.getBoolean("is_donated_version", false);
        // Both flags default to false, so the hidden-apps entry stays disabled, with an
        // explanatory summary, until either flag has been stored as true.
        if (!is_donated_version && !promotion_unlocked) {
            Preference p = (Preference) findPreference("hidden_apps_pref");
            p.setEnabled(false);
            p.setSummary(getResources().getString(R.string.description_limit));
        }

        // On API 21 and above, three recents-related entries are disabled. "recent_applications"
        // still has its listener, which was bound and invoked above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Preference p = findPreference("recent_applications");
            p.setEnabled(false);
            p.setSummary("Due to Google changes, recents apps display is not supported on android 5.0+");
            p = findPreference("recents_top");
            p.setEnabled(false);
            p.setSummary("Due to Google changes, recents apps display is not supported on android 5.0+");
            p = findPreference("exclude_starred_recents");
            p.setEnabled(false);
            p.setSummary("Due to Google changes, recents apps display is not supported on android 5.0+");



        }
    }

    /**
     * Sets the change listener on the preference and invokes it once with
     * the preference's current value.
     */
    private void bindPreferenceListener(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(preferenceChangeListener);

        // Trigger the listener immediately with the preference's
        // current value.
        if (preference instanceof ListPreference) {
            // A ListPreference receives its stored string, or "" when nothing is saved, so the
            // listener can reflect the current choice immediately.
            preferenceChangeListener.onPreferenceChange(preference,
                    PreferenceManager
                            .getDefaultSharedPreferences(
                                    preference.getContext()).getString(
                            preference.getKey(), ""));
        } else {
            // Any other preference type is invoked with an empty string rather than its stored
            // value.
            preferenceChangeListener.onPreferenceChange(preference, "");
        }
    }

    /**
     * Drops any binding and stops the service unconditionally, then starts it again only if
     * "enable_swapps" is still true.
     */
    final void restartService() {
        if (service != null) {
            unbindService(serviceConnection);
            service = null;
        }
        // Static stop is called even when no binding was held, so a running but unbound service is
        // stopped too.
        SwappsService.stop();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        boolean serviceEnabled = p.getBoolean("enable_swapps", true);
        if (!serviceEnabled) {
            return;
        }
        Intent serviceIntent = new Intent(this, SwappsService.class);
        serviceIntent.addFlags(65);
        startService(serviceIntent);
        // The service is started before it is bound, so it keeps running after a later
        // unbindService.
        bindSwappsService();
    }

    final void updateServiceState(Preference preference, Object value) {
        // Only the text "true", ignoring case, starts the service. Anything else, including "",
        // takes the stop branch.
        boolean isServiceOn = Boolean.parseBoolean(value.toString());
        if (isServiceOn) {
            //start service
            Intent serviceIntent = new Intent(this, SwappsService.class);
            serviceIntent.addFlags(65);
            startService(serviceIntent);
            bindSwappsService();
        } else {
            //stop service
            if (service != null) {
                unbindService(serviceConnection);
                service = null;
            }
            SwappsService.stop();
        }

    }

    public void bindSwappsService() {
        Intent serviceIntent = new Intent(this, SwappsService.class);
        serviceIntent.putExtra("MESSENGER", new Messenger(handler));
        // BIND_AUTO_CREATE creates the service if it is not already running when the bind happens.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        Log.d("activity", "onResume");
        boolean serviceEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_swapps", true);
        // The null check keeps a resume that follows a resume without a pause from binding twice.
        if (serviceEnabled && service == null) {
            Intent serviceIntent = new Intent(this, SwappsService.class);
            serviceIntent.addFlags(65);
            startService(serviceIntent);
            bindSwappsService();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("activity", "onPause");
        if (service != null) {
            // The service is told to drop this client before the binding is released.
            service.unregisterClient();
            unbindService(serviceConnection);
            service = null;
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        Log.d("activity", "onDestroy");
        // onPause normally clears service first, so this usually matters only if destruction
        // happens while a binding is still held.
        if (service != null) {
            service.unregisterClient();
            unbindService(serviceConnection);
            service = null;
        }
        super.onDestroy();

    }


}
