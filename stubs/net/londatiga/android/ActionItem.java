/*
 * Stand-in for the QuickAction popup menu library, which no package registry serves; see README.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

/**
 * One entry of a {@link QuickAction}: the id handed to the listener, a title and an icon.
 */
public class ActionItem {
    final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
