/*
 * Reads a BLE script file as uppercase-free hex text and sends it to a device through the
 * SoftwareFileStrategy contract. The file is read once into `content`, and every entry point
 * awaits readFileContent() first. send() checks the package size, reads the file, resolves the
 * firmware type and then sends the packages of that type. fileInfoForDevice() also refuses devices
 * whose firmware build number is between 1 and 134.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import app.codec.ByteCodec
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.baseName
import app.update.error.UnsupportedPackageException
import kotlin.math.floor
import kotlin.math.log
import kotlin.math.min
import kotlin.math.pow
import app.message.ByteMessage
import app.update.model.FirmwareType
import app.update.model.SoftwareUpdateProgress
import app.protocol.LoadPackageCommand

class BLEFileSenderStrategy(
    private val uwcFile: VfsFile,
    maxSize: Int,
    override val packageSender: (Int, Int, ByteMessage, FirmwareType, CancellationToken?) -> Task<*>,
    override val cancellationToken: CancellationToken?,
    override val progress: ((info: SoftwareUpdateProgress) -> Unit)?
) : SoftwareFileStrategy {
    companion object {
        private val TAG = HexSoftwareFileStrategy::class.java.simpleName
    }

    override val packageSize: Int
    /**
     * This object is shared and changed in place, and it is passed to every progress callback.
     */
    override val progressInfo: SoftwareUpdateProgress = SoftwareUpdateProgress(false, 0, -1L, FirmwareType.Unknown)

    override val wholeUpdateContent: String
        get() {
            return content.toString()
        }

    private val content = StringBuilder()
    private var showProgress: Boolean = false
    private var readStarted: Boolean = false
    private var readError: Throwable? = null

    /**
     * This is the space left for data after the room needed for the type name in a load command.
     */
    private val dataSize = maxSize - LoadPackageCommand.maxTypeNameLength

    /**
     * Example: a dataSize of 300 gives log2 of about 8.2, which is capped at 8, so 256. A dataSize
     * of 100 gives floor 6, so 64. A dataSize of zero or less gives 0, which send() then rejects.
     */
    init {
        // largest power of two fitting into the data size, capped at 256
        packageSize = 2.0.pow(min(8.0, floor(log(dataSize.toDouble(), 2.0)))).toInt()
    }

    override fun fileInfoForDevice(device: BELRIVIODevice): Task<FileInfo> = Task {
        readFileContent().await()
        // A build number of 0 is let through; any other value below 135 is rejected.
        if (device.api.getDeviceVersions().await()!!.firmwareVersion.buildNumber < 135 && device.api.getDeviceVersions().await()!!.firmwareVersion.buildNumber != 0) {
            throw UnsupportedPackageException(uwcFile.baseName, "Updating BLE Script is only supported on HS 50 with buildNumber >= 135.")
        }

        FileInfo("BLE Script Version Unknown", Version("1.x", true), FirmwareType.ScriptBLE)
    }

    fun readFileContent(): Task<Unit> = Task {
        // The flag is set before the read itself, so a failed read is never retried; later calls
        // only rethrow the stored error.
        if (!readStarted) {
            try {
                progressInfo.progressPercent = 0
                progressInfo.type = FirmwareType.ScriptBLE
                if (showProgress) {
                    progress?.invoke(progressInfo)
                }

                readStarted = true
                var total = 0
                val strBuffer = StringBuilder()

                val bytes = uwcFile.readAll()
                bytes.forEach {
                    // The mask gives the unsigned value 0 to 255 of each signed byte, so it can be
                    // turned into two hex digits.
                    strBuffer.append(ByteCodec.hexValueOf(it.toInt() and 0xff))
                    // Progress is measured before the byte is counted, on a 0 to 10 scale. With
                    // 100 bytes it is 0 at the first byte and 9 at the last.
                    progressInfo.progressPercent = (total.toFloat() * 10 / bytes.size).toInt()
                    progress?.invoke(progressInfo)
                    total++
                }

                // Content is replaced only after the whole file has been converted, so a failure
                // partway leaves it unchanged.
                content.clear()
                content.append(strBuffer)
            } catch (e: Throwable) {
                readError = e
            }
        }

        readError?.also {
            throw it
        }
    }

    fun sendUsingType(type: FirmwareType): Task<Unit> {
        return sendAllPackages(type)
    }

    override fun send(device: BELRIVIODevice, components: List<FileInfo>?): Task<Unit> = Task {
        // This is set before reading, so the first progress report in readFileContent() is sent to
        // the listener.
        showProgress = true
        if (packageSize == 0) {
            throw Exception("Unknown Package size. Seems like scanner not supported")
        }

        readFileContent().await()
        sendUsingType(type(device).await()!!).await()
    }

    /**
     * The file is read first, but the result is always ScriptBLE, whatever the device is.
     */
    override fun type(device: BELRIVIODevice): Task<FirmwareType> = Task {
        readFileContent().await()
        progressInfo.type = FirmwareType.ScriptBLE
        progressInfo.type
    }
}
