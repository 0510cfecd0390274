/*
 * Opens an update archive, works out what it offers a given device, and streams its firmware to
 * the device as hex text. The archive is opened through getDoubleZip, and its info.json is parsed
 * once and kept in zipCache. When that info names a release, fileInfoForDevice and sendInternal
 * create one nested strategy per contained .nimmstaupdate entry and handle each entry in sorted
 * order. Otherwise a single compatible package is checked against the device's versions, read once
 * into wholeFileContent, and then cut up by splitAndSend. Each instance caches its file info, its
 * read result and any read failure, so read must finish before splitAndSend runs; sendInternal
 * keeps that order.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import app.codec.byteToHex
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding
import com.belrivio.core.shared.textprotocolapi.softwareupdate.supportsBigUpdates
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.CompatibilityIssue
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.ReleaseFileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.UpdateFileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.reader.HexReader
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.baseName
import com.soywiz.korio.file.extension
import com.soywiz.korio.file.std.openAsZip
import app.error.getUserMessage
import app.error.reportError
import app.errors.FatalException
import kotlin.math.floor
import kotlin.math.log
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.message.ByteMessage
import app.protocol.LoadPackageCommand
import app.update.error.EmptyPackageException
import app.update.error.UnsupportedPackageException
import app.update.model.FileFormat
import app.update.model.FirmwareType
import app.update.model.ModuleType
import app.update.model.SoftwareUpdateProgress

/**
 * One instance stands for one archive file. packageSender is handed on unchanged to every nested
 * strategy that a release creates.
 */
class BELRIVIOUpdateFileSenderStrategy(
    private var zipFile: VfsFile,
    internal val textProtocolMaxPackageSize: Int,
    override val packageSender: (Int, Int, ByteMessage, FirmwareType, CancellationToken?) -> Task<*>,
    override val cancellationToken: CancellationToken? = null,
    val useMaxPackageSize: Boolean = false,
    override val progress: ((SoftwareUpdateProgress) -> Unit)? = null,
) : SoftwareFileStrategy {

    /**
     * Set before the read starts, not after it finishes. A second call to read therefore never
     * reads the archive again; it only rethrows readException if the first read failed.
     */
    private var didRead = false
    /**
     * Holds nothing until read has appended the hex text of the selected package.
     */
    override val wholeUpdateContent
        get() = wholeFileContent.toString()
    /**
     * Filled by the first fileInfoForDevice call and never keyed by device, so later calls return
     * that first result even for another device.
     */
    private var fileInfoCache: FileInfo? = null
    private var readException: Throwable? = null
    /**
     * Release entries keyed by their entry name inside the archive. Built once, then narrowed
     * again on every parseReleaseVersion call.
     */
    internal var containedPackages: Map<String, FileInfo>? = null

    /**
     * Assigned in init from maximumPackageSize; sendInternal refuses to send a single package when
     * this is 0.
     */
    override val packageSize: Int
    /**
     * A single mutable object passed to every progress callback. invokeProgressIfNeeded changes
     * its percent and sendInternal sets its type.
     */
    override val progressInfo = SoftwareUpdateProgress(false, 0, -1L, FirmwareType.Unknown)

    // 1. Need to leave room to Bytes meta informations
    // 2. We read in hex therefore each byte is an hex code which is 2 bytes
    private val maximumPackageSize = textProtocolMaxPackageSize - LoadPackageCommand.maxTypeNameLength

    private val wholeFileContent = StringBuilder()
    private var zipCache: UpdateFileInfo? = null

    /**
     * Any file whose extension is exactly "nimmstaupdate" (case-sensitive) is opened as one zip.
     * Every other file is opened as a zip and its result opened as a zip again. Every failure
     * reaches the caller as UnsupportedPackageException naming the file's base name; a failure on
     * the nested path is caught by the outer catch as well and wrapped a second time.
     */
    private suspend fun <T> getDoubleZip(run: suspend (VfsFile) -> T): T {
        val zLog = CoroutineLogger
        try {
            zLog.debug(TAG, "Opening Zip file $zipFile")
            if (zipFile.extension == "nimmstaupdate") {
                return zipFile.openAsZip { run(it) }
            }
            // Any other file is tried as a zip nested inside a zip
            try {
                zLog.debug(TAG, "Try double zip extraction")
                return zipFile.openAsZip {
                    it.openAsZip { inner -> run(inner) }
                }
            } catch (e: Throwable) {
                zLog.error(TAG, "Error on double zip extraction")
                e.reportError()
                throw UnsupportedPackageException(zipFile.baseName, "Cannot load Update File ${zipFile.baseName}. Make sure you select an *.nimmstaupdate file. Reason: ${e.getUserMessage()}", e)
            }
        } catch (e: Throwable) {
            e.reportError()
            throw UnsupportedPackageException(zipFile.baseName, "Cannot load Update File ${zipFile.baseName}. Make sure you select an *.nimmstaupdate file. Reason: ${e.getUserMessage()}", e)
        }
    }

    /**
     * A failed parse leaves zipCache null, so the next call opens the archive again instead of
     * returning a cached failure.
     */
    internal suspend fun getUpdateFileInfo(): UpdateFileInfo? {
        if (zipCache == null) {
            zipCache = getDoubleZip {
                readInfoFromZip(it)
            }
        }

        return zipCache
    }

    /**
     * With useMaxPackageSize an odd limit is rounded down to an even number, so a chunk never
     * splits a two-character hex byte: 301 becomes 300. Otherwise the largest power of two not
     * above the limit is used, capped at 2^8: 301 gives 256 and 100 gives 64. A limit of 0 gives
     * log = -infinity and a negative limit gives NaN; both end as packageSize 0.
     */
    init {
        packageSize = if (useMaxPackageSize) {
            floor(maximumPackageSize.toDouble() / 2.0).toInt() * 2
        } else {
            2.0.pow(
                min(8.0, floor(log(maximumPackageSize.toDouble(), 2.0)))
            ).toInt()
        }
    }

    /**
     * Fires only when the percent actually changes, so repeated equal values from a read loop cost
     * nothing. The percent is stored before the callback runs, and the callback runs inside a Task
     * so that an exception it throws is reported instead of breaking the read.
     */
    internal fun invokeProgressIfNeeded(newProgressPercent: Int) {
        if (progressInfo.progressPercent != newProgressPercent) {
            progressInfo.progressPercent = newProgressPercent
            Task<Unit> {
                progress?.invoke(progressInfo)
            }.onError { it.reportError() }
        }
    }

    /**
     * For devices that support big updates, an unsupported package whose every compatibility issue
     * is a soft PACKAGE issue with a softwareUpdateType gets its error reason dropped. The update
     * types it needs are collected into the set passed as FileInfo's last argument. A null issue
     * list counts as all soft and yields an empty set.
     */
    private suspend fun parseFileInfoForMultiUpdateRequirements(device: BELRIVIODevice, fileInfo: FileInfo): FileInfo {
        if (!supportsBigUpdates(device) || fileInfo.isSupported) {
            return fileInfo
        }
        val update = fileInfo.errorReason as? UnsupportedPackageException ?: return fileInfo
        val onlySoftPackageIssues = update.compatibilityIssues?.all {
            it.moduleType == ModuleType.PACKAGE && it.isSoft && it.softwareUpdateType != null
        } ?: true
        if (!onlySoftPackageIssues) {
            return fileInfo
        }
        // The !! cannot fail here, because the all check above already ensured every issue has a
        // softwareUpdateType.
        val softComponentsThatNeedToBeUpdated = update.compatibilityIssues?.filter { it.isSoft }
            ?.map { it.softwareUpdateType!! }?.toSet() ?: emptySet()
        return FileInfo(
            fileInfo.name,
            fileInfo.installVersion,
            fileInfo.type,
            fileInfo.isNewerVersion,
            fileInfo.isDowngrade,
            fileInfo.isOptional,
            null,
            softComponentsThatNeedToBeUpdated
        )
    }

    /**
     * Each entry is parsed by its own strategy with useMaxPackageSize true, and this instance's
     * already reduced maximumPackageSize becomes the nested limit. Empty packages are dropped from
     * the result. Unsupported ones stay in it with an Unknown version, an Unknown type and the
     * exception attached.
     */
    private suspend fun parseReleaseVersion(
        device: BELRIVIODevice,
        zipData: UpdateFileInfo?,
        cancellationToken: CancellationToken?
    ): ReleaseFileInfo = getDoubleZip { f ->

        // 1. Gets all included files
        // 2. Opens each and parses it to find out if it is compatible and the like
        if (containedPackages == null) {
            // Entry names are sorted, so the keys and the component lists come out in a stable
            // name order.
            containedPackages = f.listNames()
                .sorted()
                .filter { it.lowercase().endsWith(".nimmstaupdate") }
                .mapNotNull {
                    try {
                        val fileInfo = BELRIVIOUpdateFileSenderStrategy(
                            zipFile = f.get(it),
                            textProtocolMaxPackageSize = maximumPackageSize,
                            packageSender = packageSender,
                            useMaxPackageSize = true
                        ).fileInfoForDevice(device).await()!!
                        val fileInfoForMultiUpdate = parseFileInfoForMultiUpdateRequirements(device, fileInfo)
                        Pair(it, fileInfoForMultiUpdate)
                    } catch (e: EmptyPackageException) {
                        // empty packages are left out
                        null
                    } catch (e: UnsupportedPackageException) {
                        Pair(it, FileInfo(it, Version("Unknown", true), FirmwareType.Unknown, false, false, errorReason = e))
                    }
                }.associateBy({ it.first }, { it.second })
        }

        // An entry that failed is kept only if another entry of the same type parsed without
        // error. For example, a failing Firmware entry stays when a good Firmware entry exists,
        // while a failing entry alone in its type is removed.
        containedPackages = containedPackages!!.filter {
            it.value.errorReason == null || containedPackages!!.values.any { updateInfo -> updateInfo.type == it.value.type && updateInfo.errorReason == null }
        }

        // The cancel check comes after the costly per-entry parsing and before any result is
        // built.
        cancellationToken?.throwIfCancel()
        if (containedPackages!!.isEmpty()) {
            throw UnsupportedPackageException(zipFile.baseName, "Update package is not compatible with your device. Please try different one or check if your hardware is still supported." )
        }
        // Compares FileInfo names, not entry names, so two differently named entries carrying the
        // same package name still throw here.
        if (containedPackages!!.values.map { it.name }.distinct().size != containedPackages!!.size) {
            throw UnsupportedPackageException(zipFile.baseName, "Update package does contain duplicated packages. This is not supported right now and is an error." )
        }

        // isNewerVersion needs only one newer component, while isDowngrade needs every component
        // to be a downgrade. The list cannot be empty here because of the check above.
        ReleaseFileInfo(
            zipData!!.release!!.name,
            zipData.release.version,
            FirmwareType.Release,
            isNewerVersion = containedPackages!!.values.any { it.isNewerVersion },
            isDowngrade = containedPackages!!.values.all { it.isDowngrade },
            allowMultiple = supportsBigUpdates(device),
            updateComponents = containedPackages!!.values.toList(),
            selectedComponents = if (supportsBigUpdates(device)) {
                // Preselects supported, newer, mandatory components plus their requirements and
                // compatible extras. Only when that list comes out empty are the optional newer
                // components selected instead.
                containedPackages!!.values.filter { it.isSupported && it.isNewerVersion && !it.isOptional }
                    .addCompatiblePackagesOrRequiredForSelectedPackages(containedPackages!!.values.toList()).ifEmpty {
                        containedPackages!!.values.filter { it.isSupported && it.isNewerVersion && it.isOptional }
                            .addCompatiblePackagesOrRequiredForSelectedPackages(containedPackages!!.values.toList())
                    }
            } else {
                // Only the first supported, newer and non-optional package is recommended
                containedPackages!!.values.firstOrNull { it.isSupported && it.isNewerVersion && !it.isOptional }?.let { listOf(it) }
                    ?: emptyList()
            }
        )
    }

    /**
     * Throws EmptyPackageException when info.json lists no packages; release parsing relies on
     * this to leave such entries out.
     */
    private suspend fun parseSinglePackageFileInfo(
        device: BELRIVIODevice,
        zipData: UpdateFileInfo?,
        cancellationToken: CancellationToken?
    ): FileInfo {
        val packages = zipData?.packages
        if (packages == null || packages.isEmpty()) {
            throw EmptyPackageException(zipFile.baseName)
        }
        val compatibilityIssues = mutableSetOf<CompatibilityIssue>()

        val filteredPackages = packages.mapNotNull {
            // The issues of every package are gathered even for packages that get filtered out, so
            // each later exception can report all of them.
            val currentPackageIssues = it.compatibilityIssues(device.api.getDeviceVersions(cancellationToken).await()!!)
            compatibilityIssues.addAll(currentPackageIssues)
            it.takeIf { currentPackageIssues.isEmpty() }
        }
        // A single compatible package passes this check, and so does none; the no-package case
        // goes on with packages[0] below.
        val hasMultipleCompatibleComponents = filteredPackages.size > 1
        if (hasMultipleCompatibleComponents) {
            throw UnsupportedPackageException(
                zipFile.baseName,
                "Currently we only support packages with one update supported per package. Please update BELRIVIO App.",
                compatibilityIssues = compatibilityIssues
            )
        }
        hasMultipleCompatibleComponents.let {
            for (filteredPackage in filteredPackages) {
                // A package is accepted if its file ends in .hex or .uwc, or if it has a
                // readStrategy.
                val isSupportedFileType = filteredPackage.file.endsWith(".hex") || filteredPackage.file.endsWith(".uwc") || filteredPackage.readStrategy != null
                if (!isSupportedFileType) {
                    throw UnsupportedPackageException(
                        zipFile.baseName,
                        "Currently we only support nimmstaupdate files containing hex, uwc files or a read strategy.",
                        compatibilityIssues = compatibilityIssues
                    )
                }
            }
        }
        val type = try {
            // The type comes from the selected package: the first compatible one, else the first
            // listed. A null or unknown name becomes UnsupportedPackageException.
            FirmwareType.valueOf((filteredPackages.getOrNull(0) ?: packages[0]).type!!)
        } catch (e: Throwable) {
            throw UnsupportedPackageException(
                zipFile.baseName,
                "Currently we only support DecoderBoard, Firmware, BLEScript, Decoder Config, and Bootloader Updates as nimmstaupdate.",
                compatibilityIssues = compatibilityIssues
            )
        }
        // With a compatible package, only its soft issues count. With none, the issues of the
        // whole info against the device versions count. Any issue is attached to the result as an
        // error instead of being thrown.
        val requiredIssues = if (filteredPackages.isNotEmpty()) {
            filteredPackages.first().softCompatibilityIssues(device.deviceVersions!!)
        } else {
            zipData!!.compatibilityIssues(device.deviceVersions!!)
        }

        val error: UnsupportedPackageException? = if (requiredIssues.isNotEmpty()) {
            val requiredIssuesHuman =
                requiredIssues.joinToString(",") { it.toString() }
            UnsupportedPackageException(
                zipFile.baseName,
                "BELRIVIOUpdate package not compatible with current device. Please upgrade the following first: $requiredIssuesHuman.",
                compatibilityIssues = requiredIssues
            )
        } else {
            null
        }

        CoroutineLogger.debug(TAG, zipData.toString())

        val selectedPackage = filteredPackages.getOrNull(0) ?: packages[0]
        // compareTo returning 1 marks the package newer and -1 marks it a downgrade; 0 marks
        // neither.
        return FileInfo(
            selectedPackage.name,
            selectedPackage.version,
            type,
            selectedPackage.compareTo(device.deviceVersions!!) == 1,
            selectedPackage.compareTo(device.deviceVersions!!) == -1,
            zipData!!.isOptional,
            error,
            emptySet()
        )
    }

    /**
     * For a release, the info from parseReleaseVersion is cached; otherwise the info from
     * parseSinglePackageFileInfo is cached. Any exception thrown while parsing leaves
     * fileInfoCache empty.
     */
    override fun fileInfoForDevice(device: BELRIVIODevice) = Task<FileInfo> { progress ->
        val info = if (fileInfoCache != null) {
            fileInfoCache!!
        } else {
            val zipData = getUpdateFileInfo()
            if (zipData?.release != null) {
                parseReleaseVersion(device, zipData, progress.cancellationToken)
            } else {
                parseSinglePackageFileInfo(device, zipData, progress.cancellationToken)
            }
        }
        fileInfoCache = info
        CoroutineLogger.debug(TAG, "File Info gotten $fileInfoCache")
        fileInfoCache!!
    }

    /**
     * info.json is decoded as UTF-8 text before it is parsed.
     */
    private suspend fun readInfoFromZip(zip: VfsFile): UpdateFileInfo {
        val infoFileExists = zip["info.json"].exists()
        if (infoFileExists) {
            return UpdateFileInfo.parseJSON(
                BELRIVIOEncoding.fromByteArray(zip["info.json"].readAll(), BELRIVIOEncoding.UTF_8)
            )
        }
        throw UnsupportedPackageException(
            zipFile.baseName,
            "BELRIVIOUpdate file seems to be corrupted: info.json missing"
        )
    }

    /**
     * progressInfo.type is set before any content is read. For a single package, read takes the
     * shared sendLock if one is given, or else a new Mutex, and splitAndSend only runs after read
     * has filled wholeFileContent.
     */
    internal fun sendInternal(
        device: BELRIVIODevice,
        selectedComponents: List<FileInfo>?,
        sendLock: Mutex? = null
    ): Task<Unit> = Task {
        CoroutineLogger.debug(TAG, "Starting to send software update to scanner $zipFile")
        progressInfo.type = type(device).await()!!
        val zipData = getUpdateFileInfo()
        if (zipData?.release != null) {
            CoroutineLogger.debug(TAG, "Sending Release...")
            sendRelease(device, selectedComponents, sendLock).await()
        } else {
            CoroutineLogger.debug(TAG, "Sending Package...")
            if (packageSize == 0) {
                throw Exception("Unknown Package size. Seems like the scanner is not supported")
            }
            read(sendLock ?: Mutex(), device)
            splitAndSend(type(device).await()!!).await()
        }
    }

    /**
     * Opens the release archive again and creates a fresh strategy per entry with the default
     * useMaxPackageSize false, so chunks are sent in power-of-two sizes. When selectedComponents
     * is null, every supported entry is sent. Entries are sent one after another in sorted order,
     * and the shared sendLock keeps their archive reads from overlapping.
     */
    private fun sendRelease(
        device: BELRIVIODevice,
        selectedComponents: List<FileInfo>?,
        sendLock: Mutex? = null
    ): Task<Unit> {
        return Task {
            DateTime.now()
            getDoubleZip { releaseZip: VfsFile ->
                val containingFiles = releaseZip.listNames().sorted().filter {
                    it.lowercase().endsWith(".nimmstaupdate")
                }
                for (file in containingFiles) {
                    val strategy = BELRIVIOUpdateFileSenderStrategy(
                        zipFile = releaseZip[file],
                        textProtocolMaxPackageSize = maximumPackageSize,
                        packageSender = packageSender,
                        cancellationToken = cancellationToken,
                        progress = progress
                    )
                    // Each new strategy works out its own file info for the device, because this
                    // is a new instance with an empty cache.
                    val fileInfo = strategy.fileInfoForDevice(device).await()!!
                    if (fileInfo.isSupported && (selectedComponents == null || selectedComponents.any { it.name == fileInfo.name })) {
                        strategy.sendInternal(device, selectedComponents, sendLock).await()
                    }
                }
            }
        }
    }

    /**
     * Only for single-package archives. The first call does the work; any later call returns at
     * once or rethrows the stored failure.
     */
    suspend fun read(
        readMutex: Mutex,
        device: BELRIVIODevice
    ) {
        if (getUpdateFileInfo()?.release != null) {
            throw FatalException("read() should not be called for a release file")
        }
        if (!didRead) {
            try {
                didRead = true
                invokeProgressIfNeeded(0)

                // First we read file contents here
                CoroutineLogger.debug(TAG, "Start Reading $zipFile")
                lateinit var filename: String
                var fileType: String? = null
                // The mutex covers only the archive access; parsing runs after the lock has been
                // released.
                val content = readMutex.withLock {
                    getDoubleZip { zip ->
                        val updatePackage = getUpdateFileInfo()!!.packages!!.first {
                            it.compatibilityIssues(device.deviceVersions!!).isEmpty()
                        }
                        filename = updatePackage.file
                        zip[filename].readAll()
                    }
                }
                CoroutineLogger.error(TAG, "Got file contents, now parsing...")

                // Now, parse the binary contents of the file
                val fileIsHex = fileType?.uppercase() == FileFormat.INTEL_HEX.toString()
                        || fileType == null && filename.endsWith(".hex")

                if (fileIsHex) {
                    val output =
                        HexReader(ByteMessage(content, BELRIVIOEncoding.UTF_8).toString(), cancellationToken, { invokeProgressIfNeeded(it) }).also { it.read() }.output

                    wholeFileContent.append(
                        output.toString()
                    )
                } else if (fileType?.uppercase() == FileFormat.BINARY.toString() || fileType == null && filename.endsWith(
                        ".uwc"
                    )
                ) {
                    // Each byte is masked to 0..255 before it is written as two hex characters.
                    // The progress values stay within 0..9: byte 250 of 500 reports (250/500*10) =
                    // 5.
                    for ((index, byte) in content.withIndex()) {
                        wholeFileContent.append(byteToHex(byte.toInt() and 0xFF))
                        invokeProgressIfNeeded((index.toFloat() / content.size * 10).toInt())
                    }
                } else {
                    throw UnsupportedPackageException(
                        zipFile.baseName,
                        "Unsupported type",
                    )
                }

                CoroutineLogger.error(TAG, "Reading done")
            } catch (e: Throwable) {
                // Any failure, including cancellation or an unsupported type, is stored here and
                // rethrown now and on every later call.
                readException = e
            }
        }

        readException?.let { throw it }
    }

    override fun send(
        device: BELRIVIODevice,
        selectedComponents: List<FileInfo>?
    ): Task<Unit> {
        return sendInternal(device, selectedComponents, null)
    }

    /**
     * Sends whatever read has stored in wholeFileContent, so read must have finished first.
     */
    fun splitAndSend(type: FirmwareType): Task<Unit> {
        return Task {
            if (getUpdateFileInfo()?.release != null) {
                throw FatalException("splitAndSend() should not be called for a release file")
            }
            CoroutineLogger.debug(TAG, "Start Split + Send")

            sendAllPackages(type).await()
        }
    }

    /**
     * FirmwareType.valueOf throws for a type name it does not know; when no package is compatible,
     * the name "Unknown" is used.
     */
    override fun type(device: BELRIVIODevice) = Task<FirmwareType> {
        val zipData = getUpdateFileInfo()
        if (zipData?.release != null) {
            FirmwareType.Release
        } else {
            FirmwareType.valueOf(getUpdateFileInfo()!!.packages?.firstOrNull { it.compatibilityIssues(device.deviceVersions!!).isEmpty() }?.type ?: "Unknown")
        }
    }

    /**
     * requiredPackages holds every package whose type appears in the requirements of a selected
     * package. optionalPackages holds the unselected, newer, non-optional packages whose
     * requirements are empty or all among the selected types. The result lists the selected
     * packages first, then the extras, then the required ones.
     */
    private fun List<FileInfo>.addCompatiblePackagesOrRequiredForSelectedPackages(allPackages: List<FileInfo>): List<FileInfo> {
        val requiredPackages = allPackages.filter { pkg -> this.isNotEmpty() && this.any { updateComp ->
            updateComp.requirements.any { it == pkg.type }
        }
        }
        val optionalPackages = allPackages.filter {
            this.contains(it).not() && requiredPackages.contains(it).not() && (it.requirements.isEmpty()
                    || (this.isNotEmpty() && it.requirements.all { this.map { item -> item.type }.contains(it) })
            ) && it.isNewerVersion && it.isOptional.not()
        }
        return this + optionalPackages + requiredPackages
    }

    companion object {
        /**
         * Used as the log tag for every log line written by this class.
         */
        val TAG = BELRIVIOUpdateFileSenderStrategy::class.simpleName!!
    }

}
