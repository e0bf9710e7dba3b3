/*
 * Builds a Robolectric world for testing the overlay: fake launchable apps go into the shadow
 * package manager, the service is started and its overlay is taken from the shadow window manager,
 * and taps arrive as touch events. AsyncTasks run at once, so only main-thread posts wait for
 * idle(). A test usually installs apps, then calls startOverlay, then openDrawer, and reads the
 * result through adapter, labels or row. The executor override and the Robolectric application are
 * static state shared by all these helpers.
 */
package com.talnodor.swapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.talnodor.swapps.addones.AppListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Test helper: installs launchable apps and drives the overlay as a user would.
 */
public final class TestApps {
    private TestApps() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /**
     * Installs a launchable app com.example.<name> whose label is the name.
     */
    public static ComponentName install(String name) {
        PackageInfo info = new PackageInfo();
        // Only the package name is lower-cased, so install("Mail") gives package com.example.mail,
        // activity com.example.mail.Main and label "Mail".
        info.packageName = "com.example." + name.toLowerCase();
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // A non-localized label lets the package manager return the name without any string
        // resource.
        info.applicationInfo.nonLocalizedLabel = name;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = info.packageName;
        activity.name = info.packageName + ".Main";
        activity.applicationInfo = info.applicationInfo;
        shadowOf(context().getPackageManager()).installPackage(info);
        shadowOf(context().getPackageManager()).addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(info.packageName, activity.name);
        // MAIN plus LAUNCHER makes the activity show up in queries for launcher intents, like an
        // app on the home screen.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * Runs the app's AsyncTasks at once and lets the main thread catch up.
     */
    public static void runTasksInline() {
        // With a direct executor, the background part runs on the calling thread; results posted
        // to the main looper still need idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        // The main looper is paused under Robolectric, so posted work runs only when this drains
        // the tasks that are due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts SwappsService as Android would and returns the overlay it shows.
     */
    public static SwappsView startOverlay() {
        // Set before create so tasks the service starts while creating or starting run inline.
        runTasksInline();
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<SwappsService> controller = Robolectric.buildService(SwappsService.class).create().startCommand(0, 1);
        // Runs the work the service posted, so its window is added before it is looked up.
        idle();
        return overlayOf(controller.get());
    }

    public static SwappsView overlayOf(SwappsService service) {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        List<View> views = shadow.getViews();
        // Takes the most recently added window; an empty list or a view of another type makes this
        // throw.
        return (SwappsView) views.get(views.size() - 1);
    }

    public static void touch(View root, View target, int action) {
        int[] rootAt = new int[2];
        int[] targetAt = new int[2];
        root.getLocationOnScreen(rootAt);
        target.getLocationOnScreen(targetAt);
        // Aims at the target's centre in root coordinates: root at (0,100) and an 80x40 target at
        // (40,160) give x = 40 + 40 = 80 and y = 60 + 20 = 80.
        float x = targetAt[0] - rootAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - rootAt[1] + target.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        root.dispatchTouchEvent(event);
        // The event is handed back to the pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Taps the strip and returns the drawer's adapter once it is open.
     */
    public static AppListAdapter openDrawer(SwappsView view) {
        // Drains posted work first, so the strip and its positions are current before it is
        // touched.
        idle();
        touch(view, view.launchView, MotionEvent.ACTION_DOWN);
        touch(view, view.launchView, MotionEvent.ACTION_UP);
        // Lets the drawer's posted work finish before its adapter is read.
        idle();
        return adapter(view);
    }

    public static AppListAdapter adapter(SwappsView view) {
        StickyListHeadersListView list = (StickyListHeadersListView) view.findViewById(R.id.mylist);
        return (AppListAdapter) list.getAdapter();
    }

    /**
     * Clicks a preference's row, as a tap on it would.
     */
    public static void clickPreference(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by identity, so the row must hold the very Preference object found by key,
            // and the first match wins.
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                // The row view is passed as null, and position and id are both the index.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached when no row of the list holds that preference.
        throw new AssertionError("no preference " + key);
    }

    /**
     * The drawer's row that shows an entry.
     */
    public static View row(SwappsView view, int position) {
        // The sticky list wraps a plain ListView, whose children are WrapperViews.
        ListView list = ((StickyListHeadersListView) view.findViewById(R.id.mylist)).getWrappedList();
        // Children exist only for rows on screen and are counted from the first visible one:
        // position 5 with first visible 3 is child 2.
        return ((WrapperView) list.getChildAt(position - list.getFirstVisiblePosition())).getItem();
    }

    public static List<String> labels(AppListAdapter adapter) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to AppInfo, and the labels are read in adapter order.
            labels.add(((com.talnodor.swapps.addones.AppInfo) adapter.getItem(i)).label);
        }
        return labels;
    }
}
