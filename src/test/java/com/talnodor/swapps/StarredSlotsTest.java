/*
 * Covers filling, using and reordering starred slots. SelectionActivity receives the slot number
 * in its position extra. Its list offers an app at row 0, a shortcut at row 1 and a widget at row
 * 2, and the last two need premium. A chosen entry is stored under per-slot keys such as
 * starred_N, starred_class_N and saved_shortcut_N, with a BITMAP_N file for a shortcut icon. The
 * overlay drawer reads these keys back. StarredReorderActivity moves entries between slots, and
 * every per-slot key follows its entry.
 */
package com.talnodor.swapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.talnodor.swapps.addones.AppInfo;
import com.talnodor.swapps.addones.WidgetDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StarredSlotsTest {

    private static SelectionActivity openSelection(int slot) {
        // The slot being filled travels in the position extra.
        Intent intent = new Intent(TestApps.context(), SelectionActivity.class).putExtra("position", slot);
        return Robolectric.buildActivity(SelectionActivity.class, intent).setup().get();
    }

    @Test
    public void pickingAnAppForSlotOneMakesItTheDrawersSlotOne() {
        TestApps.install("Beta");
        TestApps.install("Alpha");
        SelectionActivity selection = openSelection(1);

        selection.getListView().performItemClick(null, 0, 0);
        // Picking row 0 opens a dialog of apps. Item 1 is Beta, because Alpha sorts first even
        // though it was installed second.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertTrue(selection.isFinishing());
        // Drawer row 1 is slot 1, since the starred slots come first in slot order.
        assertEquals("Beta", TestApps.labels(TestApps.openDrawer(TestApps.startOverlay())).get(1));
    }

    @Test
    public void aSavedShortcutShowsUnderItsNameAndStartsItsIntent() {
        TestApps.prefs().edit().putBoolean("is_donated_version", true).commit();
        SelectionActivity selection = openSelection(0);
        // Row 1 starts a shortcut picker for a result; the test answers with its own result intent
        // instead of running a real picker.
        selection.getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(selection).getNextStartedActivityForResult().intent;
        Intent shortcut = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/news"));
        // The result carries the target intent, a name and a 4x4 bitmap icon.
        Intent result = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "News")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(selection).receiveResult(picker, Activity.RESULT_OK, result);

        SwappsView view = TestApps.startOverlay();
        AppInfo entry = (AppInfo) TestApps.openDrawer(view).getItem(0);
        assertEquals("News", entry.label);
        // A width of 4 shows that the picked bitmap, not a default icon, became the slot icon.
        assertEquals(4, entry.getIcon().getWidth());
        // Tapping the slot starts the saved intent, so its action and data must match the
        // shortcut's.
        TestApps.row(view, 0).performClick();

        Intent started = shadowOf(TestApps.context()).getNextStartedActivity();
        assertEquals(shortcut.getData(), started.getData());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    @Test
    public void aShortcutWhoseIconResourceCannotBeLoadedIsSavedWithTheAppsIcon() throws Exception {
        TestApps.install("News");
        TestApps.prefs().edit().putBoolean("is_donated_version", true).commit();
        SelectionActivity selection = openSelection(0);
        selection.getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(selection).getNextStartedActivityForResult().intent;
        // The icon comes as a resource reference whose drawable does not exist in the fake
        // package, so it cannot be loaded.
        Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
        icon.packageName = "com.example.news";
        icon.resourceName = "com.example.news:drawable/missing";
        Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Headlines").putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // A 4x4 BITMAP_0 is written first. If an icon from an earlier shortcut were kept, it would
        // show up as width 4.
        try (java.io.OutputStream earlierIcon = TestApps.context().openFileOutput("BITMAP_0", 0)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, earlierIcon);
        }
        shadowOf(selection).receiveResult(picker, Activity.RESULT_OK, result);

        // The failed icon load does not stop the save; the selection screen still finishes.
        assertTrue(selection.isFinishing());
        AppInfo entry = (AppInfo) TestApps.openDrawer(TestApps.startOverlay()).getItem(0);
        assertEquals("Headlines", entry.label);
        // A width other than 4 shows that the stale file was replaced by the app's own icon.
        assertNotEquals(4, entry.getIcon().getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadableCachedIconGivesWayToTheAppsIcon() throws Exception {
        TestApps.install("News");
        // The shortcut_identifier class marks slot 0 as a shortcut. The JSON's packageName field
        // supplies the drawer label, and its label field holds an intent URI.
        TestApps.prefs().edit().putString("starred_0", "com.example.news")
                .putString("starred_class_0", "shortcut_identifier")
                .putString("saved_shortcut_0", "{\"packageName\":\"Headlines\",\"label\":\"#Intent;end\"}").commit();
        // BITMAP_0 holds bytes that do not decode as an image, so the drawer has to fall back to
        // the app's icon.
        try (java.io.OutputStream out = TestApps.context().openFileOutput("BITMAP_0", 0)) {
            out.write("not an image".getBytes());
        }

        AppInfo entry = (AppInfo) TestApps.openDrawer(TestApps.startOverlay()).getItem(0);

        assertEquals("Headlines", entry.label);
        // The entry still gets an icon, even though the cached file could not be read.
        assertNotNull(entry.getIcon());
    }

    @Test
    public void aPickedWidgetIsStoredAndItsSlotOpensIt() {
        // promotion_unlocked also counts as premium, which opens the widget row.
        TestApps.prefs().edit().putBoolean("promotion_unlocked", true).commit();
        TestApps.install("Clock");
        SelectionActivity selection = openSelection(2);
        selection.getListView().performItemClick(null, 2, 2);
        Intent picker = shadowOf(selection).getNextStartedActivityForResult().intent;
        // SelectionActivity puts the widget id it allocated into the picker intent; -1 would mean
        // the id is missing.
        int widgetId = picker.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        info.label = "Clock widget";
        // Binding provider info to that id is what lets the drawer show the widget's label.
        shadowOf(AppWidgetManager.getInstance(TestApps.context())).addBoundWidget(widgetId, info);
        shadowOf(selection).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));

        SwappsView view = TestApps.startOverlay();
        assertEquals("Clock widget", TestApps.labels(TestApps.openDrawer(view)).get(2));
        // Tapping slot 2 starts WidgetDisplayActivity, which is built here from that same intent.
        TestApps.row(view, 2).performClick();
        Intent started = shadowOf(TestApps.context()).getNextStartedActivity();
        WidgetDisplayActivity display = Robolectric.buildActivity(WidgetDisplayActivity.class, started).setup().get();

        ViewGroup content = display.findViewById(android.R.id.content);
        // The first content child is the host view, and it must carry the stored widget id.
        assertEquals(widgetId, ((AppWidgetHostView) content.getChildAt(0)).getAppWidgetId());
    }

    @Test
    public void shortcutsAndWidgetsNeedThePremiumVersion() {
        SelectionActivity selection = openSelection(0);

        // Without premium, tapping row 2 starts no picker and shows the description_limit toast
        // instead.
        selection.getListView().performItemClick(null, 2, 2);

        assertNull(shadowOf(selection).getNextStartedActivityForResult());
        assertEquals(selection.getString(R.string.description_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppingSlotZeroOntoSlotTwoGivesTheDrawerTheNewOrder() {
        TestApps.install("Alpha");
        TestApps.install("Beta");
        TestApps.install("Gamma");
        TestApps.prefs().edit().putString("starred_0", "com.example.alpha")
                .putString("starred_1", "com.example.beta").putString("starred_2", "com.example.gamma").commit();
        StarredReorderActivity reorder = Robolectric.buildActivity(StarredReorderActivity.class).setup().get();

        // drop(0, 2) moves the entry in slot 0 to slot 2 and shifts the others up, so Alpha, Beta,
        // Gamma becomes Beta, Gamma, Alpha.
        new ReorderListener(reorder).drop(0, 2);

        assertEquals("Alpha", reorder.adapter.getItem(2));
        // The drawer already shows the new order before Done is pressed, so the drop itself saved
        // it.
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"),
                TestApps.labels(TestApps.openDrawer(TestApps.startOverlay())).subList(0, 3));
        // Done only finishes the screen.
        reorder.findViewById(R.id.reorder_done).performClick();
        assertTrue(reorder.isFinishing());
    }

    @Test
    public void moveStarredItemShiftsTheSlotsBetweenBothWays() {
        // Slot 2 is a shortcut with its own class and saved_shortcut keys, so moving it shows
        // whether those keys move with it.
        TestApps.prefs().edit().putString("starred_0", "a").putString("starred_1", "b")
                .putString("starred_2", "c").putString("starred_class_2", "shortcut_identifier")
                .putString("saved_shortcut_2", "{}").commit();
        StarredReorderActivity reorder = Robolectric.buildActivity(StarredReorderActivity.class).setup().get();

        // Moving slot 2 to slot 0 shifts a and b down by one, turning a,b,c into c,a,b, and slot 0
        // takes the shortcut keys.
        reorder.moveStarredItem(2, 0, true);
        assertEquals("c,a,b", slots());
        assertEquals("shortcut_identifier", TestApps.prefs().getString("starred_class_0", null));
        assertEquals("{}", TestApps.prefs().getString("saved_shortcut_0", null));

        // Moving slot 0 to slot 1 swaps c and a. Slot 0 gets an empty class string, while slot 1
        // now holds the shortcut class.
        reorder.moveStarredItem(0, 1, false);
        assertEquals("a,c,b", slots());
        assertEquals("", TestApps.prefs().getString("starred_class_0", null));
        assertEquals("shortcut_identifier", TestApps.prefs().getString("starred_class_1", null));
    }

    /**
     * Joins slots 0 to 2 with commas, using an empty string for any slot that is unset.
     */
    private static String slots() {
        return TestApps.prefs().getString("starred_0", "") + "," + TestApps.prefs().getString("starred_1", "")
                + "," + TestApps.prefs().getString("starred_2", "");
    }
}
