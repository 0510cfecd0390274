/*
 * Acts as a process-wide holder for the host's logger, analytics, QR code, configuration and
 * environment implementations, each kept in an atomic reference. Platform.set must run before the
 * logger, analytics, qrcode, system properties, OS and files-dir getters are used, because they
 * force-unwrap with !! and throw while nothing is set. Configuration, isReady and localTempDir
 * work without it.
 */
package com.belrivio.core.shared.platform

import com.belrivio.core.shared.data.AtomicFactory
import com.belrivio.core.shared.layout.inflater.BelrivioLayoutInflater
import com.soywiz.korio.annotations.Keep
import com.soywiz.korio.concurrent.atomic.KorAtomicBase
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.std.tempVfs

@Keep
object Platform {
    private val _logInterface: KorAtomicBase<LogInterface?> = AtomicFactory.atomicOf(null)
    private val _analytics: KorAtomicBase<PlatformHost?> = AtomicFactory.atomicOf(null)
    private val _qrcode: KorAtomicBase<QrCodeImageProvider?> = AtomicFactory.atomicOf(null)
    private val _configuration: KorAtomicBase<ConfigurationReader?> = AtomicFactory.atomicOf(null)
    private val _systemPropertiesInterface: KorAtomicBase<PlatformEnvironment?> = AtomicFactory.atomicOf(null)
    private val _isReady: KorAtomicBase<Boolean> = AtomicFactory.atomicOf(false)

    var layoutInflater: LayoutParser = BelrivioLayoutInflater()

    val buildInfo = BuildInfo()

    // always null; assigned values are ignored
    var lightTagInterface: PlatformTag?
        get() = null
        set(value) {}

    @Keep
    fun set(
        logger: LogInterface,
        analytics: PlatformHost,
        qrcode: QrCodeImageProvider,
        configuration: ConfigurationReader,
        systemPropertiesInterface: PlatformEnvironment,
        layoutInflater: LayoutParser? = null
    ) {
        // Each reference is compared against the value just read, so a second call to set made
        // later on the same thread replaces every earlier implementation.
        _logInterface.compareAndSet(_logInterface.value, logger)
        _analytics.compareAndSet(_analytics.value, analytics)
        _qrcode.compareAndSet(_qrcode.value, qrcode)
        _configuration.compareAndSet(_configuration.value, configuration)
        _systemPropertiesInterface.compareAndSet(_systemPropertiesInterface.value, systemPropertiesInterface)
        // Readiness only ever moves from false to true and is raised before registration, so any
        // ComponentInfo created from here on registers itself in its own init.
        _isReady.compareAndSet(false, true)

        if (layoutInflater != null) {
            this.layoutInflater = layoutInflater
        }
        // Sends the component records created before readiness, including the library's own, to
        // the analytics implementation stored above.
        buildInfo.registerComponents()
    }

    val logInterface: LogInterface
        get() {
            return _logInterface.value!!
        }

    val analytics: PlatformHost
        get() {
            return _analytics.value!!
        }

    val qrcode: QrCodeImageProvider
        get() {
            return _qrcode.value!!
        }

    val configuration: ConfigurationReader?
        get() {
            return _configuration.value
        }

    val osName: String
        get()  {
            return Platform.analytics.operatingSystem.name
        }

    val osVersion: String
        get()  {
            return Platform.analytics.osVersion
        }

    val systemPropertiesInterface: PlatformEnvironment
        get() {
            return _systemPropertiesInterface.value!!
        }

    val isReady: Boolean
        get() {
            return _isReady.value
        }

    val localFilesDir: VfsFile
        get() {
            return systemPropertiesInterface.filesDir
        }

    /**
     * Comes from Korio's tempVfs and does not depend on set.
     */
    val localTempDir: VfsFile
        get() = tempVfs
}
