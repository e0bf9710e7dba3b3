package com.talnodor.swapps.addones;

/**
 * Plain holder for a launch target. Its String fields start null.
 */
public class LaunchInfo {
    public String label;

    /**
     * Name of the package that is to be launched.
     */
    public String packageName;

    /**
     * Name of the class that is to be launched.
     */
    public String className;
}
