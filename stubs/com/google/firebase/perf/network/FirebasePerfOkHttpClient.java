package com.google.firebase.perf.network;

import i.e0;

import java.io.IOException;

import okhttp3.Call;

/**
 * Stand-in for Firebase Performance's OkHttp wrapper, which no registry here serves: it runs the
 * call, without timing it.
 */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {}

    public static e0 execute(Call call) throws IOException {
        return new e0(call.execute());
    }
}
