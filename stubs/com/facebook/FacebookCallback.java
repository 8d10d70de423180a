package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback.
 */
public interface FacebookCallback<T> {
    void onError(FacebookException error);

    void onCancel();

    void onSuccess(T result);
}
