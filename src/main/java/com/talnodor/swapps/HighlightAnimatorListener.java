package com.talnodor.swapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves the strip in the highlight state that the flashing ended on.
 */
class HighlightAnimatorListener extends AnimatorListenerAdapter {
    final SwappsView view;

    HighlightAnimatorListener(SwappsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setLaunchHighlight(view.flashing);
    }
}
