/*
 * animateIn uses this for scroll_animation 0, so an animation object still runs for the set
 * duration without moving the row.
 */
package com.talnodor.swapps.addones;

import android.view.animation.Animation;

/**
 * Animation that applies no transformation.
 */
class NoOpAnimation extends Animation {
    final AppListAdapter adapter;

    NoOpAnimation(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
