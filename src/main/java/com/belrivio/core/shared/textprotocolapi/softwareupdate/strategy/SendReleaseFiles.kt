/*
 * Sends a release made of several sub-packages after checking which packages may be selected. Each
 * selected entry of containedPackages becomes its own child BELRIVIOUpdateFileSenderStrategy,
 * which reads file[name]. Each child's progress callback rebuilds this parent's progressInfo from
 * all the children and passes it to progress. All children read first under one shared mutex, then
 * start one by one and are awaited together.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.ReleaseFileInfo
import com.soywiz.klock.DateTime
import com.soywiz.korio.file.VfsFile
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

internal suspend fun BELRIVIOUpdateFileSenderStrategy.sendReleaseFiles(
    file: VfsFile,
    device: BELRIVIODevice,
    selectedComponentsByUser: List<FileInfo>?,
    readMutex: Mutex?
) {
    val startTime: DateTime = DateTime.now()

    val release = this.fileInfoForDevice(device).await() as ReleaseFileInfo

    if (!release.allowMultiple && selectedComponentsByUser != null && selectedComponentsByUser.size > 1) {
        throw IllegalArgumentException("You cannot multi update this device as it does not support it. Please only select one package.")
    }

    // The user's choice wins over the release default; if both are null, the filter below matches
    // nothing and nothing is sent.
    val finalSelectedPackages = selectedComponentsByUser ?: release.selectedComponents

    CoroutineLogger.debug(
        BELRIVIOUpdateFileSenderStrategy.TAG, "Selected components to send: $finalSelectedPackages of ${release.selectedComponents}"
    )
    finalSelectedPackages?.forEach {
        if (!it.isSupported) {
            throw IllegalArgumentException("You cannot select an unsupported package.")
        }
    }
    // containedPackages maps package names to FileInfo and must be non-null here; the names of the
    // kept entries pick the sub-files of file.
    val fileInfoForPackage = containedPackages!!.filter {
        finalSelectedPackages?.contains(it.value) == true
    }

    // lateinit lets each child's callback read the finished list; a callback fired before the map
    // returns would throw UninitializedPropertyAccessException.
    lateinit var selectedPackages: List<BELRIVIOUpdateFileSenderStrategy>
    selectedPackages = fileInfoForPackage.keys.map { name ->
        BELRIVIOUpdateFileSenderStrategy(
            file[name],
            textProtocolMaxPackageSize,
            packageSender,
            cancellationToken,
            useMaxPackageSize
        ) {

            //Update general progress
            progressInfo.isSending = selectedPackages.any {
                it.progressInfo.isSending
            }
            if (selectedPackages.all { it.progressInfo.complete }) {
                progressInfo.progressPercent = 100
            } else {
                // sendAllPackages stores a child's package count in estimatedTimeInSec and its
                // current package number in errorCode. For example, children with 100 and 50
                // packages, on 100 and 20, give 120/150 × 90 + 10 = 82%.
                if (progressInfo.isSending && selectedPackages.all {
                        it.progressInfo.estimatedTimeInSec != null
                    }) {
                    val totalPackageCountForAllUpdates =
                        selectedPackages.sumOf { it.progressInfo.estimatedTimeInSec ?: 0 }
                    val totalPackagesWeAreOn =
                        selectedPackages.sumOf { it.progressInfo.errorCode ?: 0 }

                    val avgMillisPerBatch =
                        (DateTime.now().unixMillisLong - startTime.unixMillisLong) / totalPackagesWeAreOn
                    progressInfo.remainingTimeInSec =
                        (avgMillisPerBatch * (totalPackageCountForAllUpdates - totalPackagesWeAreOn)) / 1000
                    progressInfo.progressPercent =
                        ((totalPackagesWeAreOn * 1f / totalPackageCountForAllUpdates.toFloat()) * 90f).toInt() + 10 //the first will give the progress percent until 90, the second till 100%,
                } else {
                    // Until every child is sending, each child counts at most 10, so children at
                    // 10 and 0 give 5%.
                    progressInfo.progressPercent =
                        selectedPackages.map { it.progressInfo.progressPercent.coerceAtMost(10) }.sum() / selectedPackages.size // progress percent before sending all packages, capped at 10 per package
                }
            }
            progress?.invoke(progressInfo)
        }
    }
    //Read
    val mutexLock = readMutex ?: Mutex()
    selectedPackages.forEach {
        it.read(mutexLock, device)
    }
    // After each sendInternal call returns its task, 5 s pass before the next child is started.
    val sends = selectedPackages.map { packageSender ->
        packageSender.sendInternal(device, null, mutexLock).also {
            delay(5000)
        }
    }
    Task.whenTasks(sends).await()
}
