package com.selrarix.pronetais;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Drives the app as a phone would: the stand-in server, the launcher and the main looper. */
final class Phone {
    private static StandInServer server;

    private Phone() {}

    /** The stand-in server, started once, with the app's requests pointed at it. */
    static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer(0, Paths.get("stubs/standin/apps.json"));
            System.setProperty("pronetais.server", server.address());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the manifest's launcher activity and waits for the next activity it starts. */
    static Intent launchSplash() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        if (!splash.isFinishing()) {
            throw new AssertionError("the splash stays open");
        }
        return next[0];
    }

    /** Launches the app and opens the activity that the splash started. */
    static MainActivity launch() throws Exception {
        Intent next = launchSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
