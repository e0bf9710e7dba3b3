/*
 * Stand-in for the promotion-code service client (no server can be reached here); see README.
 */
package com.b.a;

/**
 * A reward restored for this device.
 */
public class ad {
}
