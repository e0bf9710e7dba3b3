/*
 * Caches a header row's text and divider so a recycled header skips findViewById.
 */
package com.talnodor.swapps.addones;

import android.view.View;
import android.widget.TextView;

class HeaderViewHolder {
    TextView headerText;
    View divider;

    final AppListAdapter adapter;

    HeaderViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
