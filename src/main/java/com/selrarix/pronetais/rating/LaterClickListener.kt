/*
 * Logs the "later" choice and closes the rating dialog without writing any preference, so AppRater
 * prompts again on a later launch.
 */
package com.selrarix.pronetais.rating

import android.app.Dialog
import android.view.View
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent

internal class LaterClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        logEvent("dialog_rate_click_later","");
        dialog.dismiss()
    }
}
