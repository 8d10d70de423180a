package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' Preconditions.
 */
public final class o {
    private o() {}

    /** checkNotNull. */
    public static <T> T i(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
