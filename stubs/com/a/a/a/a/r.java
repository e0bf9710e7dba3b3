/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * A purchase of one item.
 */
public class r {
    public final String sku;

    public r(String sku) {
        this.sku = sku;
    }
}
