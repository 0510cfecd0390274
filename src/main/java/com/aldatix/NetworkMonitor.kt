/*
 * Turns connectivity changes into app-wide broadcasts. register adds one callback for networks
 * matching the request. Each time a network becomes available or is lost, the callback sends a
 * "NetworkAvailableChanged" intent through the application instance, carrying a boolean status and
 * the Network. unregister has to pass the same callback object, so the callback is kept in a
 * field.
 */
package com.aldatix

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkMonitor(private val context: Context) {
    /**
     * Created once at construction, so unregister removes the exact object that register added.
     */
    private val callback = createCallback()
    private val request: NetworkRequest = createRequest()

    private val connectivityManager: ConnectivityManager
        private get() {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            val systemService: Any = context.getSystemService("connectivity")
            return systemService as ConnectivityManager
        }

    private class NetworkMonitorCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val intent = Intent("NetworkAvailableChanged")
            intent.putExtra("status", true)
            intent.putExtra("type", network)
            // If the application instance is not set yet, no broadcast is sent and the event is
            // dropped.
            val app: EdafApplication? = EdafApplication.application
            app?.sendBroadcast(intent)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            val intent = Intent("NetworkAvailableChanged")
            intent.putExtra("status", false)
            intent.putExtra("type", network)
            val app = EdafApplication.application
            app?.sendBroadcast(intent)
        }
    }

    private fun createCallback(): ConnectivityManager.NetworkCallback {
        return NetworkMonitorCallback()
    }

    private fun createRequest(): NetworkRequest {
        // Transport types in one request are alternatives, so a network with any of these five
        // transports matches.
        return NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .build()
    }

    fun register() {
        this.connectivityManager.registerNetworkCallback(request, callback)
    }

    fun unregister() {
        this.connectivityManager.unregisterNetworkCallback(callback)
    }
}
