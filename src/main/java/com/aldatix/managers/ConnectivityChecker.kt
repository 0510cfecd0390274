/*
 * Reads the active network from ConnectivityManager. isNetworkAvailable only forwards to
 * isConnected, and isWifiConnected also needs the network type to be WIFI.
 */
package com.aldatix.managers

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks the system's ConnectivityManager about the active network. A null context counts as no
 * connection.
 */
object ConnectivityChecker {

    /**
     * The as? cast and the ?. calls turn a null context or a missing service into null, which each
     * check below reads as false.
     */
    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context?) =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}
