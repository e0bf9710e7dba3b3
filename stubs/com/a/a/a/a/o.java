/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * Hears the owned items.
 */
public interface o {
    void a(p result, q inventory);
}
