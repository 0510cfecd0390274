/*
 * Client side of the bound connection service. bind binds with auto-create and stores a listener;
 * onServiceConnected fetches the service through LocalBinder, registers that listener and
 * completes connectionDeferred, which the onComplete, onSuccess, onError and whenComplete
 * callbacks wait on. Until then connectionManager is null, and setListener only stores the
 * listener. unbind detaches the listener, unbinds, and clears the service.
 */
package com.belrivio.core.android.framework

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.promise.Task
import app.errors.FatalException
import kotlinx.coroutines.CompletableDeferred

class BELRIVIOServiceConnection private constructor(private val context: Context) : ServiceConnection {

	private var service: BELRIVIOConnectionManagerService? = null

	/**
	 * Null before onServiceConnected and again after onServiceDisconnected or unbind.
	 */
	val connectionManager: BELRIVIOConnectionManager? get() = service?.connectionManager

	val connectedDevices get() = connectionManager?.connectedDevices
	/**
	 * Requires a live connection; before it, the !! throws.
	 */
	fun getConnectionStrategy() = connectionManager!!.connectionStrategy
	fun getDevices() = connectionManager?.devices

	fun isConnected(): Boolean = connectionManager != null

	companion object ServiceConnectionFactory {
		/**
		 * Shared by every bind call, so bindService and its failure check run one at a time.
		 */
		private val lock = Any()

		fun bind(context: Context, listener: DeviceListener? = null): BELRIVIOServiceConnection {
			AndroidPlatform.initialize(context)

			val serviceConnection = BELRIVIOServiceConnection(context)

			val bound: Boolean
			synchronized(lock) {
				// On API 34 and later, BIND_ALLOW_ACTIVITY_STARTS lets the bound service start
				// activities while this client is visible.
				bound = context.bindService(context.createServiceIntent(), serviceConnection, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { Context.BIND_AUTO_CREATE or Context.BIND_ALLOW_ACTIVITY_STARTS } else Context.BIND_AUTO_CREATE)
				if (!bound)
					throw FatalException("Could not start binding service. Did you declare com.belrivio.core.android.ConnectionManagerService as a service in your manifest?")
			}

			when {
				// An explicit listener wins over a context that implements DeviceListener; with
				// neither, no events are received.
				listener != null -> serviceConnection.setListener(listener)
				context is DeviceListener -> serviceConnection.setListener(context)
			}

			return serviceConnection
		}

		private fun Context.createServiceIntent() = Intent(this, BELRIVIOConnectionManagerService::class.java)
	}

	/**
	 * The listener is removed while the manager is still reachable. onServiceDisconnected is then
	 * called by hand because the system does not call it on a normal unbind.
	 */
	fun unbind() {
		setListener(null)
		context.unbindService(this)
		onServiceDisconnected(null)
	}

	fun displayConnectionActivity() {
		if (!isConnected())
			throw FatalException("You should only call displayConnectionActivity after the service was connected or isReady. You can find out by calling serviceConnection.onComplete or serviceConnection.isReady.")

		connectionManager!!.displayConnectionActivity()
	}

	fun enableBackgroundAndNotifications() {
		connectionManager!!.enableBackgroundAndNotifications()
	}

	/**
	 * Completed once, in onServiceConnected; a later complete call returns false, so a reconnect
	 * does not fire callbacks again.
	 */
	private val connectionDeferred = CompletableDeferred<BELRIVIOServiceConnection>()

	/**
	 * Each call wraps the shared deferred in a new Task; the lambda receives this connection
	 * rather than the task result.
	 */
	fun onComplete(lambda: (BELRIVIOServiceConnection) -> Unit): BELRIVIOServiceConnection {
		Task<BELRIVIOServiceConnection>(connectionDeferred).onComplete { lambda(this) }

		return this
	}

	// Runs once the binding completes, with the completed task (its result rethrows a failed bind).
	fun whenComplete(lambda: (Task<BELRIVIOServiceConnection>) -> Unit): BELRIVIOServiceConnection {
		Task<BELRIVIOServiceConnection>(connectionDeferred).onComplete(lambda)

		return this
	}

	fun onError(lambda: (BELRIVIOServiceConnection) -> Unit): BELRIVIOServiceConnection {
		Task<BELRIVIOServiceConnection>(connectionDeferred).onError { lambda(this) }

		return this
	}

	fun onSuccess(lambda: (BELRIVIOServiceConnection) -> Unit): BELRIVIOServiceConnection {
		Task<BELRIVIOServiceConnection>(connectionDeferred).onSuccess { lambda(this) }

		return this
	}

	private var listener: DeviceListener? = null

	/**
	 * Events move from the old listener to the new one. When not connected, both calls are no-ops
	 * and the stored listener is registered later by onServiceConnected.
	 */
	fun setListener(newListener: DeviceListener?) {
		listener?.let { connectionManager?.stopReceivingEvents(it) }
		newListener?.let { connectionManager?.startReceivingEvents(it, true) }

		listener = newListener
	}

	override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
		// The cast only holds for the in-process LocalBinder.
		this.service = (service as BELRIVIOConnectionManagerService.LocalBinder).getService()

		listener?.let { connectionManager?.startReceivingEvents(it, true) }

		connectionDeferred.complete(this)
	}

	override fun onServiceDisconnected(name: ComponentName?) {
		// Events are stopped before the service is cleared, while connectionManager still
		// resolves.
		listener?.let { connectionManager?.stopReceivingEvents(it) }

		service = null
	}
}
