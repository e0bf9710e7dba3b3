/*
 * Shows a short toast with the key code of each key event on a row and returns false, so the
 * view's default key handling still runs.
 */
package com.talnodor.swapps.addones;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

class ItemKeyListener implements View.OnKeyListener {

    final AppListAdapter adapter;

    ItemKeyListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent event) {
        Toast.makeText(adapter.swappsView.getService(), "Hi " + key, Toast.LENGTH_SHORT).show();

        return false;
    }
}
