package com.selrarix.pronetais

import com.facebook.f_2

/**
 * Every callback has an empty body, so share outcomes trigger no action.
 */
internal class FacebookShareCallback : f_2<Any> {
    override fun b(res: com.facebook.h_2?) {
    }

    override fun onCancel() {}
    override fun onSuccess(result: Any?) {

    }

}
