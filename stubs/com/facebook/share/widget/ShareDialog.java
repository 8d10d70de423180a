package com.facebook.share.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.e_2;
import com.facebook.f_2;
import com.facebook.h_2;

/**
 * Stand-in for the Facebook SDK's ShareDialog. There is no Facebook app or service here: link
 * content is handed to Android's own share sheet (ACTION_SEND) and the callback hears how that
 * went.
 */
public class a {
    private final Activity activity;
    private f_2<Object> callback;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Registers the callback (registerCallback). */
    @SuppressWarnings("unchecked")
    public void g(e_2 callbackManager, f_2<?> callback) {
        this.callback = (f_2<Object>) callback;
    }

    /** Whether the dialog can show content of this type (canShow): link content only. */
    public static boolean r(Class<?> contentType) {
        return contentType == com.facebook.share.b.f_2.class;
    }

    /** Shows the content (show). */
    public void i(Object content) {
        com.facebook.share.b.f_2 link = (com.facebook.share.b.f_2) content;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, link.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, link.getDescription() + "\n" + link.getLink());
        try {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.b(new h_2("No app can share this link"));
            }
        }
    }
}
