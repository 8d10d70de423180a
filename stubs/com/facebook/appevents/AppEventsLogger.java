package com.facebook.e0;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger: there is no Facebook service to tell that the
 * app came to the front or left it, so both calls do nothing.
 */
public class g_2 {
    private g_2() {}

    /** activateApp. */
    public static void b(Context context) {
    }

    /** deactivateApp. */
    public static void c(Context context) {
    }
}
