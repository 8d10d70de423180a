package i;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * OkHttp's response body under its obfuscated name, handing on to OkHttp 3.
 */
public class f0 {
    private final ResponseBody body;

    f0(ResponseBody body) {
        this.body = body;
    }

    /** Reads the whole body as text. */
    public String u() throws IOException {
        return body.string();
    }
}
