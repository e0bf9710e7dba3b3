package com.talnodor.swapps.addones;

/**
 * Plain data holder. position is the entry's slot in the active spot.
 */
public class AppEntry {
    public String label;
    
    /**
     * Name of the package that is to be launched.
     */
    public String packageName;
    
    public String action;
    
    /**
     * The position in the active spot
     */
    public int position;
}
