package com.facebook;

/**
 * Stand-in for the Facebook SDK's CallbackManager: the stand-in share dialog reports to its
 * callback directly, so there is nothing to route.
 */
public interface CallbackManager {
    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
