package e.b.a.c.j;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play services task (Task under its obfuscated name), already complete when it
 * is handed out: a listener added to it runs on the main thread, as the real one does.
 */
public class i_2<T> {
    private final T result;
    private final Exception exception;

    private i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> i_2<T> succeeded(T result) {
        return new i_2<>(result, null);
    }

    public static <T> i_2<T> failed(Exception exception) {
        return new i_2<>(null, exception);
    }

    /** Adds a completion listener. */
    public i_2<T> b(final d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(i_2.this);
            }
        });
        return this;
    }

    /** Whether the task succeeded. */
    public boolean q() {
        return exception == null;
    }
}
