package i;

import okhttp3.Response;

/**
 * OkHttp's response under its obfuscated name, handing on to OkHttp 3.
 */
public class e0 {
    private final Response response;

    public e0(Response response) {
        this.response = response;
    }

    /** The body, or null where there is none. */
    public f0 a() {
        return response.body() == null ? null : new f0(response.body());
    }
}
