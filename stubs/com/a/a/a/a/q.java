/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

import java.util.Set;

/**
 * The items owned.
 */
public class q {
    private final Set<String> owned;

    public q(Set<String> owned) {
        this.owned = owned;
    }

    /**
     * The purchase of sku, or null when it isn't owned.
     */
    public r a(String sku) {
        return owned.contains(sku) ? new r(sku) : null;
    }
}
