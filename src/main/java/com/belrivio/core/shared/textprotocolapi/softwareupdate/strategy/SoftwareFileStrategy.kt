/*
 * Sends an update by splitting wholeUpdateContent into packageSize-character chunks and handing
 * them, in order, to packageSender, awaiting each one before the next. progressInfo is updated in
 * place for each package and pushed to progress after each one. It is then marked complete, and an
 * analytics event records the package count and the elapsed time.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.soywiz.klock.DateTime
import app.message.ByteMessage
import app.update.model.FirmwareType
import app.update.model.SoftwareUpdateProgress
import kotlin.math.roundToInt

interface SoftwareFileStrategy {

    fun sendAllPackages(type: FirmwareType): Task<Unit> = Task<Unit> { thisTask ->
        val startTime: DateTime = DateTime.now()
        // chunked needs packageSize > 0; empty content gives no packages, so the loop is skipped
        // and completion is reported at once.
        val packages = wholeUpdateContent.chunked(packageSize)
        // Counting from 1 keeps the average below from dividing by zero.
        var packageWeAreOn = 1

        progressInfo.type = type
        // Holds the package count, not seconds; errorCode below holds the current package number.
        progressInfo.estimatedTimeInSec = packages.size

        for (thisPackage in packages) {
            // Cancellation is checked only between packages.
            cancellationToken?.throwIfCancel()

            val avgMillisPerBatch = (DateTime.now().unixMillisLong - startTime.unixMillisLong) / packageWeAreOn
            progressInfo.remainingTimeInSec =
                (avgMillisPerBatch * (packages.size - packageWeAreOn)) / 1000
            progressInfo.isSending = true
            // Set before the package is sent: with 10 packages, package 3 gives 10 + 27 = 37%, and
            // the last one shows 100% while still in flight.
            progressInfo.progressPercent =
                (10f + (packageWeAreOn * 1f / packages.size.toFloat() * 90f)).roundToInt() // from 10 to 100
            progressInfo.errorCode = packageWeAreOn

            CoroutineLogger.debug(
                BELRIVIOUpdateFileSenderStrategy.TAG,
                "Sending package $packageWeAreOn of ${packages.size} for $type and $this"
            )
            packageSender(packages.size, packageWeAreOn, ByteMessage(thisPackage), type, cancellationToken).await()
            packageWeAreOn++

            progress?.invoke(progressInfo)
        }

        progressInfo.complete = true
        progressInfo.isSending = false

        progress?.invoke(progressInfo)

        Platform.analytics.trackEvent(
            "SEND_FIRMWARE_UPDATE",
            hashMapOf(
                "no_of_packages" to packages.size.toString(),
                "time" to (DateTime.now().unixMillisLong - startTime.unixMillisLong).toString()
            )
        )
    }

    val packageSender: (Int, Int, ByteMessage, FirmwareType, CancellationToken?) -> Task<*>
    fun fileInfoForDevice(device: BELRIVIODevice): Task<FileInfo>
    val packageSize: Int

    val cancellationToken: CancellationToken?

    fun type(device: BELRIVIODevice): Task<*>

    fun send(device: BELRIVIODevice, components: List<FileInfo>?): Task<*>

    val progressInfo: SoftwareUpdateProgress
    val progress: ((SoftwareUpdateProgress) -> Unit)?
    val wholeUpdateContent: String
}
