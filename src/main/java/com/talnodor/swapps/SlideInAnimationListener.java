package com.talnodor.swapps;

import android.view.animation.Animation;
import android.widget.BaseAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Once the drawer has slid in, binds its rows again so that they play their scroll animation.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
    final SwappsView view;

    SlideInAnimationListener(SwappsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        StickyListHeadersListView list = (StickyListHeadersListView) view.findViewById(R.id.mylist);
        if (list.getAdapter() != null) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
