/*
 * On long press, plays a 200 ms pulse that grows the row to 110% around its centre, then opens the
 * adapter's quick-action menu anchored to the row.
 */
package com.talnodor.swapps.addones;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import net.londatiga.android.QuickAction;

class ItemLongClickListener implements View.OnLongClickListener {

    private final int position;
    final AppListAdapter adapter;

    ItemLongClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        // True tells Android the long press was consumed.
        boolean result = true;

        // Animate click
        Animation anim = new ScaleAnimation(
                1f, 1.1f,
                1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(200);
        v.startAnimation(anim);

        if (adapter.items[position].type == AppType.STARREDEMPTY) {
            // An empty starred slot shows no menu and returns false, so the long press is not
            // consumed and the tap can still go on to normal click handling.
            result = false;
        } else {
            QuickAction actSpotMenu = adapter.buildMenu(adapter.items[position].type, position);

            actSpotMenu.show(v);
        }

        return result;
    }
}
