/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * The details of the product a purchase is for.
 */
public class k {
    public final String productId;

    public k(String productId) {
        this.productId = productId;
    }
}
