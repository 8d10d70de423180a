package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Firebase Performance's OkHttp wrapper, which no registry here serves: it runs the
 * call, without timing it. Where the system property {@code pronetais.server} names a base address
 * (such as {@code http://127.0.0.1:8089}), the request goes to that scheme, host and port instead,
 * keeping its path and query.
 */
public final class FirebasePerfOkHttpClient {
    private static final OkHttpClient client = new OkHttpClient();

    private FirebasePerfOkHttpClient() {}

    public static Response execute(Call call) throws IOException {
        String server = System.getProperty("pronetais.server");
        if (server == null) {
            return call.execute();
        }
        Request request = call.request();
        HttpUrl base = HttpUrl.parse(server);
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return client.newCall(request.newBuilder().url(url).build()).execute();
    }
}
