package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger: there is no Facebook service to tell that the
 * app came to the front or left it, so both calls do nothing.
 */
public class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
