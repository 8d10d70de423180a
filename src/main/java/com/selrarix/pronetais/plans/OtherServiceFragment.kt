/*
 * Shows a fixed list of dial codes in a ListView and lets the user place one as a phone call. A
 * tap on a row opens a confirmation dialog built from that row's code and name. Confirming logs an
 * analytics event, then starts either a direct call or the dialer, depending on whether CALL_PHONE
 * is granted. The tel: URI is built with each '#' encoded. onResume fills or collapses a campaign
 * banner, and a screen-view event is logged whenever the fragment is reported visible.
 */
package com.selrarix.pronetais.plans

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.selrarix.pronetais.MyApplication
import com.selrarix.pronetais.R
import com.selrarix.pronetais.adapter.ProListAdapter
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent
import com.selrarix.pronetais.model.Product
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso

/**
 * Acts as its own list click listener: onCreateView registers this instance, so each row tap
 * arrives in onItemClick.
 */
class OtherServiceFragment : Fragment(), AdapterView.OnItemClickListener {

    /**
     * This instance's views, set again by each onCreateView.
     */
    private var listView: ListView? = null
    /**
     * Found in onCreateView and read by onResume, which either loads the campaign image into it or
     * collapses it.
     */
    private var bannerView: ImageView? = null

    /**
     * Rebuilt by loadMenuItems on every onCreateView; the same list is handed to the adapter, so a
     * row position is also an index into it.
     */
    private var menuItems: ArrayList<Product>? = null
    /**
     * Emptied by clearCache when the view is destroyed.
     */
    private var cache: HashMap<Any?, Any?>? = null

    /**
     * The code is shown in the dialog message and later dialed; the title fills the dialog header.
     */
    private fun showResultDialog(code: String, title: String) {
        val dialog = Dialog(this@OtherServiceFragment.activity!!)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.result_dialog)
        val txtTitle = dialog.findViewById<TextView>(R.id.txt_head_dilog)
        txtTitle.typeface = MyApplication.typeface
        val msg = dialog.findViewById<TextView>(R.id.text)
        msg.typeface = MyApplication.typeface
        msg.text = "ยืนยันโทรออก\n$code"
        txtTitle.text = title
        val button = dialog.findViewById<Button>(R.id.cancle_button)
        button.typeface = MyApplication.typeface
        // The cancel button only closes the dialog, with no call and no analytics event.
        button.setOnClickListener(DismissListener(dialog))
        val sButton = dialog.findViewById<Button>(R.id.share_button)
        sButton.typeface = MyApplication.typeface
        sButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent
                // The event name is the prefix joined to the raw code, so "*121#" logs as
                // "click_reg*121#".
                logEvent("click_reg$code", "")
                try {
                    // ACTION_CALL places the call at once and needs CALL_PHONE; ACTION_DIAL only
                    // opens the dialer with the number filled in and needs no permission. This
                    // check picks between them.
                    if (ActivityCompat.checkSelfPermission(
                            this@OtherServiceFragment.activity!!,
                            Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // This branch is reached only when CALL_PHONE is not granted, so the
                        // dialer is opened whether or not a rationale should be shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this@OtherServiceFragment.activity!!,
                                Manifest.permission.CALL_PHONE
                            )
                        ) {
                            intent = Intent(Intent.ACTION_DIAL).apply {
                                data = "$code".toTelUri()
                            }
                        } else {
                            intent = Intent(Intent.ACTION_DIAL).apply {
                                data = "$code".toTelUri()
                            }
                        }
                    } else {
                        // Permission is granted, so the call is placed directly without going
                        // through the dialer.
                        intent = Intent(Intent.ACTION_CALL).apply {
                            data = "$code".toTelUri()
                        }

                    }

                    // Any failure to start the activity is swallowed here, so control still
                    // reaches the dismiss below.
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                } catch (e: NullPointerException) {
                    // Reached when the activity!! lookup during the permission check throws
                    // because the fragment has no activity; the dialog is closed and nothing is
                    // started.
                    dialog.dismiss()
                    return
                }
                dialog.dismiss()


            }
        })

        dialog.show()
    }

    // Builds a tel: URI, encoding '#' so USSD codes survive parsing
    private fun String.toTelUri(): Uri {
        // Starts empty and gets "tel:" only when missing, so an input that already carries the
        // scheme is copied as is. '#' must be encoded because Uri.parse treats it as the start of
        // a fragment. Unencoded, "tel:*121#" would lose the '#' from the number; encoded, "*121#"
        // becomes "tel:*121%23".
        var number = ""
        var finalNumber = number

        if (!this.startsWith("tel:"))
            finalNumber = "tel:"

        // Copies every character unchanged except '#', which becomes "%23"; codes without '#',
        // such as "*137", only gain the prefix.
        for (c in this) {
            finalNumber += if (c == '#') Uri.encode("#") else c
        }
        return Uri.parse(finalNumber)
    }

    /**
     * Builds the fixed menu and binds it to listView. It relies on onCreateView having set
     * listView first; otherwise the safe call leaves the list without an adapter.
     */
    private fun loadMenuItems() {
        // Order matters: onItemClick reads code and name by list position, so reordering entries
        // changes which code a row dials.
        menuItems = arrayListOf(
            Product("1", "เช็คยอดเงิน", "เบอร์เติมเงิน (บริการฟรี)", "", "*121#", "0", "0", "0", ""),
            Product(
                "2",
                "เช็คแพ็คเกจ",
                "เบอร์เติมเงิน (บริการฟรี)",
                "",
                "*121*32#",
                "0",
                "0",
                "0",
                ""
            ),
            Product("3", "เช็คเบอร์", "เบอร์เติมเงิน (บริการฟรี)", "", "*545#", "0", "0", "0", ""),
            Product(
                "4",
                "เช็คแพ็ตเก็จหลัก",
                "เบอร์เติมเงิน (บริการฟรี)",
                "",
                "*777#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "5",
                "เช็คสถานะอินเตอร์เน็ต",
                "เบอร์เติมเงิน (บริการฟรี)",
                "",
                "*129#", "0", "0", "0", ""
            ),
            Product(
                "6",
                "เปลี่ยนภาษา SMS",
                "เบอร์เติมเงิน (บริการฟรี)",
                "",
                "*119*1#", "0", "0", "0", ""
            ),
            Product(
                "7",
                "ยกเลิก SMS โฆษณา",
                "เบอร์เติมเงิน (บริการฟรี)",
                "",
                "*137",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "8",
                "เช็คยอดการใช้งาน",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*121*11#", "0", "0", "0", ""
            ),
            Product(
                "9",
                "ตรวจสอบยอดบริการระหว่างบิล",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*121*1#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "10",
                "เช็คยอดคงเหลือรวมทุกแพ็กเกจ",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*121*21#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "11",
                "เช็คยอดคงเหลือรายแพ็กเกจ",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*121*22#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "12",
                "ดูเบอร์โทรศัพท์ของคุณ",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*545#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "13",
                "ตรวจสอบโปรอินเตอร์เน็ต",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*777*0#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "14",
                "ตรวจสอบยอดค้างชำระ",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*121*3#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "15",
                "เช็ควงเงินการใช้งาน",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*121*4#",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "16",
                "เปลี่ยนภาษา SMS",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*118",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "17",
                "ยกเลิก SMS โฆษณา",
                "เบอร์รายเดือน (บริการฟรี)",
                "",
                "*137",
                "0",
                "0",
                "0",
                ""
            ),
            Product(
                "18",
                "AIS Super WIFI / 29 บาทต่อวัน",
                "สมัครใช้ AIS Super WiFi 1 วัน",
                "",
                "*777*382#",
                "29",
                "0",
                "0",
                ""
            ),
            Product(
                "19",
                "เช็ค WIFI Username และ Password",
                "ขอรหัส Wifi ในกรณีมีสิทธิใช้งาน",
                "",
                "*388*1#",
                "0",
                "0",
                "0",
                ""
            )
        )

        // The activity!! here throws NullPointerException if the fragment is not attached; the
        // catch then returns, leaving the list without an adapter.
        try {
            var adapter = ProListAdapter(
                this@OtherServiceFragment.activity!!,
                R.layout.item_pro_layout,
                menuItems!!
            )

            listView?.adapter = adapter
        } catch (e: NullPointerException) {
            return
        }
    }

    /**
     * Only delegates to the superclass; the fragment handles no results itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_1day_lotto, container, false)
        // listView is assigned before loadMenuItems runs on the last lines, because that method
        // sets the adapter through this field.
        val ll = view.findViewById<ListView>(R.id.listView)
        listView = ll
        listView?.onItemClickListener = this
        bannerView = view.findViewById<ImageView>(R.id.banner)
        loadMenuItems()
        return view
    }

    /**
     * After the view is gone, the cache is emptied; listView and bannerView keep pointing at the
     * old views until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * position is used directly as the index into menuItems, which matches because the adapter
     * holds that same list with no header rows.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        try {
            // A null menuItems makes let skip the dialog entirely.
            menuItems?.let { showResultDialog(it[position].code, it[position].name) }
        } catch (e: NullPointerException) {
            return
        }
    }

    /**
     * Logs a screen_view event each time the host reports the fragment visible, not once per
     * creation, so repeated visibility logs repeated events.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "OtherServiceScreen")
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
            // With analytics unset, the safe call drops the event without error.
            MyApplication.analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }
    }

    /**
     * Runs on every resume, so the banner image and its click target follow the current
     * MyApplication values each time.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.campaignImage != "") {
            Picasso.get().load("https://" + MyApplication.campaignImage).into(bannerView)

            bannerView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val i =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://" + MyApplication.campaignUrl))
                    startActivity(i)
                }
            })
        } else {
            // With no campaign image, the banner's height is set to 0, which hides it without
            // removing it from the layout.
            bannerView?.layoutParams?.height = 0
        }
    }


    /**
     * Public, and a no-op while cache is null.
     */
    fun clearCache() {
        if (cache != null) cache?.clear()
    }

    /**
     * Holds the dialog it was built for and dismisses it on any click, whatever view was clicked.
     */
    private class DismissListener(val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismiss()
        }

    }
}
