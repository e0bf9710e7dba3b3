package com.talnodor.swapps.addones;

/**
 * Section of a drawer entry. The ordinals are the sticky header ids, so the order matters.
 */
public enum AppType {
    REGULAR, STARRED, STARREDEMPTY, RUNNING
}
