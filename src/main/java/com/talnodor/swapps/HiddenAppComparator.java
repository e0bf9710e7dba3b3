package com.talnodor.swapps;

import java.util.Comparator;

/**
 * An installed app of the hidden-apps list; as a comparator it orders them by label.
 */
class HiddenAppComparator implements Comparator<HiddenAppComparator> {
    final HiddenAppsActivity activity;
    final String label;
    final String activityName;
    final String packageName;

    HiddenAppComparator(HiddenAppsActivity activity, String label, String activityName, String packageName) {
        this.activity = activity;
        this.label = label;
        this.activityName = activityName;
        this.packageName = packageName;
    }

    @Override
    public int compare(HiddenAppComparator first, HiddenAppComparator second) {
        return first.label.compareToIgnoreCase(second.label);
    }
}
