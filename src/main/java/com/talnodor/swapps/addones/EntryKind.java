package com.talnodor.swapps.addones;

/**
 * What a drawer entry starts: an app, a saved widget or a saved shortcut.
 */
public enum EntryKind {
    APP, WIDGET, SHORTCUT
}
