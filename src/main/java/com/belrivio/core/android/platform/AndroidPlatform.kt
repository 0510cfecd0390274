/*
 * Adapts the shared core to Android through one AndroidPlatform instance, which the companion's
 * init builds once and registers with Platform for logging, thread posting, QR images,
 * configuration and environment data. Init first points tinylog at a rolling file in
 * noBackupFilesDir and only then builds the instance. The instance's constructor starts a
 * background HandlerThread and launches a coroutine that copies logcat output into that file,
 * restarting it whenever it stops. Log export later joins device metadata, that file and generated
 * connection logs into one file in the external cache. Errors, tags and breadcrumbs go to the
 * ErrorReporter held in sentryManager.
 */
package com.belrivio.core.android.platform

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Base64
import android.util.Log

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.belrivio.core.android.accessibilityservice.actions.HidKeyAction
import com.belrivio.core.android.bluetooth.BLEHighPriorityPolicy
import com.belrivio.core.android.bluetooth.DevicePairingManager
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.exception.info.BELRIVIOExceptionInfo
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.ConfigurationReader
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.LogInterface
import com.belrivio.core.shared.platform.OperatingSystem
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.platform.PlatformEnvironment
import com.belrivio.core.shared.platform.PlatformHost
import com.belrivio.core.shared.platform.QrCodeImageProvider
import com.belrivio.core.shared.platform.error.ErrorReporter
import com.belrivio.core.shared.platform.error.SentryManagerImpl
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.settings.ConfigurationBundle
import com.belrivio.core.shared.settings.HS50Settings
import com.belrivio.core.shared.web.PlatformConnector
import com.belrivio.ruleExecutor.BarcodeRules
import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.std.localVfs

import app.error.ErrorInfo
import app.error.isSentryIgnorable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject

import org.tinylog.Logger
import org.tinylog.configuration.Configuration

import reporting.AndroidExceptionInfo
import reporting.CrashReporter
import com.aldatix.R.raw as RawResourceIds
import com.belrivio.core.shared.platform.VersionInfo
import barcode.render.BitmapRenderer
import barcode.render.StreamUtils

class AndroidPlatform(val context: Context) : LogInterface, HandlerInterface, PlatformHost,
    QrCodeImageProvider, ConfigurationReader, PlatformEnvironment {
    companion object {
        private val TAG = AndroidPlatform::class.simpleName!!

        private var addedInfo: Boolean = false


        /**
         * Holds the instance built by init; it is lateinit, so reading it before init has run
         * throws, and only this class can assign it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var platform: AndroidPlatform
            private set

        /**
         * Becomes true only after the tinylog writer was configured without error, so a failed
         * setup is tried again by the next init or by the logcat mirror.
         */
        private var loggingInitialized = false
        /**
         * Log file that tinylog writes and exportLogToFile attaches; it is reassigned on every
         * initLogging call, even when logging is already set up.
         */
        lateinit var tinylogFile: File
        lateinit var devicePairingManager: DevicePairingManager
        /**
         * Creates the file before the initialized check, so a log file deleted while the app runs
         * is recreated when the logcat mirror calls back in, without configuring the writer a
         * second time.
         */
        private fun initLogging(context: Context) {
            try {
                tinylogFile = File(context.noBackupFilesDir, "tinylog-belrivio.log")
                if (!tinylogFile.exists()) {
                    tinylogFile.createNewFile()
                }

                if (loggingInitialized) {
                    return
                }
                // Writes each message as is, so the file holds the logcat lines verbatim; at 300
                // MB it rolls over and keeps one backup, which bounds disk use to about two files.
                Configuration.set("writer", "rolling file")
                Configuration.set("writer.format", "{message}")
                Configuration.set("writer.file", tinylogFile.absolutePath)
                Configuration.set("writer.charset", "UTF-8")
                Configuration.set("writer.policies", "size: 300mb")
                Configuration.set("writer.backups", "1")

                CoroutineLogger.d(TAG, "Logging initialized")
                loggingInitialized = true
            } catch (t: Throwable) {
                CoroutineLogger.e(TAG, "Error initializing logging", t)
            }
        }

        /**
         * After the first successful run further calls change nothing: logging is set up only
         * while not yet initialized, and the instance, pairing manager and exception info are
         * built only while Platform reports not ready.
         */
        fun init(context: Context) {
            if (!loggingInitialized) {
                initLogging(context)
            }
            if (!Platform.isReady) {
                // The application context lives as long as the process, so keeping it in the
                // static field does not pin an Activity.
                platform = AndroidPlatform(context.applicationContext)
                devicePairingManager = DevicePairingManager(context.applicationContext)
                // Passes this one instance for each of the five roles Platform.set takes.
                Platform.set(platform, platform, platform, platform, platform)
                BELRIVIOExceptionInfo.platformSpecificExceptionInfo = (
                    AndroidExceptionInfo(context)
                )
            }
        }

        // Names the callers use for init, the platform instance and the pairing manager.
        fun initialize(context: Context) = init(context)
        fun current(): AndroidPlatform = platform
        fun getInstance(): AndroidPlatform = platform
        val environment: AndroidPlatform get() = platform
        val pairingManager: DevicePairingManager get() = devicePairingManager
        fun devicePairingManager(): DevicePairingManager = devicePairingManager
    }
    /**
     * Keeps two mirrors from reading logcat at once; it is checked and set under loggingMutex.
     */
    private var monitoringLogcat: Boolean = false

    private val mainHandler = Handler(Looper.getMainLooper())
    override val operatingSystem: OperatingSystem = OperatingSystem.ANDROID
    override val osVersion: String = Build.VERSION.RELEASE


    /**
     * Runs the blocking logcat read on the IO dispatcher, away from the main thread.
     */
    private val logScope =
        CoroutineScope(Job() + Dispatchers.IO)


    val highPriorityHandler = BLEHighPriorityPolicy(context)
    private val backgroundHandler: Handler

    /**
     * Release string is versionName-versionCode, for example 2.3-45.
     */
    override var sentryManager: ErrorReporter =
        SentryManagerImpl("${VersionInfo.versionName}-${VersionInfo.versionCode}", false, VersionInfo.isDebug)


    /**
     * Formats the current local time as day, short month name, four-digit year and 24-hour time
     * with seconds.
     */
    private fun getTimeStamp(): String {
        val format = DateFormat("dd MMM yyyy HH:mm:ss")
        return DateTime.now().local.format(format)
    }

    private val loggingMutex = Mutex()

    init {
        // A freshly created HandlerThread is not alive, so it is always started here; the Handler
        // has to be built after start because the thread's looper exists only once the thread
        // runs.
        val handlerThread = HandlerThread("EXAMPLEBackgroundHandler")
        if (!handlerThread.isAlive) handlerThread.start()
        backgroundHandler = Handler(handlerThread.looper)
        // The mirror starts as soon as the instance exists, and init has already configured
        // tinylog by then, so its first Logger.debug call goes to the file.
        logScope.launch {
            monitorLogcat()
        }
    }

    // Mirrors the logcat output into the tinylog file and restarts itself whenever it stops.
    private suspend fun monitorLogcat() {
        try {
            // The check and the set happen under the mutex, so two concurrent launches cannot both
            // get past it.
            loggingMutex.withLock {
                if (monitoringLogcat) {
                    return
                }
                monitoringLogcat = true
            }

            // Runs logcat without arguments, so its output keeps streaming and the loop below
            // blocks for as long as logcat keeps running.
            val logcatStream =
                Runtime.getRuntime().exec("logcat").inputStream

            logcatStream.bufferedReader(Charsets.UTF_8).use {
                var pidLines = false
                it.lineSequence().forEach { line ->
                    coroutineScope { ensureActive() }
                    // Recreates the file and retries tinylog setup when the file was deleted or an
                    // earlier setup failed.
                    if (!tinylogFile.exists() || !loggingInitialized) {
                        initLogging(context)
                    }

                    // Only the first line read in each mirror run is announced, as a sign that
                    // logcat output is arriving.
                    if (!pidLines) {
                        pidLines = true
                        CoroutineLogger.d(
                            TAG,
                            "Got first lines from log cat. Writing to file. $line"
                        )
                    }
                    // Hands the line to a {} placeholder, so it is written verbatim through the
                    // message-only format.
                    Logger.debug("{}", line)
                }
            }
        } catch (t: Throwable) {
            // The failure is reported and logged, and the finally block then schedules the
            // restart.
            CrashReporter.report(t)
            Logger.error(t, "{}: Error running logging from logcat", TAG)
        } finally {
            monitoringLogcat = false
            // Runs after every exit, including logcat's stream ending normally or an error, so
            // mirroring always restarts, a second later so a logcat that cannot start is not
            // retried in a busy loop.
            logScope.launch {
                delay(1000)
                monitorLogcat()
            }
        }
    }

    /**
     * Fixed at six devices on Android.
     */
    override fun getMaxSupportedMultiDevices(): Int {
        return 6
    }

    /**
     * Encodes the connection code's barcodeText as a QR matrix of the requested width and height
     * and renders it to a bitmap; PNG is lossless, so the quality of 100 has no effect.
     * Base64.DEFAULT wraps the output with line breaks, and a WriterException from encode reaches
     * the caller.
     */
    @Throws(WriterException::class)
    override fun base64QrCodePNGImage(connectionCode: HS50ConnectionCode, width: Int, height: Int): String {
        val qrCodeWriter = QRCodeWriter()
        val bitMatrix = qrCodeWriter.encode(connectionCode.barcodeText, BarcodeFormat.QR_CODE, width, height)
        val image = BitmapRenderer.render(bitMatrix)

        val stream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Skips errors marked ignorable. For ErrorInfo it first sets userMessage as the
     * developerMessage tag and each extra as a string tag, so they are already on the scope when
     * captureException sends the event.
     */
    override fun handleError(t: Throwable) {

        try {
            if(t.isSentryIgnorable()) { return }

            t.printStackTrace()

            if (t is ErrorInfo) {
                if (!t.userMessage.isNullOrEmpty()) {
                    sentryManager.setTag("developerMessage", t.userMessage!!)
                }

                t.extras.forEach { entry ->
                    sentryManager.setTag(entry.key, entry.value.toString())
                }
            }

            sentryManager.captureException(t)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun setLoggerLogLevel(logLevel: LogInterface.LogLevel) {
    }

    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun disableSentry() {
        sentryManager.disable()
    }

    override fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    /**
     * Uses the companion's platform, so init must have run first; the breadcrumb carries the same
     * versionName-versionCode release string.
     */
    override fun enableSentry() {
        sentryManager.enable()
        platform.trackBreadcrumb(
            "Android Platform initialized",
            "info",
            mapOf("version" to "${VersionInfo.versionName}-${VersionInfo.versionCode}")
        )
    }

    /**
     * Inside a Task, builds one file in externalCacheDir named from SDK level, release, brand,
     * manufacturer and model, for example 34-14-brand-maker-model.log, and returns it as a
     * VfsFile.
     */
    override fun exportLogToFile(connectionManager: INIMMSTAConnectionManager?): Task<VfsFile> {
        CoroutineLogger.d(TAG, "Exporting log file")
        return Task {
            val directory = context.externalCacheDir

            val androidSdk = Build.VERSION.SDK_INT.toString()
            val androidRelease = Build.VERSION.RELEASE
            val androidBrand = Build.BRAND
            val androidManufacturer = Build.MANUFACTURER
            val androidDevice = Build.MODEL

            val fileName = "$androidSdk-$androidRelease-$androidBrand-$androidManufacturer-$androidDevice.log"

            val file = File(directory, fileName)
            try {
                // Awaits rulesNeedHID while building the header, so each export reads the barcode
                // rules resource again.
                val metadataLines = listOf(
                    "######################################################",
                    "################# EXAMPLE Log Export #################",
                    "######################################################",
                    "",
                    "Android SDK:                  $androidSdk",
                    "Android Version:              $androidRelease",
                    "Android Brand:                $androidBrand",
                    "Android Manufacturer:         $androidManufacturer",
                    "Android Model:                $androidDevice",
                    "App Rules need HID:           ${rulesNeedHID().await()}",
                    "Device ID:                    ${PlatformConnector.deviceId}",
                    ""
                ).toMutableList()

                // Pads each component name to 30 characters so versions line up: a 12-character
                // name gets 18 spaces, and a name of 30 or more gets none.
                Platform.buildInfo.components.forEach { component ->
                    metadataLines.add("${component.name}: ${" ".repeat(kotlin.math.max(0, 30 - component.name.length))}${component.fullVersion} (${component.packageName})")
                }

                metadataLines.add("")
                metadataLines.add("")
                metadataLines.add("######################################################")
                metadataLines.add("#################### Logfile Log #####################")
                metadataLines.add("######################################################")
                metadataLines.add("")

                // writeText replaces any earlier export of the same name; every later write
                // appends.
                file.writeText(metadataLines.joinToString("\n"))
                CoroutineLogger.d(TAG, "Attaching TinylogFile $tinylogFile. Exists: ${tinylogFile.exists()} Size: ${tinylogFile.length()}")

                // A missing tinylog file leaves a short marker in place of its contents instead of
                // failing the export.
                if (!tinylogFile.exists()) {
                    file.appendBytes("Log file not found.".toByteArray())
                } else {
                    // Copies the tinylog file in 1 KB chunks onto the end of the export; read
                    // returns -1 at end of stream, which ends the loop.
                    FileInputStream(tinylogFile).use { input ->
                        FileOutputStream(file, true).use { out ->
                            val buffer = ByteArray(1024)
                            var read = input.read(buffer)
                            while (read > 0) {
                                out.write(buffer, 0, read)
                                read = input.read(buffer)
                            }
                        }
                    }
                }

                // Connection logs from generateLogs come last, after the mirrored logcat output;
                // connectionManager is passed on as given.
                val initialLog = generateLogs(connectionManager).await()
                val initialLogBytes = initialLog.toByteArray()
                file.appendBytes(initialLogBytes)

                if (file.exists()) {
                    CoroutineLogger.d(TAG, "Logfile exists. Size: ${file.length()}")
                } else {
                    CoroutineLogger.d(TAG, "Logfile does not exist.")
                }
                localVfs(file.absolutePath)
            } catch (t: Throwable) {
                // Reports the failure, then rethrows it so the Task fails rather than returning a
                // partial file.
                CrashReporter.report(t)
                throw t
            }
        }
    }


    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    /**
     * For example ANDROID-14:brand-model:, ending with a colon.
     */
    override val deviceName: String
        get() = "${operatingSystem.name}-${osVersion}:${Build.BRAND}-${Build.MODEL}:"

    /**
     * A null runnable is ignored; otherwise it runs on the background HandlerThread after delay
     * milliseconds.
     */
    override fun postDelayedBackground(delay: Long, runnable: Runnable?) {
        runnable?.let {
            backgroundHandler.postDelayed(it, delay)
        }
    }

    /**
     * A null runnable is ignored; otherwise it runs on the main thread after delay milliseconds.
     */
    override fun postToMainDelayed(delay: Long, runnable: Runnable?) {
        runnable?.let {
            mainHandler.postDelayed(it, delay)
        }
    }

    override fun postToMainThread(runnable: Runnable?) {
        runnable?.let {
            mainHandler.post(it)
        }
    }

    override fun getFilesDir(): VfsFile {
            return localVfs(context.filesDir.absolutePath)
        }

    /**
     * Builds the bundle from two bundled raw resources, barcode rules and device settings. An
     * empty resource counts as absent, and the result is null only when both are empty.
     */
    override fun readCustomConfiguration(filePath: String?): Task<ConfigurationBundle?> {
        return Task {
            val rules =
                context.resources.openRawResource(RawResourceIds.barcodeRules).use { inputStream ->
                    val fileText = StreamUtils.readAll(inputStream)
                    if (fileText!!.isEmpty()) {
                        null
                    } else {
                        BarcodeRules.fromString(fileText)
                    }
                }

            val usbConfig =
                context.resources.openRawResource(RawResourceIds.hs50Settings).use { inputStream ->
                    val fileText = StreamUtils.readAll(inputStream)
                    if (fileText!!.isEmpty()) {
                        null
                    } else {
                        HS50Settings(fileText)
                    }
                }

            if (usbConfig == null && rules == null) {
                null
            } else {
                ConfigurationBundle(JsonObject(mapOf()), usbConfig, rules, null)
            }
        }
    }

    fun rulesNeedHID(): Task<Boolean> {
        return Task {
            context.resources.openRawResource(RawResourceIds.barcodeRules).use { inputStream ->
                val carriageFileText = StreamUtils.readAll(inputStream)
                HidKeyAction.EMPTY_CHARS
                    .find { carriageFileText!!.contains(it) || carriageFileText.lowercase(Locale.ROOT).contains("\\u${it.code.toString(16).padStart(4, '0').lowercase()}") } != null
            }
        }
    }

    /**
     * Blank values are dropped; newlines and tabs become spaces, so a value of a, a newline and b
     * is stored as "a b".
     */
    override fun set(key: String, value: String) {
        if (value.isBlank()) {
            return
        }
        sentryManager.setTag(key, value.replace('\n', ' ').replace('\t', ' '))
    }

    override fun set(key: String, value: Boolean) {
        sentryManager.setTag(key, value)
    }

    fun set(key: String, value: Int) {
        sentryManager.setTag(key, value)
    }

    /**
     * Logs the properties under the event name as tag, then records them as a breadcrumb of type
     * event.
     */
    override fun trackEvent(name: String, properties: Map<String, String>?) {
        CoroutineLogger.d(name, "$properties");
        trackBreadcrumb(name, "event", properties)
    }

    override fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun w(tag: String, message: String, e: Throwable) {
        Log.w(tag, message, e)
    }
}
