/*
 * Stand-in for the QuickAction popup menu library, which no package registry serves; see README.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu shown below an anchor view. A tap on an item closes it and hands the item's place
 * and id to the listener.
 */
public class QuickAction {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final Context context;
    private final LinearLayout items;
    private final PopupWindow window;
    private OnActionItemClickListener listener;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public QuickAction(Context context, int orientation) {
        this.context = context;
        items = new LinearLayout(context);
        items.setOrientation(orientation);
        items.setBackgroundColor(Color.DKGRAY);
        window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void addActionItem(final ActionItem action) {
        final int pos = items.getChildCount();
        TextView item = new TextView(context);
        item.setText(action.title);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(24, 12, 24, 12);
        item.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, action.actionId);
                }
            }
        });
        items.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always drops the popup below the anchor, unlike the QuickAction library, which
     * puts it above or below by the room on screen and points an arrow at the anchor.
     */
    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
