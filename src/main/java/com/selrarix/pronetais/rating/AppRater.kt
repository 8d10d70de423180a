/*
 * Decides when to ask for an app rating and shows the dialog. maybeShow counts launches in the
 * "appraterais_octoboy" preferences, records the first-launch time, and opens the dialog from the
 * third call on. Its editor goes to the Rate and No listeners, which set "dontshowagain" to stop
 * later prompts. Later only closes the dialog, so the next launch asks again.
 */
package com.selrarix.pronetais.rating

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.selrarix.pronetais.MainActivity
import com.selrarix.pronetais.MyApplication
import com.selrarix.pronetais.R
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent

object AppRater {

    internal const val APP_PNAME = "com.selrarix.pronetais" // Package Name
    private const val DAYS_UNTIL_PROMPT = 0 // Min number of days since first use
    private const val LAUNCHES_UNTIL_PROMPT = 3 // Min number of launches

    @JvmStatic
    public fun maybeShow(mContext: Context): Boolean {

        // Once "dontshowagain" is true, maybeShow returns false at once and the counter stops
        // growing.
        val prefs = mContext.getSharedPreferences("appraterais_octoboy", Context.MODE_PRIVATE)
        if (prefs.getBoolean("dontshowagain", false)) {
            return false
        }

        val editor = prefs.edit()

        // Increment launch counter
        var launch_count = prefs.getLong("launch_count", 0)
        launch_count++
        editor.putLong("launch_count", launch_count)
        // Get date of first launch
        var date_firstLaunch = prefs.getLong("date_firstlaunch", 0)
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis()
            editor.putLong("date_firstlaunch", date_firstLaunch)
        }

        // The counter and first-launch time are committed whether or not the dialog shows, so
        // launches are counted across runs. For example, calls one and two store 1 and 2 and
        // return false, and call three stores 3 and shows the dialog.
        editor.commit()

        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // DAYS_UNTIL_PROMPT is added to the millisecond timestamp as it stands. With 0, this
            // holds once the clock has reached the stored first-launch time, so the launch count
            // alone decides.
            if (System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT) {
                // The same editor is handed on so the listeners write to these preferences. With a
                // null editor, the Rate and No choices are not recorded.
                showDialog(mContext, editor)
                return true
            }
        }
        return false
    }

    public fun showDialog(mContext: Context, editor: SharedPreferences.Editor?) {

        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_rateing)

        logEvent("dialog_rate_show","");
        MainActivity.setRated(true)


        val head = dialog.findViewById(R.id.txt_head_dilog) as TextView
        head.typeface = MyApplication.typeface

        val text = dialog.findViewById(R.id.text) as TextView
        text.typeface = MyApplication.typeface

        val ratRate = dialog.findViewById(R.id.share_button) as Button
        ratRate.typeface = MyApplication.typeface
        ratRate.setOnClickListener(RateClickListener(mContext, editor, dialog))

        val ratLater = dialog.findViewById(R.id.next_button) as Button
        ratLater.typeface = MyApplication.typeface
        ratLater.setOnClickListener(LaterClickListener(dialog))

        val ratNo = dialog.findViewById(R.id.cancle_button) as Button
        ratNo.typeface = MyApplication.typeface
        ratNo.setOnClickListener(NoClickListener(editor, dialog))

        dialog.show()
    }


}
