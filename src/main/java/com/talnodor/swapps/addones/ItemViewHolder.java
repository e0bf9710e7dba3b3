/*
 * Caches an item row's title and icon so a recycled row skips findViewById.
 */
package com.talnodor.swapps.addones;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView title;
    ImageView icon;

    final AppListAdapter adapter;

    ItemViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
