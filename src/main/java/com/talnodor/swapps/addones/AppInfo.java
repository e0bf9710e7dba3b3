package com.talnodor.swapps.addones;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * One entry of the drawer. position is the starred slot; intent is what a tap starts.
 */
public class AppInfo {
    public String label;
    public String packageName;
    public String className;
    public Intent intent;
    public int position;
    public int shortcutPosition;
    public String versionName;
    public int versionCode;
    public AppType type;
    public EntryKind kind = EntryKind.APP;
    private Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
