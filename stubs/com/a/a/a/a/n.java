/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * Hears the end of the helper's setup.
 */
public interface n {
    void a(p result);
}
