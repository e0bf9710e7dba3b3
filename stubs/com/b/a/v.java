/*
 * Stand-in for the promotion-code service client (no server can be reached here); see README.
 */
package com.b.a;

import java.util.List;

/**
 * Hears the service's answers: a code's status, or the codes and rewards restored.
 */
public interface v {
    void a(z status);

    void a(List<aa> promoCodes, List<ad> rewards);
}
