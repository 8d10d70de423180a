/*
 * Holds process-wide static values that the splash screen fills in and other screens can read: a
 * shared font, the analytics and remote config handles, and strings read from remote config.
 * Companion wraps the fields in getters and setters, and most fields are also public, so they can
 * be read or written directly. Every field starts as null, so any reader that runs before the
 * splash screen has set a value gets null.
 */
package com.selrarix.pronetais;

import android.app.Application;
import android.graphics.Typeface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class MyApplication extends Application {
    public static Typeface typeface = null;
    public static FirebaseAnalytics analytics = null;
    /**
     * Private, unlike most of the others, so code outside this class reaches it only through
     * Companion.
     */
    private static FirebaseRemoteConfig remoteConfig = null;
    private static String storeCode = null;
    public static String lineUrl = null;
    public static String campaignImage = null;
    public static String campaignUrl = null;

    /**
     * The private constructor makes this the only Companion instance, so every caller goes through
     * the same accessors.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final String getCampaignImage() {
            return campaignImage;
        }

        public final String getCampaignUrl() {
            return campaignUrl;
        }

        public final String getLineUrl() {
            return lineUrl;
        }

        public final FirebaseAnalytics getAnalytics() {
            return analytics;
        }

        public final FirebaseRemoteConfig getRemoteConfig() {
            return remoteConfig;
        }

        public final String getStoreCode() {
            return storeCode;
        }

        public final Typeface getTypeface() {
            return typeface;
        }

        public final void setCampaignImage(String value) {
            campaignImage = value;
        }

        public final void setCampaignUrl(String value) {
            campaignUrl = value;
        }

        public final void setFacebookUrl(String value) {
        }

        public final void setLineUrl(String value) {
            lineUrl = value;
        }

        public final void setAnalytics(FirebaseAnalytics value) {
            analytics = value;
        }

        public final void setRemoteConfig(FirebaseRemoteConfig value) {
            remoteConfig = value;
        }

        public final void setStoreCode(String value) {
            storeCode = value;
        }

        public final void setTypeface(Typeface value) {
            typeface = value;
        }
    }
}
