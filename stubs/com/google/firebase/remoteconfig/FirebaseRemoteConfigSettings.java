package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings; the app builds it with the defaults, which hold nothing the stand-in reads.
 */
public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {}

    /** The settings' builder. */
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
