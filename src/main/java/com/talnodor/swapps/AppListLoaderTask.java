package com.talnodor.swapps;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.talnodor.swapps.addones.AppInfo;
import com.talnodor.swapps.addones.AppListAdapter;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Loads the starred slots, the recent apps (kept as they were unless reloadRecents) and all apps,
 * then shows them in the drawer's list: starred first, or recents first with recents_top.
 */
class AppListLoaderTask extends AsyncTask<Void, Void, AppInfo[]> {
    private final SwappsView swappsView;
    private final View drawer;
    private final boolean reloadRecents;

    AppListLoaderTask(SwappsView swappsView, View drawer, boolean reloadRecents) {
        this.swappsView = swappsView;
        this.drawer = drawer;
        this.reloadRecents = reloadRecents;
    }

    @Override
    protected AppInfo[] doInBackground(Void... params) {
        Context context = swappsView.getService();
        // Starred first: the recents read them to leave starred apps out.
        swappsView.starredItems = swappsView.loadStarredApps(context);
        if (reloadRecents || swappsView.recentItems == null) {
            swappsView.recentItems = swappsView.loadRecentApps(context);
        }
        SwappsView.allItems = swappsView.prefs.getBoolean("all_apps", true)
                ? swappsView.loadAllApps(context) : new ArrayList<AppInfo>();

        ArrayList<AppInfo> items = new ArrayList<AppInfo>();
        if (swappsView.prefs.getBoolean("recents_top", false)) {
            items.addAll(swappsView.recentItems);
            items.addAll(swappsView.starredItems);
        } else {
            items.addAll(swappsView.starredItems);
            items.addAll(swappsView.recentItems);
        }
        items.addAll(SwappsView.allItems);
        return items.toArray(new AppInfo[items.size()]);
    }

    @Override
    protected void onPostExecute(AppInfo[] items) {
        StickyListHeadersListView list = (StickyListHeadersListView) drawer.findViewById(R.id.mylist);
        list.setAdapter(new AppListAdapter(swappsView, items));
    }
}
