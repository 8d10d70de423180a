package i;

import okhttp3.Request;

/**
 * OkHttp's request under its obfuscated name, handing on to OkHttp 3.
 */
public class c0 {
    final Request request;

    c0(Request request) {
        this.request = request;
    }

    /** The request's builder. */
    public static class a {
        private final Request.Builder builder = new Request.Builder();

        /** Sets the URL. */
        public a h(String url) {
            builder.url(url);
            return this;
        }

        /** Builds the request. */
        public c0 b() {
            return new c0(builder.build());
        }
    }
}
