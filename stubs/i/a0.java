package i;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp's client under its obfuscated name, handing on to OkHttp 3. Where the system property
 * {@code pronetais.server} names a base address (such as {@code http://127.0.0.1:8089}), each
 * request goes to that scheme, host and port instead, keeping its path and query.
 */
public class a0 {
    private final OkHttpClient client = new OkHttpClient();

    /** A call for the request (newCall). */
    public Call a(c0 request) {
        Request real = request.request;
        String server = System.getProperty("pronetais.server");
        if (server != null) {
            HttpUrl base = HttpUrl.parse(server);
            HttpUrl url = real.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            real = real.newBuilder().url(url).build();
        }
        return client.newCall(real);
    }
}
