/*
 * Checks how Storage finds the saved default sign-in account. The "defaultGoogleSignInAccount" key
 * names an id, whose JSON sits under "googleSignInAccount:" plus that id. The result is null when
 * the key is absent, when that id has no entry, or when the entry is not valid JSON.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.internal.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInStoreTest {
    @Test
    public void theStoredDefaultAccountOrNull() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences stored = app.getSharedPreferences("com.google.android.gms.signin", 0);
        Storage store = Storage.getInstance(app);

        // The cases run in order, each adding to the preferences the earlier ones left.
        assertNull("no default key", store.getSavedDefaultGoogleSignInAccount());

        stored.edit().putString("defaultGoogleSignInAccount", "u1").commit();
        assertNull("no entry for the key", store.getSavedDefaultGoogleSignInAccount());

        stored.edit().putString("googleSignInAccount:u1", "{not json").commit();
        assertNull("bad JSON", store.getSavedDefaultGoogleSignInAccount());

        // A second account u2 is stored to show that the default id u1 picks only its own entry.
        stored.edit().putString("googleSignInAccount:u2", "{\"email\":\"other@example.com\"}")
                .putString("googleSignInAccount:u1", "{\"email\":\"somchai@example.com\"}").commit();
        assertEquals("somchai@example.com", store.getSavedDefaultGoogleSignInAccount().getEmail());
    }
}
