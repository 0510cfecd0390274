/*
 * Reconnects a known device by searching for it again and connecting once the search reports the
 * same address with the same connection code. After a one-second pause it returns null without
 * searching if the device is connected or connecting, the strategy refuses, or no connection code
 * is stored. Otherwise it suspends on a deferred, which the search callback and connectAsync
 * complete with the device or an exception.
 */
package com.belrivio.core.shared.framework

import com.soywiz.klock.seconds
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.soywiz.klock.TimeSpan
import app.errors.ReconnectCancelledException
import kotlinx.coroutines.CompletableDeferred

@Suppress("NAME_SHADOWING")
suspend fun reconnectAsyncIfNeeded(
  task: Task<BELRIVIODevice>,
  device: BELRIVIODevice,
  manager: INIMMSTAConnectionManager,
  startedReconnectSearch: (() -> Unit)?,
  deviceFound: ((BELRIVIODeviceScannerListener.SearchScanResult) -> Unit)?
): BELRIVIODevice? {
  CoroutineLogger.debug("BELRIVIODevice Reconnect", "reconnectAsyncIfNeeded $device")
  Task.sleepTimeSpan(1.0.seconds).await()
  if (device.isConnected() || device.isConnecting() || !manager.connectionStrategy.canConnect(device, manager) || device.scanRecord.connectionCode == null) {
    CoroutineLogger.debug(
      "BELRIVIODevice Reconnect",
      "Reconnect not possible for device $device as condition not met:" +
        "\nisConnected: ${device.isConnected()}" +
        "\nisConnecting: ${device.isConnecting()}" +
        "\nshould Reconnect: ${manager.connectionStrategy.canConnect(device, manager)}" +
        "\nconnectionCode: ${device.scanRecord}"
    )
    return null
  }

  CoroutineLogger.debug("BELRIVIODevice Reconnect", "reconnectAsyncIfNeeded startReconnectSearch $device")
  // The hook runs before the cancellation check, so it fires even when the task was cancelled
  // during the pause.
  startedReconnectSearch?.invoke()
  task.throwIfCancel()
  val deferred = CompletableDeferred<BELRIVIODevice>()
  // Set once a matching device was found, so later search errors no longer fail the reconnect
  var connectStarted = false

  // Nullable because the callback cancels searchTask and may run before the assignment expression
  // returns; such a cancel is kept in pendingCancel and applied after the assignment.
  var searchTask: Task<Unit>? = null
  var pendingCancel: ((Task<Unit>) -> Unit)? = null
  fun cancelSearch(cancel: (Task<Unit>) -> Unit) {
    searchTask?.let(cancel) ?: run { pendingCancel = cancel }
  }
  searchTask = manager.searchForBELRIVIODevices { searchScanResult, deviceListUpdateAction ->
    if (deviceListUpdateAction != INIMMSTAConnectionManager.DeviceUpdateType.REMOVE && searchScanResult.address == device.address) {
      if (searchScanResult.connectionCode == device.scanRecord.connectionCode) {
        CoroutineLogger.debug("BELRIVIODevice Reconnect", "reconnectAsyncIfNeeded: Got device to connect to $device")
        task.throwIfCancel()
        connectStarted = true
        deviceFound?.invoke(searchScanResult)
        // The search is stopped once a match is found, so later results cannot start a second
        // connect.
        cancelSearch { it.cancel() }
        manager.connectAsync(searchScanResult, task.cancellationToken)
          .onSuccess {
            deferred.complete(it!!)
          }
          .onError { e ->
            deferred.completeExceptionally(e)
          }
      } else {
        // A different non-null code at the same address ends the attempt: reconnecting is no
        // longer preferred and the search is cancelled with ReconnectCancelledException. A null
        // code is ignored, and the search goes on.
        if (searchScanResult.connectionCode != null) {
          CoroutineLogger.debug("BELRIVIODevice Reconnect", "reconnectAsyncIfNeeded: Stop reconnect search for $device")
          device.prefersReconnect = false
          cancelSearch { it.cancel(ReconnectCancelledException("Device changed connection code")) }
        }
      }
    }
  }.onError {
    // Search errors fail the result only before a match is found; after that, only connectAsync
    // completes the deferred.
    if (!connectStarted) {
      deferred.completeExceptionally(it)
    }
  }.cancelOn(task.cancellationToken)
  pendingCancel?.let { it(searchTask!!) }
  // Returns the connected device, or throws the error from the search or from connectAsync.
  return deferred.await()
}
