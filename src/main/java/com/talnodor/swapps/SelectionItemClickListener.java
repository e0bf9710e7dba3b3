/*
 * Handles a tap in the slot-kind list. Row 0 lets the user pick any launchable app for the slot at
 * activity.position. The other rows go to the activity's shortcut or widget picker only when the
 * promotion is unlocked or is_donated_version is set; otherwise they show a toast. The chosen app
 * is written to preferences and the screen closes.
 */
package com.talnodor.swapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

/**
 * 0 applications: the picked app fills the slot; 1 shortcuts and 2 widgets, for the donated or
 * promotion-unlocked version only.
 */
class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    final SelectionActivity activity;

    SelectionItemClickListener(SelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applications need no premium check, so this row returns before it.
        if (position == 0) {
            pickApplication();
            return;
        }
        // Either source of premium is enough; is_donated_version counts as false when it was never
        // stored.
        boolean premium = activity.promotionUnlocked || PreferenceManager
                .getDefaultSharedPreferences(activity).getBoolean("is_donated_version", false);
        if (!premium) {
            Toast.makeText(activity, R.string.description_limit, Toast.LENGTH_LONG).show();
        } else if (position == 1) {
            activity.pickShortcut();
        } else {
            // Any position other than 0 and 1 opens the widget picker.
            activity.pickWidget();
        }
    }

    /**
     * Lists the launchable apps by label; the chosen one is stored as starred_<slot> (package) and
     * starred_class_<slot> (activity), and the screen closes.
     */
    private void pickApplication() {
        final PackageManager pm = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity that answers MAIN with LAUNCHER, so one package can appear more than
        // once.
        final List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        // apps itself is sorted, so labels and apps stay in step: index which in the dialog is
        // index which in apps.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.selection_applications)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With position 2, for example, the picked app's package goes to starred_2
                        // and its activity to starred_class_2.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putString("starred_" + activity.position, apps.get(which).activityInfo.packageName)
                                .putString("starred_class_" + activity.position, apps.get(which).activityInfo.name)
                                .commit();
                        activity.finish();
                    }
                })
                .show();
    }
}
