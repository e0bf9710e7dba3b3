/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * The state of a finished purchase.
 */
public class m {
    public final r purchase;

    public m(r purchase) {
        this.purchase = purchase;
    }
}
