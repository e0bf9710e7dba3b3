package com.talnodor.swapps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.mobeta.android.dslv.DragSortListView;

/**
 * The starred slots in drawer order; dragging one to another place moves the slot's settings
 * there.
 */
public class StarredReorderActivity extends Activity {
    /**
     * Every setting a slot is stored under, each followed by the slot number.
     */
    private static final String[] SLOT_KEYS = {"starred_", "starred_class_", "starred_name_",
            "saved_shortcut_", "saved_widget_"};

    ArrayAdapter<String> adapter;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starred_reorder);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        int slots = Integer.parseInt(prefs.getString("starred_applications", "3"));
        for (int slot = 0; slot < slots; slot++) {
            adapter.add(slotLabel(slot));
        }
        DragSortListView list = (DragSortListView) findViewById(R.id.reorder_list);
        list.setAdapter(adapter);
        list.setDropListener(new ReorderListener(this));
        findViewById(R.id.reorder_done).setOnClickListener(new FinishOnClickListener(this));
    }

    /**
     * The slot's app label, the saved name of a shortcut or widget, or "add app" when empty.
     */
    private String slotLabel(int slot) {
        PackageManager pm = getPackageManager();
        try {
            String label = pm.getApplicationInfo(prefs.getString("starred_" + slot, ""), 0)
                    .loadLabel(pm).toString();
            return prefs.getString("starred_class_" + slot, "").endsWith("_identifier")
                    ? prefs.getString("starred_name_" + slot, label) : label;
        } catch (PackageManager.NameNotFoundException e) {
            return getString(R.string.add_app);
        }
    }

    /**
     * Moves slot from to slot to; the slots in between shift one place towards from (down when
     * up, i.e. from > to, else up), with their settings and shortcut icons.
     */
    final void moveStarredItem(int from, int to, boolean up) {
        int step = up ? -1 : 1;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : SLOT_KEYS) {
            String moved = prefs.getString(key + from, "");
            for (int slot = from; slot != to; slot += step) {
                editor.putString(key + slot, prefs.getString(key + (slot + step), ""));
            }
            editor.putString(key + to, moved);
        }
        editor.commit();
        renameIcon("BITMAP_" + from, "BITMAP_moving");
        for (int slot = from; slot != to; slot += step) {
            renameIcon("BITMAP_" + (slot + step), "BITMAP_" + slot);
        }
        renameIcon("BITMAP_moving", "BITMAP_" + to);
    }

    private void renameIcon(String from, String to) {
        getFileStreamPath(to).delete();
        getFileStreamPath(from).renameTo(getFileStreamPath(to));
    }
}
