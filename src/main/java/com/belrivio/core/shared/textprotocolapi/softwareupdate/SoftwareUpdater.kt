/*
 * Runs a software update on one device and keeps that update's state between calls. Before
 * starting, startUpdate checks that the device is connected and that the current file context has
 * no send task. It then makes a fresh cancellation token and clears the old progress. Next it
 * builds a software factory through the device API from the file, the device's big-package support
 * and that token. Each changed progress report is stored as a copy and forwarded to the device
 * delegate. On error the token is cancelled, and an unsupported package also clears the file
 * context.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate

import app.errors.FatalException
import app.errors.WrappedCauseException
import app.update.error.UnsupportedPackageException
import app.update.model.SoftwareUpdateProgress
import com.belrivio.core.shared.device.BELRIVIODeviceImpl
import com.belrivio.core.shared.device.BELRIVIODeviceSupport
import com.belrivio.core.shared.exception.bluetooth.BluetoothNotConnectedException
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.file.VfsFile

class SoftwareUpdater(val device: BELRIVIODeviceImpl) {

	var fileContext: SoftwareFileContext? = null
		private set
	var progress: SoftwareUpdateProgress? = null
		private set
	var cancellationToken: CancellationToken? = null
		private set

	fun startUpdate(file: VfsFile): Task<SoftwareFileContext> = Task {
		if (!device.isConnected()) throw WrappedCauseException(BluetoothNotConnectedException())
		// A context left with a send task blocks every later start until clearFileContext resets
		// it.
		if (fileContext?.sendTask != null) throw WrappedCauseException(FatalException("Multiple Firmware Upgrades at the same time won't work. Please reboot and reconnect the HS 50 first."))
		this@SoftwareUpdater.cancellationToken = CancellationToken()
		progress = null
		fileContext = device.api.createSoftwareFactory(
			file,
			BELRIVIODeviceSupport.supportsBigUpdatePackages(device),
			this@SoftwareUpdater.cancellationToken,
		) { newProgress ->
			if (progress != newProgress) {
				// store a copy so the next reported progress can be compared against it
				progress = newProgress.copy()
				device.delegate?.softwareUpdateProgress(device, newProgress)
			}
		}.onComplete {
			// This marks only the stored copy as complete, and the delegate is not told of this
			// last change.
			progress?.progressPercent = 100
		}.onError {
			this@SoftwareUpdater.cancellationToken?.cancel(it)
			if (it is UnsupportedPackageException) {
				clearFileContext()
			}
		}.await()
		return@Task fileContext!!
	}


	fun clearFileContext() {
		fileContext = null
	}
}
