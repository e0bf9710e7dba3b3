/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * Hears the end of a purchase flow; purchase is null when nothing was bought.
 */
public interface l {
    void a(p result, r purchase);
}
