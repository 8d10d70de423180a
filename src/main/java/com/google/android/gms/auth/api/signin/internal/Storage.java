package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * A process-wide singleton that reads stored sign-in data from the preferences file named in the
 * constructor.
 */
public class a {
  /**
   * The class lock guards creation of the singleton, and the instance lock guards reads from the
   * preferences.
   */
  private static final Lock c = new ReentrantLock();
  
  private static a d;
  
  private final Lock a = new ReentrantLock();
  
  private final SharedPreferences b;
  
  private a(Context context) {
    this.b = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }
  
  public static a a(Context context) {
    Preconditions.checkNotNull(context);
    c.lock();
    try {
      if (d == null) {
        d = new a(context.getApplicationContext());
      } 
      return d;
    } finally {
      c.unlock();
    } 
  }
  
  /**
   * Builds "prefix:key" in a buffer sized exactly, e.g. ("googleSignInAccount", "abc") gives
   * "googleSignInAccount:abc".
   */
  private static String c(String prefix, String key) {
    StringBuilder stringBuilder = new StringBuilder(String.valueOf(prefix).length() + 1 + String.valueOf(key).length());
    stringBuilder.append(prefix);
    stringBuilder.append(":");
    stringBuilder.append(key);
    return stringBuilder.toString();
  }
  
  /**
   * Returns null for an empty key, a missing entry, or stored JSON that fails to parse.
   */
  private final GoogleSignInAccount d(String accountKey) {
    if (TextUtils.isEmpty(accountKey)) {
      return null;
    }
    String json = e(c("googleSignInAccount", accountKey));
    if (json != null) {
      try {
        return GoogleSignInAccount.C(json);
      } catch (JSONException e) {
        return null;
      }
    }
    return null;
  }
  
  private final String e(String key) {
    this.a.lock();
    try {
      return this.b.getString(key, null);
    } finally {
      this.a.unlock();
    } 
  }
  
  /**
   * Two lookups: the default entry holds an account key, which then selects the stored account
   * JSON.
   */
  public GoogleSignInAccount b() {
    return d(e("defaultGoogleSignInAccount"));
  }
}
