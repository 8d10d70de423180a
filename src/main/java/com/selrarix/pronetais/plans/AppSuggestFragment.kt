/*
 * Shows a list of suggested apps. onCreateView inflates the layout, makes the fragment the row
 * click listener and starts LoadAppsTask. The task shows a progress dialog, fetches AppItems from
 * AppRepository into the apps field on a background thread, then binds an AppListAdapter and
 * dismisses the dialog. Clicking a row opens that app's store page and logs the click. onResume
 * logs a screen view.
 */
package com.selrarix.pronetais.plans

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.selrarix.pronetais.MyApplication
import com.selrarix.pronetais.R
import com.selrarix.pronetais.adapter.AppListAdapter
import com.selrarix.pronetais.firebase.AnalyticsLoggerKt.logEvent
import com.selrarix.pronetais.model.AppItem
import com.selrarix.pronetais.network.AppRepository
import com.google.firebase.analytics.FirebaseAnalytics

class AppSuggestFragment : Fragment(), AdapterView.OnItemClickListener {

    private var listView: ListView? = null
    /**
     * Stays null until a fetch succeeds; onPostExecute and onItemClick both read it on the main
     * thread.
     */
    private var apps: ArrayList<AppItem>? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_app_suggess, container, false)
        listView = view.findViewById<View>(R.id.listView_app) as ListView
        listView?.onItemClickListener = this

        LoadAppsTask().execute()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        // A null apps list, or a device with nothing to handle market URIs, makes the click do
        // nothing.
        try {
            val uri = Uri.parse("market://details?id=" + apps!![position].url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            // Logged only after startActivity returns, so failed launches are not recorded.
            logEvent("click_suggestion", apps!![position].url)
        } catch (e: KotlinNullPointerException) {
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun onResume() {
        super.onResume()
        val mBundle = Bundle()
        mBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "AppSuggestScreen")
        mBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        MyApplication.analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, mBundle)
    }


    inner class LoadAppsTask : AsyncTask<String, Void, String>() {
        private var progressDialog: ProgressDialog? = null

        override fun onPreExecute() {

            try {
                // If the fragment has lost its activity, these exceptions are swallowed and
                // progressDialog stays null.
                progressDialog = ProgressDialog.show(
                        activity, "", this@AppSuggestFragment.resources.getString(
                        R.string.load), true)
            } catch (e: NullPointerException) {
            } catch (e: IllegalStateException) {
            } catch (e: IllegalArgumentException) {
            }

        }

        override fun doInBackground(vararg params: String): String {

            // Becomes "p" only if fetchApps returns without throwing. Any exception leaves apps
            // unchanged.
            var isComplete = "np"
            try {
                apps = AppRepository.INSTANCE.fetchApps()
                isComplete = "p"
            } catch (e: Exception) {
            }

            try {
                // Keeps the dialog up for at least half a second after the fetch.
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                Thread.interrupted()
            }

            return isComplete
        }

        override fun onPostExecute(result: String) {
            try {
                // If the fragment is detached or no fetch has succeeded, a !! throws and the list
                // keeps its previous adapter.
                val adapter = AppListAdapter(activity!!, R.layout.item_app_layout, apps!!)
                listView?.adapter = adapter
            } catch (e: NullPointerException) {
            }

            try {
                if (progressDialog!!.isShowing && progressDialog != null) {
                    progressDialog?.dismiss()
                }
            } catch (e: Exception) {
            } finally {
                // Cleared in every case, so the finished task no longer holds the dialog.
                progressDialog = null
            }
        }

    }//end LoadAppsTask class

}
