/*
 * Logs a Firebase Analytics event with the given action as its "action" parameter. Nothing is
 * logged if the shared analytics instance is null.
 */
package com.selrarix.pronetais.firebase;

import android.os.Bundle;

import com.selrarix.pronetais.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLoggerKt {
    public static final void logEvent(String event, String action) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            FirebaseAnalytics mFirebaseAnalytics = MyApplication.Companion.getAnalytics();
            if (mFirebaseAnalytics != null) {
                if (event == null) {
                    // throwNpe throws a KotlinNullPointerException, which is a
                    // NullPointerException, so the catch below drops a null event silently.
                    Intrinsics.throwNpe();
                }
                mFirebaseAnalytics.logEvent(event, bundle);
            }
        } catch (NullPointerException e) {
            return;
        }

    }
}
