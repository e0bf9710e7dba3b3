/*
 * Checks the overlay strip and its drawer. Opening the drawer vibrates and lists the starred slots
 * first, then every app by label. Back or a touch outside hides the pad. The window gravity
 * follows the active spot preferences. The section index maps letters to row positions. Rows that
 * are reused reread hide_text.
 */
package com.talnodor.swapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.talnodor.swapps.addones.AppListAdapter;
import com.talnodor.swapps.addones.AppType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    @Test
    public void touchingTheStripOpensTheDrawerAndBackClosesIt() {
        TestApps.install("Zulu");
        TestApps.install("Alpha");
        TestApps.install("Mike");
        TestApps.prefs().edit().putString("starred_0", "com.example.mike").commit();
        SwappsView view = TestApps.startOverlay();

        AppListAdapter adapter = TestApps.openDrawer(view);

        // Opening the drawer vibrates for 50 milliseconds.
        assertEquals(50, shadowOf((Vibrator) TestApps.context().getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
        // Slot 0 shows Mike and slots 1 and 2 are empty Add app entries. After them come all apps
        // sorted by label, including the app itself as Swapps, so Mike appears in both sections.
        assertEquals(Arrays.asList("Mike", "Add app", "Add app", "Alpha", "Mike", "Swapps", "Zulu"),
                TestApps.labels(adapter));
        // Rows 2 and 3 sit on either side of the section boundary, so their header ids are the
        // STARRED and REGULAR ordinals.
        assertEquals(AppType.STARRED.ordinal(), adapter.getHeaderId(2));
        assertEquals(AppType.REGULAR.ordinal(), adapter.getHeaderId(3));
        assertEquals(View.VISIBLE, view.findViewById(R.id.swapps_pad).getVisibility());

        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling for a second lets the close run its course before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, view.launchView.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.swapps_pad).getVisibility());
    }

    @Test
    public void theSectionIndexStartsWithTheStarredSymbolThenTheFirstLetters() {
        TestApps.install("zeta");
        TestApps.install("Alpha");
        TestApps.install("apple");
        SwappsView view = TestApps.startOverlay();

        AppListAdapter adapter = TestApps.openDrawer(view);

        // The sections are the star, then the distinct upper-cased first letters: apple and Alpha
        // share A, the app itself adds S, and zeta adds Z.
        assertArrayEquals(new Object[]{"★", "A", "S", "Z"}, adapter.getSections());
        assertEquals(0, adapter.getPositionForSection(0));
        // Three slots come first, so A starts at 3. Z starts at 6, after Alpha, apple and Swapps.
        // Section 9 is out of range and gives 0.
        assertEquals(3, adapter.getPositionForSection(1));
        assertEquals(6, adapter.getPositionForSection(3));
        assertEquals(0, adapter.getPositionForSection(9));
    }

    @Test
    public void theStripSitsWhereItsSettingsSay() {
        SwappsView view = TestApps.startOverlay();
        // With no location or gravity set, the strip sits on the left, vertically centred.
        assertEquals(Gravity.LEFT | Gravity.CENTER, gravity(view));

        TestApps.prefs().edit().putString("active_spot_location", "Right")
                .putString("active_spot_gravity", "Bottom").commit();
        // The overlay is started again so it reads the new settings.
        view = TestApps.startOverlay();
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, gravity(view));
    }

    @Test
    public void aTouchOutsideClosesTheOpenDrawer() {
        // With launch_animation off, the pad is checked right after the touch, with no looper
        // idling.
        TestApps.prefs().edit().putBoolean("launch_animation", false).commit();
        SwappsView view = TestApps.startOverlay();
        TestApps.openDrawer(view);

        // ACTION_OUTSIDE is the event a window gets for a touch beyond its bounds.
        TestApps.touch(view, view, android.view.MotionEvent.ACTION_OUTSIDE);

        assertEquals(View.GONE, view.findViewById(R.id.swapps_pad).getVisibility());
    }

    private static int gravity(View view) {
        // Reads the gravity from the window layout params the overlay was added with.
        return ((WindowManager.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void turningHideTextOffShowsTheTitleOnRecycledRows() {
        TestApps.prefs().edit().putBoolean("hide_text", true).commit();
        SwappsView view = TestApps.startOverlay();
        AppListAdapter adapter = TestApps.openDrawer(view);
        View row = TestApps.row(view, 0);
        assertEquals(View.GONE, row.findViewById(R.id.txtTitle).getVisibility());

        TestApps.prefs().edit().putBoolean("hide_text", false).commit();
        // Passing the old row as convertView takes the reuse path, which must apply the new
        // hide_text value and not keep the old GONE.
        View recycled = adapter.getView(0, row, null);

        assertEquals(View.VISIBLE, recycled.findViewById(R.id.txtTitle).getVisibility());
    }
}
