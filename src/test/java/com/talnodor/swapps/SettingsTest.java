/*
 * Exercises the settings screens. The main entries start the general and active spot screens, and
 * Up returns to settings. enable_swapps stops or starts SwappsService. A new active spot location
 * restarts the overlay with the new gravity. Apps hidden in HiddenAppsActivity leave the drawer
 * and stay checked when the screen reopens.
 */
package com.talnodor.swapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theSettingsEntriesOpenTheGeneralAndActiveSpotScreensAndUpReturns() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        TestApps.clickPreference(settings, "general_settings");
        assertEquals(GeneralSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        TestApps.clickPreference(settings, "active_spot_settings");
        assertEquals(ActiveSpotSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        // The home menu item acts as Up and must start SettingsActivity.
        shadowOf(general).clickMenuItem(android.R.id.home);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(general).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void untickingEnableStopsTheOverlayAndTickingStartsIt() {
        // getService on a started overlay returns its SwappsService, whose self-stop is checked
        // below.
        SwappsService service = (SwappsService) TestApps.startOverlay().getService();
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Clearing the services started so far lets getNextStartedService show only what the
        // preference clicks start.
        shadowOf(TestApps.context()).clearStartedServices();

        // The first click unticks the preference: the service stops itself and nothing new starts.
        TestApps.clickPreference(general, "enable_swapps");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(null, shadowOf(TestApps.context()).getNextStartedService());

        // The second click ticks it again, and SwappsService is started.
        TestApps.clickPreference(general, "enable_swapps");
        assertEquals(new ComponentName(TestApps.context(), SwappsService.class),
                shadowOf(TestApps.context()).getNextStartedService().getComponent());
    }

    @Test
    public void aNewActiveSpotLocationRestartsTheOverlayOnThatSide() {
        SwappsService service = (SwappsService) TestApps.startOverlay().getService();
        ActiveSpotSettingsActivity activeSpot = Robolectric.buildActivity(ActiveSpotSettingsActivity.class).setup().get();
        ListPreference location = (ListPreference) activeSpot.findPreference("active_spot_location");

        // Calls the change listener the way the framework does, and saves the value only if the
        // listener accepts it.
        if (location.getOnPreferenceChangeListener().onPreferenceChange(location, "Right")) {
            location.setValue("Right");
        }

        // The summary follows the chosen value.
        assertEquals("Right", location.getSummary());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The restart intent is used to build a fresh service, whose overlay must now sit on the
        // right.
        Intent restart = shadowOf(TestApps.context()).getNextStartedService();
        SwappsService restarted = Robolectric.buildService(SwappsService.class, restart).create().get();
        assertEquals(Gravity.RIGHT | Gravity.CENTER,
                ((WindowManager.LayoutParams) TestApps.overlayOf(restarted).getLayoutParams()).gravity);
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndStayTicked() {
        // is_donated_version counts as premium, which the hidden apps entry needs.
        TestApps.prefs().edit().putBoolean("is_donated_version", true).commit();
        TestApps.install("Alpha");
        TestApps.install("Beta");
        TestApps.install("Gamma");
        TestApps.runTasksInline();
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        TestApps.clickPreference(general, "hidden_apps_pref");
        Intent open = shadowOf(general).getNextStartedActivity();
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class, open).setup().get();
        TestApps.idle();

        // Position 1 is Beta in the list Alpha, Beta, Gamma, Swapps; clicking it checks Beta.
        hidden.appList.performItemClick(null, 1, 1);
        hidden.findViewById(R.id.save_hiddens).performClick();

        assertTrue(hidden.isFinishing());
        // subList(3, 6) skips the three starred slots; with Beta hidden, Swapps moves up into the
        // window.
        assertEquals("[Alpha, Gamma, Swapps]",
                TestApps.labels(TestApps.openDrawer(TestApps.startOverlay())).subList(3, 6).toString());
        HiddenAppsActivity reopened = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        TestApps.idle();
        ListView list = reopened.appList;
        // A newly built screen reads the saved set, so Beta is checked and Alpha is not.
        assertEquals("Beta", list.getItemAtPosition(1));
        assertTrue(list.isItemChecked(1));
        assertFalse(list.isItemChecked(0));
    }
}
