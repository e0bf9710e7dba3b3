package com.talnodor.swapps;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Loads the installed apps, then lists their labels with a check box each and ticks the hidden
 * ones.
 */
class HiddenAppsLoaderTask extends AsyncTask<Void, Void, Void> {
    final HiddenAppsActivity activity;

    HiddenAppsLoaderTask(HiddenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.loadInstalledApps();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_multiple_choice, activity.getAppLabels());
        activity.appList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        activity.appList.setAdapter(activity.adapter);
        activity.restoreCheckedItems();
    }
}
