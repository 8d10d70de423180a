package com.selrarix.pronetais;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.PicassoProvider;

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

    /**
     * Creates the manifest's content providers, as a phone does when the app's process starts and
     * Robolectric does not: Picasso's gives Picasso its context.
     */
    static void startProcess() {
        Robolectric.setupContentProvider(PicassoProvider.class);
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
        startProcess();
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

    /** Opens the main screen with the values the splash leaves when the console has none. */
    static MainActivity startMain() {
        MyApplication.Companion.setStoreCode(null);
        MyApplication.Companion.setCampaignImage("");
        MyApplication.Companion.setLineUrl("");
        FirebaseAnalytics.logged.clear();
        startProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Whether the stand-in analytics holds the event, with the parameter's value where one is given. */
    static boolean logged(String event, String key, String value) {
        for (Pair<String, Bundle> entry : FirebaseAnalytics.logged) {
            if (entry.first.equals(event) && (key == null || value.equals(entry.second.getString(key)))) {
                return true;
            }
        }
        return false;
    }

    /** The first fragment of the type that the activity holds, its fragments' pages included. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Launches the app and opens the activity that the splash started. */
    static MainActivity launch() throws Exception {
        Intent next = launchSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
