/*
 * Closes the overlay's drawer on a click of whichever view this listener is set on.
 */
package com.talnodor.swapps;

import android.view.View;

/**
 * The drawer's close control.
 */
class SwappsViewClickListener implements View.OnClickListener {
    final SwappsView view;

    SwappsViewClickListener(SwappsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.closeDrawer();
    }
}
