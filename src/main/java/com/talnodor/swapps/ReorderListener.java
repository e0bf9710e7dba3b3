/*
 * Drop handler that records a starred move on the activity, then mirrors it in the adapter.
 */
package com.talnodor.swapps;

class ReorderListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
    final StarredReorderActivity activity;
    
    ReorderListener(StarredReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // Example: drop(3, 1) passes true for the upward move, then takes item 3 out and
            // inserts it at 1.
            activity.moveStarredItem(from, to, from > to);
            String item = activity.adapter.getItem(from);
            activity.adapter.remove(item);
            activity.adapter.insert(item, to);
        }
    }
}
