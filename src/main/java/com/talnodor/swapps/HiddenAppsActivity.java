/*
 * Lets the user choose launcher activities to hide and stores the choice as a JSON string array
 * under "hidden_apps_list" in default shared preferences. onCreate starts HiddenAppsLoaderTask and
 * reads the stored list synchronously. appInfos, the label array from getAppLabels and the
 * ListView rows must share the same order, because saving and restoring checks both work by row
 * index. Each app is identified by its activity name joined directly to its package name, with no
 * separator.
 */
package com.talnodor.swapps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiddenAppsActivity extends Activity {


    ListView appList;
    Button saveButton;
    /**
     * Kept in sorted order; index i here is row i of appList.
     */
    ArrayList<HiddenAppComparator> appInfos = new ArrayList<HiddenAppComparator>();
    ArrayList<String> appLabels = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Stays empty when nothing has been saved yet.
     */
    ArrayList<String> hiddenApps = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_apps);
        appList = (ListView) findViewById(R.id.list);
        saveButton = (Button)findViewById(R.id.save_hiddens);
        new HiddenAppsLoaderTask(this).execute();
        loadHiddenApps();
        saveButton.setOnClickListener(new HiddenAppsButtonListener(this));
    }

    final void restartService() {
        stopService(new Intent(this, SwappsService.class));

        // The service is stopped first and restarted only when "enable_swapps" is true (default
        // true).
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_swapps", true)) {
            startService(new Intent(this, SwappsService.class));
        }
    }

    final void loadInstalledApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pm = this.getPackageManager();
        List<ResolveInfo> filteredLaunchables;
        // Returns one entry per launcher activity, so a package with two launcher activities gives
        // two rows.
        filteredLaunchables = pm.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo info : filteredLaunchables) {
            String packageString = info.activityInfo.packageName;
            String label = info.loadLabel(pm).toString();
            String activityName = info.activityInfo.name;
            appInfos.add(new HiddenAppComparator(this, label, activityName, packageString));
        }
        // The throwaway instance with empty fields acts only as the comparator for the sort.
        Collections.sort(appInfos, new HiddenAppComparator(this, "", "", ""));
    }

    /*
     * Save the checked list items as hidden apps
     */
    final void saveHiddenApps() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        ArrayList<String> hiddenList = new ArrayList<String>();
        int count = appList.getCount();
        SparseBooleanArray checkedPositions = appList.getCheckedItemPositions();
        for (int i = 0; i < count; i++) {
            // Positions that were never touched read as false.
            if (checkedPositions.get(i)) {
                // The key has no separator, for example activity "com.a.Main" with package "com.a"
                // gives "com.a.Maincom.a".
                hiddenList.add(appInfos.get(i).activityName + appInfos.get(i).packageName);
            }
        }
        com.google.gson.Gson g = new com.google.gson.Gson();
        String lists = g.toJson(hiddenList);
        editor.putString("hidden_apps_list", lists);
        // commit writes synchronously before the method returns.
        editor.commit();
    }

    private void loadHiddenApps() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        com.google.gson.Gson g = new com.google.gson.Gson();
        String s = prefs.getString("hidden_apps_list", "");
        // An empty string means no list has been stored, and hiddenApps keeps its empty default.
        if (!s.isEmpty()) {
            hiddenApps = g.fromJson(s, ArrayList.class);
        }
    }

    protected void restoreCheckedItems() {

        String combinedString;
        ArrayList<Integer> checkItems = new ArrayList<Integer>();
        // Loop through the installed applications and check those whose
        // activity and package names match a stored hidden app
        for (int index = 0; index < appInfos.size(); index++) {
            combinedString = (appInfos.get(index).activityName + appInfos.get(index).packageName);
            // A row is checked only when its combined key matches a stored entry exactly.
            if (hiddenApps.contains(combinedString)) {
                //Get the index of the ListView that needs to be set to checked
                checkItems.add(index);
            }
        }
        for (int index : checkItems) {
            appList.setItemChecked(index, true);
        }
    }

    final String[] getAppLabels() {
        for (HiddenAppComparator item : appInfos) {
            appLabels.add(item.label);
        }
        // Labels come out in appInfos order, so array index and row index line up.
        return appLabels.toArray(new String[appLabels.size()]);
    }

}
