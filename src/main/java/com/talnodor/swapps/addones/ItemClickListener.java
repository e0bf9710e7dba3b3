/*
 * Handles a tap on a row by its type: REGULAR and STARRED rows use the normal launch, RUNNING rows
 * use the fallback launch, and STARREDEMPTY opens slot selection. Any exception becomes a long
 * error toast, and the drawer closes afterwards in every case.
 */
package com.talnodor.swapps.addones;

import android.view.View;
import android.widget.Toast;

import com.talnodor.swapps.R;

class ItemClickListener implements View.OnClickListener {

    /**
     * The index is fixed when the row is bound; getView makes a new listener on every bind, so a
     * recycled view always acts on its current row.
     */
    private final int position;
    final AppListAdapter adapter;

    ItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        try {
            if (adapter.items[position].type == AppType.REGULAR || adapter.items[position].type == AppType.STARRED) {
                adapter.launchApp(position);
            } else {
                if (adapter.items[position].type == AppType.RUNNING) {
                    adapter.launchFallback(position);
                } else {
                    if (adapter.items[position].type == AppType.STARREDEMPTY) {
                        adapter.openSelection(position);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(adapter.swappsView.getService(), adapter.swappsView.getService().getResources().getString(R.string.error_launch_app), Toast.LENGTH_LONG).show();
        }

        adapter.swappsView.closeDrawer();
    }
}
