/*
 * Reports whether any network the ConnectivityManager lists is in the CONNECTED state, returning
 * true at the first match.
 */
package com.selrarix.pronetais.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityChecker(private val context: Context) {

    fun isConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm != null) {
            // Every listed network counts, whatever its type.
            val networks = cm.allNetworkInfo
            if (networks != null) {
                for (ni in networks) {
                    if (ni.state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }
        }
        // Reached when the list is null or empty, or no entry is connected.
        return false
    }
}//end ConnectivityChecker class
