/*
 * Floating edge overlay with a small active spot that opens a slide-in drawer of apps when
 * touched. Touch and key callbacks drive the drawerOpen flag: a release inside the spot calls
 * openDrawer, and a touch outside while open, or Back, calls closeDrawer. openDrawer hides
 * launchView and shows drawerView, closeDrawer shows launchView again, and either can animate the
 * slide. Most settings come from the default shared preferences. setupLayout sets
 * horizontalGravity, which the close buttons and slide directions then rely on. The loaders build
 * AppInfo lists from saved starred slots, recent tasks and launcher activities, while reloadItems
 * hands list filling to AppListLoaderTask.
 */
package com.talnodor.swapps;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.talnodor.swapps.addones.AppInfo;
import com.talnodor.swapps.addones.AppType;
import com.talnodor.swapps.addones.EntryKind;
import com.talnodor.swapps.addones.IconUtils;
import com.talnodor.swapps.addones.LaunchInfo;
import com.talnodor.swapps.addones.OverlayService;
import com.talnodor.swapps.addones.OverlayView;
import com.talnodor.swapps.addones.WidgetDisplayActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwappsView extends OverlayView {
    View listLayout;
    View launchView;
    private View drawerView;
    private OverlayService overlayService;
    /**
     * Tracks whether the drawer is showing; touch and key handlers check it to choose between
     * opening, closing and ignoring.
     */
    private boolean drawerOpen = false;
    SharedPreferences prefs;
    /**
     * Static, so one list is shared by every SwappsView instance.
     */
    public static ArrayList<AppInfo> allItems;
    /**
     * isAppStarred reads this list to filter recents; it stays null until assigned.
     */
    public ArrayList<AppInfo> starredItems;
    public ArrayList<AppInfo> recentItems;
    /**
     * Keeps the service for the vibrator lookup in onTouchDown.
     */
    public SwappsView(OverlayService context) {
        super(context, R.layout.overlay, 1);
        overlayService = context;
    }

    @Override
    public int getGravity() {
        return Gravity.RIGHT | Gravity.TOP;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onInflateView() {
        // prefs must be set before setupLayout and the list setup below, all of which read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getService());
        // launchView has to be found first because setupLayout resizes it.
        launchView = findViewById(R.id.launchView);
        setupLayout();
        // drawerView is looked up before the close-button and promo setup, which both search
        // inside it.
        drawerView = findViewById(R.id.swapps_pad);

        StickyListHeadersListView myList = (StickyListHeadersListView) drawerView.findViewById(R.id.mylist);
        // With quickscroll off, the fast scroller is disabled; when it is on, KitKat and later
        // also keep it always visible.
        if (!prefs.getBoolean("enable_quickscroll", true)) {
            myList.setFastScrollEnabled(false);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                myList.setFastScrollAlwaysVisible(true);
            }
        }

        setupCloseButtons();

        setupPromoLayout();


        styleListLayout();
        // Passes true as reloadRecents on this first fill, unlike openDrawer, which passes false.
        reloadItems(true);
    }

    private void styleListLayout() {
        View listLayoutHolder = findViewById(R.id.list_layout_holder);
        listLayout = findViewById(R.id.list_layout);
        // The background falls back to the jb_bg color when no color was saved.
        listLayoutHolder.setBackgroundColor(prefs.getInt("background_color", getResources().getColor(R.color.jb_bg)));
        // A pad_width of 0 keeps the layout's own width; any other value is doubled and applied as
        // the width, so 150 gives 300.
        int padWidth = prefs.getInt("pad_width", 0);
        if (padWidth != 0) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) listLayoutHolder.getLayoutParams();
            linearLayoutParams.width = padWidth * 2;
            listLayoutHolder.setLayoutParams(linearLayoutParams);
        }
    }

    private void setupCloseButtons() {
        View closeDrawerViewBtn;

        // Relies on horizontalGravity from setupLayout. A left-edge spot gets its close strip and
        // optional close button on the right side, and any other position gets them on the left.
        if (horizontalGravity == Gravity.LEFT) {
            closeDrawerViewBtn = drawerView.findViewById(R.id.close_drawer_view_right);
            if (prefs.getBoolean("close_button", false)) {
                findViewById(R.id.close_button_right).setVisibility(View.VISIBLE);
            }
        } else {
            closeDrawerViewBtn = drawerView.findViewById(R.id.close_drawer_view_left);
            if (prefs.getBoolean("close_button", false)) {
                findViewById(R.id.close_button_left).setVisibility(View.VISIBLE);
            }
        }
        // The chosen close strip is always shown and wired to a SwappsViewClickListener. The extra
        // close button appears only when close_button is true.
        closeDrawerViewBtn.setVisibility(View.VISIBLE);
        closeDrawerViewBtn.setOnClickListener(new SwappsViewClickListener(this));
    }

    private void setupPromoLayout() {
        View promotionLayout = drawerView.findViewById(R.id.appbrain_layout);
        promotionLayout.setOnClickListener(new ActivityLaunchClickListener(this));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getService());
        boolean isDonate = prefs.getBoolean("is_donated_version", false);
        // The promotion layout is always hidden
        if (true || isDonate || prefs.getBoolean("promotion_unlocked", false)) {
            promotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static highlight of the active spot: green when state is true, transparent otherwise. It is
     * also the path taken before Honeycomb.
     */
    public void setLaunchHighlight(boolean state) {
        if (state) {
            launchView.setBackgroundColor(Color.GREEN);
        } else {
            launchView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    /**
     * Last state passed to animateHighlight.
     */
    boolean flashing;
    /**
     * On Honeycomb and later, animates the spot's background over 5000 ms through six colors,
     * ending green when state is true and transparent when false. Older versions set that end
     * color directly.
     */
    @SuppressLint("NewApi")
    public void animateHighlight(boolean state) {
        flashing = state;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator anim;
            if (flashing) {
                anim = ObjectAnimator
                        .ofObject(launchView, "backgroundColor", new ArgbEvaluator(), Color.TRANSPARENT, Color.GREEN, Color.TRANSPARENT, Color.GREEN, Color.TRANSPARENT, Color.GREEN);
            } else {
                anim = ObjectAnimator
                        .ofObject(launchView, "backgroundColor", new ArgbEvaluator(), Color.GREEN, Color.TRANSPARENT, Color.GREEN, Color.TRANSPARENT, Color.GREEN, Color.TRANSPARENT);
            }
            anim.setDuration(5000);
            anim.start();
            anim.addListener(new HighlightAnimatorListener(this));
        } else {
            setLaunchHighlight(flashing);
        }
    }

    @Override
    protected void setupLayout() {
        // Loads prefs here too, in case setupLayout runs while the field is still null.
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(getService());
        // The spot size is saved in dp (defaults 12 wide and 150 tall) and goes through adjustSize
        // before conversion.
        int triggerWidthDp = adjustSize(prefs.getInt("active_spot_width", 12));
        int triggerHeightDp = adjustSize(prefs.getInt("active_spot_height", 150));
        String defaultLocation = getResources().getStringArray(
                R.array.pref_active_spot_location_list_titles)[0];
        String[] gravityOptions = getResources().getStringArray(
                R.array.pref_active_spot_gravity_list_titles);
        // Only the first location title maps to LEFT; any other saved string maps to RIGHT.
        horizontalGravity = prefs
                .getString("active_spot_location", defaultLocation)
                .equals(defaultLocation) ? Gravity.LEFT : Gravity.RIGHT;
        int verticalGravity;
        // The first gravity title gives CENTER, the second gives TOP, and anything else gives
        // BOTTOM.
        if (prefs.getString("active_spot_gravity", gravityOptions[0]).equals(
                gravityOptions[0]))
            verticalGravity = Gravity.CENTER;
        else if (prefs.getString("active_spot_gravity", gravityOptions[0])
                .equals(gravityOptions[1]))
            verticalGravity = Gravity.TOP;
        else
            verticalGravity = Gravity.BOTTOM;

        Resources r = getResources();
        // applyDimension multiplies dp by the display density, so an adjusted width of 12 at
        // density 2.0 gives 24.0, which the int cast makes 24 px.
        float pxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                triggerWidthDp, r.getDisplayMetrics());
        float pxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                triggerHeightDp, r.getDisplayMetrics());
        ViewGroup.LayoutParams params = launchView.getLayoutParams();
        params.height = (int) pxHeight;
        params.width = (int) pxWidth;
        launchView.setLayoutParams(params);
        // Combines both axes; for example, the default location and gravity titles give LEFT |
        // CENTER.
        setLayoutGravity(horizontalGravity | verticalGravity);
    }

    /**
     * Slides a view horizontally from x1 to x2 over half the animation_speed preference, so the
     * default 450 gives 225 ms, and gives the end handling to a SlideOutAnimationListener for that
     * view.
     */
    public void animateSlide(View view, long x1, long x2) {
        double percent = 0.5;
        int speed = prefs.getInt("animation_speed", 450);
        long duration = (long) (speed * percent);
        TranslateAnimation anim = new TranslateAnimation(x1, x2, 0, 0);
        anim.setDuration(duration);
        anim.setAnimationListener(new SlideOutAnimationListener(this, view));
        view.startAnimation(anim);
    }

    /**
     * The same half-speed horizontal slide, but the view is made visible at once, and a
     * SlideInAnimationListener is attached only when scroll_animation is anything other than "0".
     */
    public void slideAndShow(View view, long x1, long x2) {
        double percent = 0.5;
        int speed = prefs.getInt("animation_speed", 450);
        long duration = (long) (speed * percent);
        TranslateAnimation anim = new TranslateAnimation(x1, x2, 0, 0);
        anim.setDuration(duration);
        if (!prefs.getString("scroll_animation", "1").equals("0")) {
            anim.setAnimationListener(new SlideInAnimationListener(this));
        }
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    protected void openDrawer() {
        setExpanded(true);
        reloadItems(false);
        StickyListHeadersListView lv = (StickyListHeadersListView) drawerView
                .findViewById(R.id.mylist);
        // Jumps the list back to the top each time the drawer opens.
        lv.setSelection(0);
        if (prefs.getBoolean("launch_animation", true)) {
            // The drawer starts one full width off-screen on the spot's side (negative for the
            // left edge) and slides to 0.
            if (horizontalGravity == Gravity.LEFT)
                slideAndShow(drawerView, -drawerView.getWidth(), 0);
            else
                slideAndShow(drawerView, drawerView.getWidth(), 0);
        }
        // Visibility is switched after the animation starts, so launchView is hidden and the
        // drawer shown right away whether or not an animation runs.
        launchView.setVisibility(View.GONE);
        drawerView.setVisibility(View.VISIBLE);
        drawerOpen = true;
    }

    public boolean closeDrawer() {
        setExpanded(false);
        // With launch_animation on, the drawer is slid out toward the spot's edge and not hidden
        // by this method; with it off, the drawer is hidden at once.
        if (prefs.getBoolean("launch_animation", true)) {
            if (horizontalGravity == Gravity.LEFT)
                animateSlide(drawerView, 0, -drawerView.getWidth());

            else
                animateSlide(drawerView, 0, drawerView.getWidth());
        } else
            drawerView.setVisibility(View.GONE);
        launchView.setVisibility(View.VISIBLE);
        drawerOpen = false;
        // Always true, so onTouchOutside reports a handled touch whenever the drawer was open.
        return true;
    }

    @Override
    protected void onTouchMove(MotionEvent ev) {
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        // Opens only on a release inside launchView while the drawer is closed; other releases are
        // ignored.
        if (!drawerOpen
                && isInsideView(launchView, (int) event.getX(),
                (int) event.getY())) {
            openDrawer();
        }
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        // A 50 ms vibration on press, only while the drawer is closed and haptic_feedback is not
        // turned off.
        if (!drawerOpen && prefs.getBoolean("haptic_feedback", true)) {
            ((Vibrator) overlayService.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(50);
        }
    }

    @Override
    protected boolean onTouchOutside(MotionEvent event) {
        // Short-circuit: closeDrawer runs only when drawerOpen is true, and otherwise the method
        // returns false.
        return drawerOpen && closeDrawer();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-up only and is always consumed, calling closeDrawer even when the
        // drawer is already closed. Other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    closeDrawer();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    ArrayList<AppInfo> loadStarredApps(Context context) {
        ArrayList<AppInfo> starredItems = new ArrayList<AppInfo>();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The slot count is stored as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException.
        int numberOfStarredApps = Integer.parseInt(prefs.getString("starred_applications", "3"));
        for (int i = 0; i < numberOfStarredApps; i++) {
            AppInfo item = loadStarredApp(i, prefs);
            // A slot that cannot be loaded becomes a STARREDEMPTY placeholder with the add icon
            // and its index, so the result holds one entry per slot.
            if (item == null) {
                item = new AppInfo();
                item.type = AppType.STARREDEMPTY;
                item.setIcon(IconUtils.toBitmap(context, getResources().getDrawable(android.R.drawable.ic_menu_add)));
                item.label = getResources().getString(R.string.add_app);
                item.position = i;

            }
            starredItems.add(item);
        }
        return starredItems;
    }

    private AppInfo loadStarredApp(int position, SharedPreferences prefs) {
        PackageManager pm = getService().getPackageManager();
        // Each slot i keeps the package under starred_i and the class under starred_class_i, which
        // may instead hold a widget or shortcut marker.
        String packageName = prefs.getString("starred_" + position, "");
        String className = prefs.getString("starred_class_" + position, "");
        ApplicationInfo appInfo;
        PackageInfo packageInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package cannot be found, which loadStarredApps turns into a
            // placeholder.
            return null;
        }

        AppInfo item = new AppInfo();
        // Widget slots open WidgetDisplayActivity with the slot position as an extra and are
        // labelled with the saved starred_name_i.
        if (className.equals("widget_identifier")) {
            item.packageName = packageName;
            item.setIcon(IconUtils.toBitmap(getService(), appInfo.loadIcon(pm)));
            item.label = prefs.getString("starred_name_" + position, "");
            Intent intent = new Intent(getService(),
                    WidgetDisplayActivity.class);
            intent.putExtra("position", position);
            item.intent = intent;
            item.kind = EntryKind.WIDGET;
        } else if (className.equals("shortcut_identifier")) {
            Gson gson = new Gson();
            String shortcut = prefs.getString("saved_shortcut_" + position, "");
            // A shortcut slot with no saved JSON gives null, like a missing package.
            if (shortcut.isEmpty()) {
                return null;
            } else {
                LaunchInfo launchInfo = gson.fromJson(shortcut, LaunchInfo.class);
                item.packageName = packageName;
                item.shortcutPosition = position;

                // A cached icon for the slot wins over the app icon.
                Bitmap cached = IconUtils.loadCachedIcon(getService(), position);
                item.setIcon(cached == null ? IconUtils.toBitmap(getService(), appInfo.loadIcon(pm)) : cached);
                // The label is read from LaunchInfo's packageName field and the intent URI from
                // its label field.
                item.label = launchInfo.packageName;
                try {
                    item.intent = Intent.parseUri(launchInfo.label, 0);
                } catch (URISyntaxException e) {
                    // A bad URI is printed and leaves item.intent unset by this branch.
                    e.printStackTrace();
                }
                item.kind = EntryKind.SHORTCUT;
            }
        } else {
            item.packageName = packageName;
            item.label = appInfo.loadLabel(pm).toString();
            item.setIcon(IconUtils.toBitmap(getService(), appInfo.loadIcon(pm)));
            // With no class saved, the package's default launch intent is used. Otherwise an
            // explicit component intent is built, and that activity's own icon and label replace
            // the app's when the activity is found.
            if (className.equals("")) {
                item.intent = pm.getLaunchIntentForPackage(packageName);
            } else {
                item.intent = new Intent().setComponent(new ComponentName(
                        packageName, className));
                item.className = className;

                try {
                    ActivityInfo activityInfo = pm.getActivityInfo(item.intent.getComponent(),
                            PackageManager.GET_META_DATA);
                    item.setIcon(IconUtils.toBitmap(getService(), activityInfo.loadIcon(pm)));
                    item.label = activityInfo.loadLabel(pm).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        // Every non-null result is marked STARRED with its slot position and the package's
        // version.
        item.versionName = packageInfo.versionName;
        item.versionCode = packageInfo.versionCode;
        item.type = AppType.STARRED;
        item.position = position;
        return item;
    }


    /**
     * True only when starredItems holds an APP entry with this package; null starredItems gives
     * false.
     */
    private boolean isAppStarred(String packageName) {
        if (starredItems != null) {
            for (AppInfo appInfo : starredItems) {
                if (appInfo.kind == EntryKind.APP && appInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    ArrayList<AppInfo> loadRecentApps(Context context) {
        ArrayList<AppInfo> recentItems = new ArrayList<AppInfo>();
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(getService());
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 20 recent tasks, skipping unavailable ones.
        List<ActivityManager.RecentTaskInfo> recentTasks = am
                .getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        int numberOfRunningApps = Integer.parseInt(prefs.getString("recent_applications", "5"));

        // From Lollipop on, the limit is forced to 0, so the loop breaks at its first check and
        // the list comes back empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            numberOfRunningApps = 0;
        }

        for (ActivityManager.RecentTaskInfo recentTask : recentTasks) {
            // Stops once the list reaches the recent_applications count (default 5); skipped tasks
            // do not count toward it.
            if (recentItems.size() == numberOfRunningApps) {
                break;
            }
            // Home screens and activities whose class name contains InstalledAppDetailsTop are
            // left out.
            if (recentTask.baseIntent.hasCategory(Intent.CATEGORY_HOME)) {
                continue;
            } else {
                if (recentTask.baseIntent.getComponent().getClassName().contains("InstalledAppDetailsTop")) {
                    continue;
                }
            }
            AppInfo item = new AppInfo();
            item.packageName = recentTask.baseIntent.getComponent()
                    .getPackageName();
            // When exclude_starred_recents is true, packages already starred as APP entries are
            // dropped.
            if (prefs.getBoolean("exclude_starred_recents", false) && isAppStarred(item.packageName)) {
                continue;
            }

            item.className = recentTask.baseIntent.getComponent().getClassName();

            item.intent = new Intent(recentTask.baseIntent);
            try {
                item.label = pm.getApplicationLabel(
                        pm.getApplicationInfo(item.packageName, 0)).toString();
                item.versionName = pm.getPackageInfo(item.packageName, 0).versionName;
                item.versionCode = pm.getPackageInfo(item.packageName, 0).versionCode;
                item.setIcon(IconUtils
                        .toBitmap(getService(), pm.getApplicationIcon(item.packageName)));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can no longer be found is skipped rather than added half-filled.
                continue;
            }

            try {
                // The task activity's own icon and label, when found, replace the app-level ones
                // set just above.
                ActivityInfo activityInfo = pm.getActivityInfo(
                        recentTask.baseIntent.getComponent(), PackageManager.GET_META_DATA);
                item.setIcon(IconUtils.toBitmap(getService(), activityInfo.loadIcon(pm)));
                item.label = activityInfo.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            item.type = AppType.RUNNING;
            recentItems.add(item);
        }
        return recentItems;
    }

    private ArrayList<String> getHiddenApps() {
        ArrayList<String> hiddenItems = new ArrayList<String>();
        Gson gson = new Gson();

        // Stored as a JSON list of class name and package name joined with no separator; an empty
        // preference means nothing is hidden.
        String hiddenApps = prefs.getString("hidden_apps_list", "");
        if (!hiddenApps.isEmpty()) {
            // Gson fills a raw ArrayList here, so contains() below matches only when the JSON
            // holds strings.
            hiddenItems = gson.fromJson(hiddenApps, ArrayList.class);
        }
        return hiddenItems;
    }

    ArrayList<AppInfo> loadAllApps(Context context) {
        ArrayList<AppInfo> allItems = new ArrayList<AppInfo>();
        ArrayList<String> hiddenItems = getHiddenApps();
        // Collects every activity that answers a MAIN intent in the LAUNCHER category, so one
        // package can yield several entries.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List apps = pm.queryIntentActivities(mainIntent, 0);
        Iterator iter = apps.iterator();
        while (iter.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) iter.next();
            AppInfo item = new AppInfo();
            item.label = resolveInfo.loadLabel(pm).toString();
            item.packageName = resolveInfo.activityInfo.packageName;
            item.setIcon(IconUtils.toBitmap(getService(),
                    resolveInfo.loadIcon(pm)));
            item.className = resolveInfo.activityInfo.name;
            item.intent = new Intent()
                    .setComponent(new ComponentName(item.packageName,
                            item.className));
            // A missing package info leaves the version fields at their defaults, and the entry is
            // still kept.
            try {
                PackageInfo pInfo = pm.getPackageInfo(
                        item.packageName, 0);
                item.versionName = pInfo.versionName;
                item.versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            item.type = AppType.REGULAR;
            // The hidden check uses the same class+package concatenation that getHiddenApps
            // stores.
            if (!hiddenItems.contains(item.className + item.packageName)) {
                allItems.add(item);
            }

        }
        // The result is sorted by label, ignoring case.
        return sortByLabel(allItems);
    }

    /**
     * Three-way quicksort on label, ignoring case, around the middle element. Smaller and larger
     * labels are sorted recursively and joined as less, equal, more, and equal labels keep their
     * input order. Lists of size 0 or 1 come back as the same object, and larger ones as a new
     * list. Example: labels b, A, c pick A at index 1, give less [], equal [A], more [b, c], and
     * return A, b, c.
     */
    public static ArrayList<AppInfo> sortByLabel(ArrayList<AppInfo> list) {
        if (list.size() > 1) {
            int size = list.size();
            int index = size / 2;
            ArrayList<AppInfo> less = new ArrayList<AppInfo>();
            ArrayList<AppInfo> more = new ArrayList<AppInfo>();
            ArrayList<AppInfo> equal = new ArrayList<AppInfo>();
            for (AppInfo item : list) {
                if (item.label.compareToIgnoreCase(list.get(index).label) > 0) {
                    more.add(item);
                } else if (item.label.compareToIgnoreCase(list.get(index).label) < 0) {
                    less.add(item);
                } else {
                    equal.add(item);
                }
            }
            less = sortByLabel(less);
            less.addAll(equal);
            more = sortByLabel(more);
            list = new ArrayList<AppInfo>();
            for (AppInfo item : less) {
                list.add(item);
            }
            for (AppInfo item : more) {
                list.add(item);
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * Starts a new AppListLoaderTask for the drawer on each call and passes the flag through as
     * reloadRecents.
     */
    public void reloadItems(boolean reloadRecents) {
        (new AppListLoaderTask(this, drawerView, reloadRecents))
                .execute();
    }

}
