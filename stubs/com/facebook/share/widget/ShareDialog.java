package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog. There is no Facebook app or service here: link
 * content is handed to Android's own share sheet (ACTION_SEND) and the callback hears how that
 * went.
 */
public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Object> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
        this.callback = (FacebookCallback<Object>) callback;
    }

    /** Whether the dialog can show content of this type: link content only. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(Object content) {
        ShareLinkContent link = (ShareLinkContent) content;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, link.getContentTitle());
        intent.putExtra(Intent.EXTRA_TEXT, link.getContentDescription() + "\n" + link.getContentUrl());
        try {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException("No app can share this link"));
            }
        }
    }
}
