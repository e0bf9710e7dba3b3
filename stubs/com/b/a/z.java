/*
 * Stand-in for the promotion-code service client (no server can be reached here); see README.
 */
package com.b.a;

/**
 * The service's answer for one code.
 */
public class z {
    public final String code;
    public final boolean accepted;

    public z(String code, boolean accepted) {
        this.code = code;
        this.accepted = accepted;
    }
}
