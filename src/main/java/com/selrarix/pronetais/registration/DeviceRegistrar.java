/*
 * Reports this install to a registration server with a single HTTP GET. register() gathers the
 * push token, the Android ID, the notification preference and the app version code, and joins them
 * as query parameters. It then sends the request synchronously, so it must run off the main
 * thread, as SlashActivity's background task does.
 */
package com.selrarix.pronetais.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DeviceRegistrar {
    private Context context;

    public DeviceRegistrar(Context mContext) {
        context = mContext;
    }

    /**
     * Sends the push token, device id, notification preference and app version to the server.
     */
    public final void register() {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        String regId = instanceId.getToken();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the user has never set the preference.
        boolean option = pref.getBoolean("notifications_ais_message", true);
        int versionCode;
        try {
            // If the package lookup fails, version 0 is sent instead.
            versionCode = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        // Booleans render as true or false, so with the preference on and version 12 the query
        // ends in &notiais=true&appversion=12.
        String finalUrl = "https://registration.example/api/gcm3/registerais.php?regId=" + regId + "&device_id="
                + deviceId + "&notiais=" + option + "&appversion=" + versionCode;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(finalUrl).build();

        try {
            // The performance wrapper runs the call on the calling thread and records its timing.
            // An IOException is printed and swallowed, so register() never throws one.
            FirebasePerfOkHttpClient.execute(client.newCall(request));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
