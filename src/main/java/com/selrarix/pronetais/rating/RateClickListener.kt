/*
 * Opens the store page through a market: URI, and only after the launch succeeds stores
 * "dontshowagain" and closes the dialog.
 */
package com.selrarix.pronetais.rating

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent

internal class RateClickListener(private val context: Context, private val editor: SharedPreferences.Editor?, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {

        try {
            logEvent("dialog_rate_click_rate","");
            // If no app handles the market: URI, startActivity throws ActivityNotFoundException.
            // That skips the flag and the dismissal below, so the dialog stays open and later
            // launches prompt again.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppRater.APP_PNAME)))
            if (editor != null) {
                editor.putBoolean("dontshowagain", true)
                editor.commit()
            }
            dialog.dismiss()
        } catch (e: ActivityNotFoundException) {

        }

    }
}
