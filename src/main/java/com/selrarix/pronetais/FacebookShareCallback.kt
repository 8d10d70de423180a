/*
 * Share callback for the share dialog that takes no action on error, cancel or success.
 */
package com.selrarix.pronetais

import com.facebook.FacebookCallback
import com.facebook.FacebookException

internal class FacebookShareCallback : FacebookCallback<Any> {
    override fun onError(error: FacebookException?) {
    }

    override fun onCancel() {}
    override fun onSuccess(result: Any?) {

    }

}
