/*
 * Lets the user fill the slot given by the "position" extra with a shortcut or a widget, and saves
 * it under slot-suffixed keys in default shared preferences. The list offers application, shortcut
 * and widget types, and clicks go to SelectionItemClickListener. A shortcut goes through
 * pickShortcut, request 8 and saveShortcut, which stores a LaunchInfo JSON, an icon file and
 * "starred_" keys, then finishes. A widget id is allocated in pickWidget and the pick returns as
 * request 9; handleWidgetPick then either launches the widget's configure activity (request 5) or
 * saves directly. A cancelled pick or configure deletes the allocated id.
 */
package com.talnodor.swapps;

import android.app.Activity;
import android.app.ListActivity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talnodor.swapps.addones.AppEntry;
import com.talnodor.swapps.addones.LaunchInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SelectionActivity extends ListActivity {
    /**
     * The slot index. It suffixes every preference key and the "BITMAP_" icon file written here,
     * for example slot 3 gives "saved_shortcut_3" and "BITMAP_3".
     */
    int position;
    AppWidgetHost widgetHost;
    private AppWidgetManager widgetManager;
    boolean ready = false;
    boolean promotionUnlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras. getInt gives 0 when "position" itself is absent.
        position = bundle.getInt("position");
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean is_donated_version = preferences.getBoolean("is_donated_version", false);
        ready = true;
        promotionUnlocked = preferences.getBoolean("promotion_unlocked", false);

        this.widgetManager = AppWidgetManager.getInstance(this);
        // Widget ids are allocated and deleted through this host. startListening here is paired
        // with stopListening in onDestroy.
        widgetHost = new AppWidgetHost(this, 2037);
        widgetHost.startListening();

        Resources r = getResources();

        String[] typeStrings = {r.getString(R.string.selection_applications),
                                r.getString(R.string.selection_shortcuts),
                                r.getString(R.string.selection_widgets)};

        final Drawable[] icons = {r.getDrawable(R.drawable.ic_apps),
                            r.getDrawable(R.drawable.ic_shortcut),
                            r.getDrawable(R.drawable.ic_widget),
                            r.getDrawable(R.drawable.ic_folder)};

        ListAdapter adapter = new SelectionListAdapter(this, this, R.layout.list_item_row, typeStrings, icons);
        setListAdapter(adapter);

        ListView lv = getListView();
        lv.setOnItemClickListener(new SelectionItemClickListener(this));

    }

    final void pickShortcut() {
        Bundle bundle = new Bundle();

        ArrayList<String> shortcutNames = new ArrayList<String>();
        bundle.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, shortcutNames);

        ArrayList<ShortcutIconResource> shortcutIcons = new ArrayList<ShortcutIconResource>();
        shortcutIcons.add(ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
        bundle.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcons);

        // The chooser wraps ACTION_CREATE_SHORTCUT, so the user picks an app that offers
        // shortcuts. The result returns with request code 8.
        Intent pickIntent = new Intent(Intent.ACTION_CHOOSER);
        Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        pickIntent.putExtra(Intent.EXTRA_INTENT, shortcutIntent);
        pickIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.app_name));
        pickIntent.putExtras(bundle);
        startActivityForResult(pickIntent, 8);
    }

    protected void pickWidget() {
        // The id is allocated before the picker opens, so every cancel path has to delete it
        // again.
        int appWidgetId = this.widgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);


        ArrayList<Parcelable> customAppWidgetInfos = new ArrayList<Parcelable>();
        Bundle b = new Bundle();
        b.putString("custom_widget", "search_widget");
        customAppWidgetInfos.add(b);
        // handleWidgetPick later looks for this "custom_widget" value of "search_widget" in the
        // returned extras.
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customAppWidgetInfos);

        startActivityForResult(pickIntent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", requestCode + ", " + resultCode + ", " + data);
        // Request codes used here: 8 is a shortcut pick, 9 a widget pick, and 5 a widget configure
        // result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    saveShortcut(data);
                    break;
                case 9:
                    handleWidgetPick(data);
                    break;
                case 5:
                    saveWidget(data);
                    break;
            }
        } else {
            // A cancelled widget pick or configure releases the allocated id read from the result.
            // -1 means no id was returned, so nothing is deleted.
            if ((requestCode == 9 || requestCode == 5) && resultCode == Activity.RESULT_CANCELED && data != null) {
                //This means we need to delete the app widget!!
                int i = data.getIntExtra("appWidgetId", -1);
                if (i != -1) {
                    widgetHost.deleteAppWidgetId(i);

                }
            }

        }
    }

    private void saveShortcut(Intent data) {
        Bundle extras = data.getExtras();
        Intent intent = (Intent) extras.get(Intent.EXTRA_SHORTCUT_INTENT);
        String name = extras.getString(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = (Bitmap) extras.get(Intent.EXTRA_SHORTCUT_ICON);
        String packageName = this.getPackageName();
        //Handle if is an intent resource
        if (bitmap == null) {
            Parcelable parcelable = extras.getParcelable(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (parcelable != null && parcelable instanceof ShortcutIconResource) {
                ShortcutIconResource res = ((ShortcutIconResource) parcelable);
                // The stored package switches to the icon's package even if loading the drawable
                // then fails.
                packageName = res.packageName;
                try {
                    Resources r = this.getPackageManager().getResourcesForApplication(res.packageName);
                    if (r != null) {
                        // getIdentifier with null type and package needs a fully qualified
                        // resource name. A drawable that is not a BitmapDrawable ends in the
                        // ClassCastException caught below, leaving bitmap null.
                        bitmap = ((BitmapDrawable) r.getDrawable(r.getIdentifier(res.resourceName, null, null))).getBitmap();
                    }
                } catch (NameNotFoundException | Resources.NotFoundException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        com.google.gson.Gson gson = new com.google.gson.Gson();
        LaunchInfo info = new LaunchInfo();
        // The LaunchInfo fields are filled crosswise: packageName holds the shortcut name, label
        // the intent URI from toUri(0), and className the package. Anything reading
        // "saved_shortcut_" keys must use the same mapping.
        info.packageName = name;
        info.label = intent.toUri(0);
        info.className = packageName;
        if (bitmap != null) {
            this.saveShortcutIcon(bitmap);
        } else {
            // Drop the icon of the slot's earlier shortcut, so the app's icon shows instead.
            deleteFile("BITMAP_" + position);
        }
        String json = gson.toJson(info);
        editor.putString("saved_shortcut_" + position, json);

        editor.putString("starred_" + position, info.className);
        // The "shortcut_identifier" marker tells readers of this slot that it holds a shortcut
        // rather than a "widget_identifier" entry.
        editor.putString("starred_class_" + position, "shortcut_identifier");
        editor.putString("starred_name_" + position, info.packageName);
        editor.commit();
        this.finish();
    }

    private void saveShortcutIcon(Bitmap bitmap) {
        try {
            FileOutputStream fOut = openFileOutput("BITMAP_" + position, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void saveWidget(Intent data) {

        AppEntry entry = new AppEntry();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        com.google.gson.Gson gson = new com.google.gson.Gson();

        // Here entry.position holds the widget id, not the slot, which is carried only by the key
        // suffix.
        entry.position = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        AppWidgetProviderInfo info = widgetManager.getAppWidgetInfo(entry.position);

        // action stays null unless the result carries a "custom_widget" extra.
        entry.action = data.getExtras().getString("custom_widget");
        entry.label = info.label;
        entry.packageName = info.provider.getPackageName();
        String json = gson.toJson(entry);
        editor.putString("saved_widget_" + position, json);
        editor.commit();

        // The starred keys are committed one by one, after the widget JSON has already been
        // committed.
        prefs.edit().putString("starred_" + this.position, entry.packageName).commit();
        prefs.edit().putString("starred_class_" + this.position, "widget_identifier").commit();
        prefs.edit().putString("starred_name_" + this.position, entry.label).commit();

        this.finish();
    }

    private void handleWidgetPick(Intent data) {
        Bundle extras = data.getExtras();
        // -1 is used when the result carries no widget id.
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String custom = extras.getString("custom_widget");

        // Choosing the search entry releases the id and saves nothing, and the activity stays
        // open.
        if ("search_widget".equals(custom)) {
            widgetHost.deleteAppWidgetId(appWidgetId);
        } else {
            // A widget with a configure activity is sent there with request 5. Otherwise the pick
            // data is fed straight back as a request 5 success, so saveWidget reads the id from
            // the pick result.
            AppWidgetProviderInfo appWidget = widgetManager.getAppWidgetInfo(appWidgetId);

            if (appWidget.configure != null) {
                // Launch over to configure widget, if needed
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(appWidget.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                startActivityForResult(intent, 5);
            } else {
                // Otherwise just add it
                onActivityResult(5, Activity.RESULT_OK, data);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A NullPointerException here is caught and logged, for example when onCreate stopped
        // before the host was created.
        try {
            widgetHost.stopListening();
        } catch (NullPointerException ex) {
            Log.w("lockscreen destroy",
                    "problem while stopping AppWidgetHost during Lockscreen destruction", ex);
        }
    }

}
