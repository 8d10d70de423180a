/*
 * Subclasses FirebaseInstanceIdService without overriding anything, so every behaviour is
 * inherited.
 */
package com.selrarix.pronetais.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public final class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
