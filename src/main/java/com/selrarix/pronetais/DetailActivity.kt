/*
 * Shows one plan passed in through the launching intent's extras and lets the user register for it
 * through the phone app. onCreate locks the orientation, binds the views, fills them from the
 * extras and keeps the plan code and name in fields. The register button reaches onClick, which
 * opens a confirmation dialog. Confirming turns the code into a tel: Uri with buildTelUri and
 * starts either a direct call or the dialer, depending on the CALL_PHONE permission, and logs a
 * click event first. onResume logs a screen view through MyApplication.analytics.
 */
package com.selrarix.pronetais

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent
import com.google.firebase.analytics.FirebaseAnalytics

class DetailActivity : AppCompatActivity(), View.OnClickListener {
    private var titleView: TextView? = null
    private var detailView: TextView? = null
    private var ruleView: TextView? = null
    private var ruleTitleView: TextView? = null
    private var dateView: TextView? = null
    private var priceView: TextView? = null
    private var registerButton: Button? = null
    /**
     * Set only in onCreate from the "pro_code" extra and read when the dialog is confirmed; it
     * stays null if the intent had no extras at all.
     */
    private var proCode: String? = null
    /**
     * Set in onCreate from "pro_name" and put into the confirmation text.
     */
    private var proName: String? = null

    private fun showRegisterDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.result_dialog)
        val txtHeadDilog = dialog.findViewById(R.id.txt_head_dilog) as TextView
        txtHeadDilog.typeface = MyApplication.typeface
        val text = dialog.findViewById(R.id.text) as TextView
        text.typeface = MyApplication.typeface
        // Puts a fixed prefix and the quoted plan name in front of the text the layout already
        // holds, so the layout's own wording stays at the end.
        text.text = "ยืนยันสมัคร\n\"" +
                proName + "\"\n" + text.text
        val cancelButton = dialog.findViewById(R.id.cancle_button) as Button
        cancelButton.typeface = MyApplication.typeface
        // Cancel only closes the dialog; nothing is dialed or logged.
        cancelButton.setOnClickListener(DialogDismissListener(dialog))
        val shareButton = dialog.findViewById(R.id.share_button) as Button
        shareButton.typeface = MyApplication.typeface
        shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The try picks the intent. A null proCode throws at the next line, and the catch
                // closes the dialog and returns without starting anything.
                val callIntent = try {
                    val promo = proCode ?: throw NullPointerException()
                    // No permission request is made here. Without CALL_PHONE the dialer opens with
                    // the number filled in and the user must press call, while with it ACTION_CALL
                    // places the call at once.
                    if (ContextCompat.checkSelfPermission(this@DetailActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Without the call permission the dialer is opened, rationale or not
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this@DetailActivity, Manifest.permission.CALL_PHONE)) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = buildTelUri(promo)
                            // The rationale branch logs two events, a generic one and one with the
                            // code appended; the other two branches log only a code-suffixed one.
                            logEvent("click_reg", "")
                            logEvent("click_reg_" + promo, "")
                            intent
                        } else {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = buildTelUri(promo)
                            logEvent("click_reg" + promo, "")

                            intent
                        }
                    } else {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = buildTelUri(promo)
                        logEvent("click_reg" + promo, "")
                        intent
                    }
                } catch (e: NullPointerException) {

                    dialog.dismiss()
                    return
                }

                // Any failure to start the intent is swallowed, so the dialog still closes at the
                // end whether or not a call screen appeared.
                try {
                    startActivity(callIntent)
                } catch (e: Exception) {
                }

                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * Builds the tel: Uri. "tel:" is added unless the code already starts with it, and each '#' is
     * percent-encoded because a raw '#' would begin a URI fragment and cut the number off there.
     * Example: "*123#" becomes "tel:*123%23", and an empty code gives just "tel:".
     */
    private fun buildTelUri(promo: String): Uri {
        var phone_number = if (!promo.startsWith("tel:")) "tel:" else ""
        for (c in promo.toCharArray()) {
            phone_number += if (c == '#') Uri.encode("#") else c.toString() + ""
        }
        return Uri.parse(phone_number)
    }


    /**
     * Only the register button is wired to this listener, so other ids are ignored.
     */
    override fun onClick(v: View) {
        val i = v.id
        if (i == R.id.btn_regis) {
            showRegisterDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orientation = resources.configuration.orientation
        // R.bool.portrait_only chooses the lock. The orientation is requested only when the
        // current one differs, and that request can make the system recreate the activity.
        if (resources.getBoolean(R.bool.portrait_only)) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        } else {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        }
        setContentView(R.layout.activity_news)
        val extras = intent.extras
        val toolbar_title = findViewById(R.id.toolbar_title) as TextView
        toolbar_title.typeface = MyApplication.typeface
        titleView = findViewById(R.id.txt_title) as TextView
        detailView = findViewById(R.id.txt_fulldetail) as TextView
        ruleView = findViewById(R.id.txt_rule) as TextView
        ruleTitleView = findViewById(R.id.rule_title) as TextView
        registerButton = findViewById(R.id.btn_regis) as Button
        dateView = findViewById(R.id.txt_date) as TextView
        priceView = findViewById(R.id.txt_price) as TextView
        titleView?.typeface = MyApplication.typeface
        detailView?.typeface = MyApplication.typeface
        ruleView?.typeface = MyApplication.typeface
        ruleTitleView?.typeface = MyApplication.typeface
        registerButton?.typeface = MyApplication.typeface
        dateView?.setTypeface(MyApplication.typeface)
        priceView?.setTypeface(MyApplication.typeface)
        // Missing keys fall back to ""; if the intent has no extras, the safe calls leave the
        // views unchanged.
        titleView?.text = extras?.getString("pro_name", "")
        detailView?.text = extras?.getString("pro_detail", "")
        // pro_price must parse as an integer here. The price with 7% VAT is rounded to two
        // decimals: "199" gives 199 × 1.07 × 100 ≈ 21293, which divided by 100.0 gives 212.93, and
        // "100" prints as 107.0.
        priceView?.setText("ราคา : " + extras?.getString("pro_price", "") + " (รวม VAT " + Math.round(Integer.parseInt(extras?.getString("pro_price", "")!!) * 1.07 * 100.0) / 100.0 + ")")
        dateView?.setText("ระยะเวลา : " + extras?.getString("pro_duration", ""))
        proCode = extras?.getString("pro_code", "")
        proName = extras?.getString("pro_name", "")
        registerButton?.setOnClickListener(this)
    }

    /**
     * Returns true without inflating anything, so this screen has an empty options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        val event = Bundle()
        event.putString(FirebaseAnalytics.Param.SCREEN_NAME, "DetailScreen")
        event.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DetailActivity")
        // The analytics instance is assigned in MainActivity.onCreate; while it is null the safe
        // call skips the screen-view event.
        MyApplication.analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, event)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
