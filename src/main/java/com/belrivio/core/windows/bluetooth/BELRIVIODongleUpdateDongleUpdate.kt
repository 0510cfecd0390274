/*
 * Flashes dongle firmware by running an external updater program and fails with
 * DongleUpdateException when it exits with a nonzero code. The command line is built from the
 * reset mode, the optional baud rate, the COM port and the update file. The process runs on the IO
 * dispatcher, and its output and error streams are each read to the end on separate threads, so
 * neither pipe can fill and stall the updater before waitFor.
 */
package com.belrivio.core.windows.bluetooth

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import exceptions.DongleUpdateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state and serves only as the receiver for dongleUpdate.
 */
object BELRIVIODongleUpdate

internal fun BELRIVIODongleUpdate.dongleUpdate(
	resetMode: DongleVendor,
	currentApplicationBaudRate: Int?,
	updProgramPath: String,
	currentComPortName: String,
	updFileName: String
): Task<Unit> = Task {
	// The baud argument is added only for SmartBasic with a known rate. For example, 115200 gives
	// APPLICATIONBAUD=115200, and any other case leaves it empty.
	var baudCommand = ""
	if (resetMode == DongleVendor.SmartBasic && currentApplicationBaudRate != null)
		baudCommand = "APPLICATIONBAUD=" + currentApplicationBaudRate
	val command =
		"$updProgramPath AUTOMODE AUTOEXIT $baudCommand COM=$currentComPortName NOPROMPTS ENTRANCE=${resetMode.code} UWF=\"$updFileName\""
	CoroutineLogger.info(
		"BELRIVIODongleUpdate:dongleUpdate",
		"Start update of LAIRD dongle software, command:\n$command",
	)

	// runs the external updater and waits for its exit code off the calling thread
	val exitCode = withContext(Dispatchers.IO) {
		val process = Runtime.getRuntime().exec(command)
		// Closing stdin means the updater gets end-of-input instead of waiting for input.
		process.outputStream.close()
		val errorDrain = Thread { process.errorStream.use { drainStream(it) } }
		errorDrain.start()
		process.inputStream.use { drainStream(it) }
		// Joining first means stderr is fully read before the exit code is taken.
		errorDrain.join()
		process.waitFor()
	}

	// Only zero counts as success.
	if (exitCode != 0) {
		CoroutineLogger.error(
			"BELRIVIODongleUpdate:dongleUpdate",
			"Update of LAIRD dongle software failed (error code $exitCode)",
		)
		throw DongleUpdateException("Update of LAIRD dongle software failed (error code $exitCode)", null)
	}

	CoroutineLogger.info(
		"BELRIVIODongleUpdate:dongleUpdate",
		"Update of LAIRD dongle software was successful",
	)
}

// reads and discards everything the updater writes to the given stream
private fun drainStream(stream: java.io.InputStream) {
	val buffer = ByteArray(8192)
	while (stream.read(buffer) >= 0) {
	}
}
