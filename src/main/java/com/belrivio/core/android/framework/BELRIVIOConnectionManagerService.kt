/*
 * A bound service that builds a BELRIVIOConnectionManager when it is created and hands itself to
 * clients through LocalBinder, so callers read connectionManager straight off the service
 * instance; onDestroy tears the manager down only if setup got that far.
 */
package com.belrivio.core.android.framework

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class BELRIVIOConnectionManagerService : Service() {

    lateinit var connectionManager: BELRIVIOConnectionManager
        private set

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }
    /**
     * Class used for the client Binder.
     */
    inner class LocalBinder : Binder() {
        fun getService(): BELRIVIOConnectionManagerService = this@BELRIVIOConnectionManagerService
    }

    override fun onCreate() {
        connectionManager = BELRIVIOConnectionManager(application, this)

        // The field is assigned before this call, so anything it triggers can already read
        // connectionManager through the service.
        connectionManager.onCreate()
    }

    override fun onDestroy() {
        // connectionManager stays unset if the BELRIVIOConnectionManager constructor threw in
        // onCreate.
        if (::connectionManager.isInitialized) {
            connectionManager.onDestroy()
        }
    }
}
