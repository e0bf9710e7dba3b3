/*
 * Maps the action ids set in buildMenu to adapter actions on the row index captured when the
 * listener was made. An id outside 1 to 5 does nothing, and the drawer closes after every
 * selection.
 */
package com.talnodor.swapps.addones;

import net.londatiga.android.QuickAction;

class MenuItemClickListener implements QuickAction.OnActionItemClickListener {

    private final int position;
    final AppListAdapter adapter;

    MenuItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        // Dispatch uses actionId; pos, the item's index in the menu, is not used.
        switch (actionId) {
            case 1:
                // Clear
                adapter.unstar(position);
                break;

            case 2:
                // Modify
                adapter.openSelection(position);
                break;

            case 3:
                // Kill
                adapter.killProcess(position);
                break;

            case 4:
                // Settings
                adapter.openAppSettings(position);
                break;

            case 5:
                // Reorder
                adapter.openReorder(position);
                break;
        }

        adapter.swappsView.closeDrawer();
    }
}
