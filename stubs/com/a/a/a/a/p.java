/*
 * Stand-in for the in-app billing helper library (no store can be reached here); see README.
 */
package com.a.a.a.a;

/**
 * The result of a billing call.
 */
public class p {
    private final boolean failure;
    private final String message;

    public p(boolean failure, String message) {
        this.failure = failure;
        this.message = message;
    }

    public String b() {
        return message;
    }

    /**
     * True when the call failed.
     */
    public boolean c() {
        return failure;
    }
}
