/*
 * Binds a caller to WebService and passes the requested port once the binding arrives. create
 * binds under a shared lock and marks the connection bound, so unbind releases it at most once.
 * onServiceConnected stores the binder in a companion field shared by all connections, applies the
 * port and completes this connection's deferred.
 */
package com.belrivio.core.android.webservice

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

import app.errors.FatalException
import com.belrivio.core.shared.webserver.BELRIVIOWebServer

import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps the service binding for a single connection to the [WebService].
 */
class WebServiceConnection(private val context: Context, private val port: Int) : ServiceConnection {

    private val completion = CompletableDeferred<WebServiceConnection>()

    // Per-connection binding state, guarded by lock.
    private var bound = false

    companion object {
        /**
         * Binder of the most recently connected service, shared by all instances and cleared by
         * whichever connection unbinds or disconnects.
         */
        private var currentBinder: WebService.LocalBinder? = null
        private val lock = Any()

        private fun bindWebService(connection: WebServiceConnection, context: Context): Boolean {
            val intent = Intent(context, WebService::class.java)
            return when {
                // On Android 14 and later, BIND_ALLOW_ACTIVITY_STARTS also lets the bound service
                // start activities. BIND_AUTO_CREATE creates the service if it is not running.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                    context.bindService(
                        intent,
                        connection,
                        Context.BIND_ALLOW_ACTIVITY_STARTS or Context.BIND_AUTO_CREATE
                    )

                else -> context.bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE
                )
            }
        }

        /**
         * Throws FatalException when bindService returns false, and then no connection is
         * returned.
         */
        @Throws(FatalException::class)
        fun create(context: Context, port: Int = BELRIVIOWebServer.DEFAULT_PORT): WebServiceConnection {
            val connection = WebServiceConnection(context, port)
            synchronized(lock) {
                if (!bindWebService(connection, context)) {
                    throw FatalException("Could not start binding service.")
                }
                connection.bound = true
            }

            return connection
        }
    }

    fun unbind() {
        synchronized(lock) {
            // Skipped unless this connection is bound, since unbindService on an unbound connection
            // throws.
            if (bound) {
                context.unbindService(this)
                bound = false
                currentBinder = null
            }
        }
    }

    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        // The cast holds only for a service in this process, whose onBind returns its LocalBinder
        // directly.
        val binder = service as WebService.LocalBinder
        currentBinder = binder
        // A running server restarts on this port. Otherwise the port waits for the next start.
        binder.getService().setPort(port)
        completion.complete(this)
    }

    override fun onServiceDisconnected(className: ComponentName?) {
        // The bound flag stays set, because the binding remains registered until unbind is called.
        currentBinder = null
    }
}
