package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback.
 */
public interface f_2<T> {
    /** The share failed (onError). */
    void b(h_2 error);

    void onCancel();

    void onSuccess(T result);
}
