/*
 * Sets the drawer view to GONE when its slide-out animation ends, so the hidden drawer neither
 * takes layout space nor receives touches; start and repeat events need nothing.
 */
package com.talnodor.swapps;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the drawer once it has slid out.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
    final SwappsView swappsView;
    private final View view;

    SlideOutAnimationListener(SwappsView swappsView, View view) {
        this.swappsView = swappsView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
