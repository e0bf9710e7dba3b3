/*
 * Taps and long-presses rows in the overlay drawer, then checks the results: the intent that was
 * started, the launch error toast, the slot preferences and the popup menu. Each test installs
 * fake apps, starts the overlay and opens its drawer through TestApps before touching a row.
 */
package com.talnodor.swapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void tappingAnAppStartsItAndClosesTheDrawer() {
        ComponentName alpha = TestApps.install("Alpha");
        SwappsView view = TestApps.startOverlay();
        TestApps.openDrawer(view);

        // lastIndexOf picks the Alpha row in the alphabetic list after the starred slots, whatever
        // labels those slots show.
        TestApps.row(view, TestApps.labels(TestApps.adapter(view)).lastIndexOf("Alpha")).performClick();

        Intent started = shadowOf(TestApps.context()).getNextStartedActivity();
        assertEquals(alpha, started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        // launchView being visible again shows the drawer closed after the launch.
        assertEquals(View.VISIBLE, view.launchView.getVisibility());
    }

    @Test
    public void aLaunchThatFailsIsReported() {
        TestApps.install("Alpha");
        TestApps.prefs().edit().putString("starred_0", "com.example.alpha")
                .putString("starred_class_0", "com.example.alpha.Gone").commit();
        // With activity checking on, starting a component that does not resolve fails, so the
        // missing Gone class in slot 0 produces the launch error toast.
        shadowOf(TestApps.context()).checkActivities(true);
        SwappsView view = TestApps.startOverlay();
        TestApps.openDrawer(view);

        TestApps.row(view, 0).performClick();

        assertEquals(TestApps.context().getString(R.string.error_launch_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingAStarredAppFromItsMenuEmptiesTheSlot() {
        TestApps.install("Alpha");
        TestApps.prefs().edit().putString("starred_0", "com.example.alpha").commit();
        SwappsView view = TestApps.startOverlay();
        TestApps.openDrawer(view);

        TestApps.row(view, 0).performLongClick();
        // The long press opens a popup whose first child reads Change; its second child clears the
        // slot.
        ViewGroup menu = (ViewGroup) shadowOf(TestApps.context()).getLatestPopupWindow().getContentView();
        assertEquals("Change", ((android.widget.TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(1).performClick();

        // Clearing stores an empty string rather than removing the key, so the null default does
        // not come back.
        assertEquals("", TestApps.prefs().getString("starred_0", null));
        // Reopening the drawer shows the cleared slot as an Add app entry.
        assertEquals("Add app", TestApps.labels(TestApps.openDrawer(view)).get(0));
    }

    @Test
    public void longPressingAnEmptySlotOpensNoMenu() {
        SwappsView view = TestApps.startOverlay();
        TestApps.openDrawer(view);

        // performLongClick returns false when nothing consumes the press, so an empty slot offers
        // no menu and no popup exists.
        assertFalse(TestApps.row(view, 0).performLongClick());
        assertNull(shadowOf(TestApps.context()).getLatestPopupWindow());
    }
}
