/*
 * View click handler that finishes the starred reorder activity it was built with, closing that
 * screen.
 */
package com.talnodor.swapps;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final StarredReorderActivity activity;
    
    FinishOnClickListener(StarredReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
