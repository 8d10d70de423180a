/*
 * Logs the refusal and sets "dontshowagain" through AppRater's editor, so later maybeShow calls
 * return false, then closes the dialog. With a null editor, the dialog just closes.
 */
package com.selrarix.pronetais.rating

import android.app.Dialog
import android.content.SharedPreferences
import android.view.View
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent

internal class NoClickListener(private val editor: SharedPreferences.Editor?, private val dialog: Dialog) : View.OnClickListener {


    override fun onClick(v: View?) {
        logEvent("dialog_rate_click_no","");
        if (editor != null) {
            editor.putBoolean("dontshowagain", true)
            editor.commit()
        }
        dialog.dismiss()
    }
}
