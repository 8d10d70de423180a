/*
 * Reads a saved Google sign-in account back from the private SharedPreferences file
 * "com.google.android.gms.signin". One shared instance is created lazily under a class-wide lock,
 * and each preference read takes a separate instance lock. Looking up the default account takes
 * two reads: the value under "defaultGoogleSignInAccount" is an account key, and
 * "googleSignInAccount:<key>" holds that account's JSON, which is parsed into the result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class Storage {
  private static final Lock classLock = new ReentrantLock();
  
  private static Storage instance;
  
  private final Lock instanceLock = new ReentrantLock();
  
  private final SharedPreferences preferences;
  
  private Storage(Context context) {
    this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }
  
  public static Storage getInstance(Context context) {
    Preconditions.checkNotNull(context);
    classLock.lock();
    try {
      if (instance == null) {
        // Only the application context is kept, so the shared instance does not hold on to a
        // short-lived context such as an activity.
        instance = new Storage(context.getApplicationContext());
      } 
      return instance;
    } finally {
      classLock.unlock();
    } 
  }
  
  private static String storageKey(String prefix, String key) {
    // Builds "prefix:key" with the exact capacity it needs; for example ("googleSignInAccount",
    // "abc") gives "googleSignInAccount:abc", which is 23 characters.
    StringBuilder stringBuilder = new StringBuilder(String.valueOf(prefix).length() + 1 + String.valueOf(key).length());
    stringBuilder.append(prefix);
    stringBuilder.append(":");
    stringBuilder.append(key);
    return stringBuilder.toString();
  }
  
  private final GoogleSignInAccount getGoogleSignInAccount(String accountKey) {
    // A null or empty key, meaning no default account is stored, returns null without a second
    // read.
    if (TextUtils.isEmpty(accountKey)) {
      return null;
    }
    String json = getFromStore(storageKey("googleSignInAccount", accountKey));
    if (json != null) {
      try {
        return GoogleSignInAccount.zaa(json);
      } catch (JSONException e) {
        return null;
      }
    }
    return null;
  }
  
  private final String getFromStore(String key) {
    this.instanceLock.lock();
    try {
      return this.preferences.getString(key, null);
    } finally {
      this.instanceLock.unlock();
    } 
  }
  
  public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
    return getGoogleSignInAccount(getFromStore("defaultGoogleSignInAccount"));
  }
}
