package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException.
 */
public class h_2 extends RuntimeException {
    public h_2(String message) {
        super(message);
    }
}
