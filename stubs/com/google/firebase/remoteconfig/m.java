package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings under its
 * obfuscated name); the app builds it with the defaults, which hold nothing the stand-in reads.
 */
public class m {
    private m() {}

    /** The settings' builder. */
    public static class b {
        public m c() {
            return new m();
        }
    }
}
