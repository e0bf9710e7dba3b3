/*
 * The base adapter fills each row's txtTitle from labels, then getView adds the icon of the same
 * index.
 */
package com.talnodor.swapps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * The kinds a starred slot can hold (applications, shortcuts, widgets), each with its icon.
 */
class SelectionListAdapter extends ArrayAdapter<String> {
    final SelectionActivity activity;
    private final Drawable[] icons;

    SelectionListAdapter(Context context, SelectionActivity activity, int layout, String[] labels, Drawable[] icons) {
        // R.id.txtTitle names the TextView inside layout that receives the label.
        super(context, layout, R.id.txtTitle, labels);
        this.activity = activity;
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageDrawable(icons[position]);
        return row;
    }
}
