package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Sign-In's account: the stored account's JSON.
 */
public class GoogleSignInAccount {
    private final JSONObject json;

    private GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    /** Reads an account from its stored JSON. */
    public static GoogleSignInAccount zaa(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }

    public String getEmail() {
        return json.optString("email", null);
    }
}
