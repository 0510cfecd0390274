/*
 * Drives a software update of one device from a single file. getUpdateInfo picks a file strategy
 * by the file name's ending and asks it for the file's info. sendToDeviceAsync then runs that
 * strategy's send as one task, with device status checks before and after it. The chosen strategy
 * and the send task are shared state, so getUpdateInfo must run first, sendToDeviceAsync may run
 * only once, and onUpdateComplete may register listeners only after the send has started.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate

import app.error.reportError
import app.errors.ConnectionException
import app.errors.FatalException
import app.errors.TimeoutException
import app.update.error.UnsupportedPackageException
import app.message.ByteMessage
import app.update.model.FirmwareType
import app.update.model.SoftwareUpdateProgress
import com.belrivio.core.shared.data.AtomicVar
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.DisposableHandle
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.response.UpdateStatusResponse
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy.BLEFileSenderStrategy
import com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy.HexSoftwareFileStrategy
import com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy.BELRIVIOUpdateFileSenderStrategy
import com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy.SoftwareFileStrategy
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.baseName

class SoftwareFileContext(
  private val device: BELRIVIODevice,
  private val file: VfsFile,
  private val chunkSize: Int,
  private val cancellationToken: CancellationToken?,
  private val packageSender: (Int, Int, ByteMessage, FirmwareType, CancellationToken?) -> Task<*>,
  private val forceUpdate: Boolean,
  private val progressCallback: ((SoftwareUpdateProgress) -> Unit)?,
) {
  /**
   * Set only by selectStrategy, so it stays null until getUpdateInfo has run; sendToDeviceAsync
   * checks for that.
   */
  private var strategy: SoftwareFileStrategy? = null
  /**
   * Holds the first and only send task; a second call to sendToDeviceAsync finds it set and
   * throws.
   */
  var sendTask: Task<Unit>? = null
    private set
  /**
   * Guarded by the AtomicVar lock because callbacks may be added or removed while the finished
   * send task is notifying them.
   */
  private var listeners: AtomicVar<MutableList<(Task<Unit>) -> Unit>> =
    AtomicVar(ArrayList())
  private val baseFileName: String get() = file.baseName

  /**
   * Matches on the file name's ending: fw.hex gives the hex strategy, a .uwc file gives the BLE
   * sender, and a name ending in .zip or in nimmstaupdate (no dot needed) gives the update file
   * sender; any other name throws IllegalArgumentException.
   */
  private fun selectStrategy(): Task<Unit> = Task {
    strategy = when {
      baseFileName.endsWith(".hex") -> HexSoftwareFileStrategy(
        file,
        chunkSize,
        packageSender,
        cancellationToken,
        progressCallback,
      )
      baseFileName.endsWith(".uwc") -> BLEFileSenderStrategy(
        file,
        chunkSize,
        packageSender,
        cancellationToken,
        progressCallback
      )
      baseFileName.endsWith(".zip") || baseFileName.endsWith("nimmstaupdate") -> BELRIVIOUpdateFileSenderStrategy(
        file,
        chunkSize,
        packageSender,
        cancellationToken,
        forceUpdate,
        progressCallback,
      )
      else -> throw IllegalArgumentException("Stategy not found for software file $baseFileName")
    }
  }

  fun getUpdateInfo() = Task<FileInfo> {
    // This status check sits outside the try, so a ConnectionException here fails the task instead
    // of becoming an error FileInfo.
    if (supportsBigUpdates(device)) {
      val updateStatus = device.api.getUpdateStatus(it.cancellationToken).await()!!
      if (updateStatus.any { it != UpdateStatusResponse.UpdateStatus.NOT_STARTED })
        throw ConnectionException("There was already an update transferred, please install the transmitted update first by restarting the HS 50.")
    }
    try {
      selectStrategy().await()
      if (strategy == null) throw UnsupportedPackageException(file.baseName)
      strategy!!.fileInfoForDevice(device).await()
    } catch (e: Throwable) {
      FileInfo(
        strategy?.let { it::class.simpleName } ?: "Unknown",
        Version("1.0"),
        (strategy?.type(device)?.await() as? FirmwareType) ?: FirmwareType.Unknown,
        errorReason = e,
      )
    }
  }

  fun onUpdateComplete(callback: (Task<Unit>) -> Unit): DisposableHandle {
    // A send that has already finished gets the callback at once, because onComplete has already
    // fired and will not reach listeners added later.
    sendTask?.let { if (it.isComplete()) callback(it) }
    sendTask ?: throw FatalException("Update not started, yet. Please start an update before calling onUpdateComplete.")
    listeners.withLockBlocking { it.add(callback) }
    return DisposableHandle {
      // Removes only this callback, and disposing a second time does nothing.
      listeners.withLockBlocking { if (it.contains(callback)) it.remove(callback) }
    }
  }

  fun sendToDeviceAsync(selectedComponents: List<FileInfo>? = null): Task<Unit> {
    strategy ?: throw FatalException("You have to call getUpdateInfo before calling sendToDeviceAsync.")
    sendTask?.let { throw FatalException("Software Update already started") }
    val task = Task<Unit> {
      try {
        if (supportsBigUpdates(device)) {
          val updateStatus = device.api.getUpdateStatus(it.cancellationToken).await()!!
          if (updateStatus.any { it != UpdateStatusResponse.UpdateStatus.NOT_STARTED })
            throw ConnectionException("There was already an update transferred, please install the transmitted update first by restarting the HS 50.")
          // Installation stays disallowed while parts are being sent and is allowed only after
          // every part reports NOT_STARTED or TRANSMITTED.
          device.api.changeInstallationAllowed(false, it.cancellationToken).await()
        }
        strategy!!.send(device, selectedComponents).await()
        if (supportsBigUpdates(device)) {
          val updateStatusResult = device.api.getUpdateStatus(it.cancellationToken).await()!!
          if (updateStatusResult.any {
              it != UpdateStatusResponse.UpdateStatus.NOT_STARTED &&
                  it != UpdateStatusResponse.UpdateStatus.TRANSMITTED
            }
          ) {
            throw TimeoutException("There was an error transmitting all parts of the software")
          }
          device.api.changeInstallationAllowed(true, it.cancellationToken).await()
          val installStatusResult = device.api.getUpdateStatus(it.cancellationToken).await()!!
          // Revoke the installation permission again if any part ended up in an unexpected state
          if (installStatusResult.any {
              it != UpdateStatusResponse.UpdateStatus.NOT_STARTED &&
                  it != UpdateStatusResponse.UpdateStatus.COMPLETED
            }
          ) {
            device.api.changeInstallationAllowed(false, it.cancellationToken).await()
            throw TimeoutException("There was an error allowing software update")
          }
        }
      } catch (e: Throwable) {
        strategy!!.progressInfo.error = e
        throw e
      } finally {
        // Runs on success and on failure, so the progress callback, if one was given, gets a final
        // update marked complete, with error set when the send failed.
        strategy!!.progressInfo.isSending = false
        strategy!!.progressInfo.complete = true
        progressCallback?.invoke(strategy!!.progressInfo)
      }
    }.onComplete { result ->
      listeners.withLockBlocking { it.toList() }.forEach {
        try {
          it.invoke(result)
        } catch (e: Throwable) {
          e.reportError()
        }
      }
    }
    // Set after the task is built and before it is returned, so onUpdateComplete works as soon as
    // this call returns.
    sendTask = task
    return task
  }

  companion object
}
