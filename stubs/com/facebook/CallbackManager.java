package com.facebook;

/**
 * Stand-in for the Facebook SDK's CallbackManager: the stand-in share dialog reports to its
 * callback directly, so there is nothing to route.
 */
public interface e_2 {
    /** The factory. */
    final class a {
        private a() {}

        public static e_2 a() {
            return new e_2() {
            };
        }
    }
}
