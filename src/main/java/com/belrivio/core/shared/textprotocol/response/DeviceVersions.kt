/*
 * Holds the set of versions a device reports and parses it from a response payload. Factory walks
 * the payload with a shared cursor, reading each version as a two-character length prefix followed
 * by that many bytes, then an optional touch-controller version and engine type. Most parse
 * problems become placeholder versions and a cleared wasValidResponse flag rather than failures;
 * only exceptions escaping the parsers become ProtocolException. The result is exposed as
 * component infos, JSON or text.
 */
package com.belrivio.core.shared.textprotocol.response

import app.errors.ProtocolException
import app.message.ByteMessage
import com.belrivio.core.shared.platform.BuildInfo
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.util.Version
import com.soywiz.klock.DateTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DeviceVersions(
    val firmwareVersion: Version,
    val hardwareVersion: Version,
    val loaderVersion: Version,
    val protocolVersion: Version,
    var bleFwVersion: Version,
    var bleAppVersion: Version,
    val imagerVersion: Version,
    val touchControllerVersion: Version? = null,
    val engineType: String? = null,
    val wasValidResponse: Boolean = true,
    val infoCreated: DateTime = DateTime.now()
) {

    companion object {
        private val TAG = DeviceVersions::class.simpleName!!
    }

    /**
     * Entries come in a fixed order. Hardware, firmware, bootloader, protocol and BLE script pass
     * versionPart and buildNumber separately, while decoder board, BLE firmware and touch
     * controller pass the whole version. The touch-controller entry is added only when that
     * version was parsed.
     */
    fun getComponentInfos() = mutableListOf<BuildInfo.ComponentInfo>().apply {
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch Hardware Version", "", "",
                false, hardwareVersion.versionPart, hardwareVersion.buildNumber
            )
        )
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch Firmware", "", "",
                false, firmwareVersion.versionPart, firmwareVersion.buildNumber
            )
        )
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch Bootloader", "", "",
                false, loaderVersion.versionPart, loaderVersion.buildNumber
            )
        )
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch Protocol", "", "",
                false, protocolVersion.versionPart, protocolVersion.buildNumber
            )
        )
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch Decoder Board", "", "",
                false, imagerVersion.version
            )
        )
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch BLE Script", "", "",
                false, bleAppVersion.versionPart, bleAppVersion.buildNumber
            )
        )
        add(
            BuildInfo.ComponentInfo(
                "Smart Watch BLE Firmware", "", "",
                false, bleFwVersion.version
            )
        )
        touchControllerVersion?.let {
            add(
                BuildInfo.ComponentInfo(
                    "Smart Watch Touch Controller", "", "",
                    false, it.version
                )
            )
        }
    }

    /**
     * A missing touch version omits its key, and a missing engineType becomes an empty string.
     * wasValidResponse tells consumers whether placeholders were substituted during parsing.
     */
    fun toJson(): JsonObject =
        buildJsonObject {
            put("hardwareVersion", hardwareVersion.toString())
            put("firmwareVersion", firmwareVersion.toString())
            put("bootloaderVersion", loaderVersion.toString())
            put("protocolVersion", protocolVersion.toString())
            put("imagerFirmwareVersion", imagerVersion.toString())
            put("bleFirmwareVersion", bleFwVersion.toString())
            put("bleScriptVersion", bleAppVersion.toString())
            touchControllerVersion?.let { put("touchFirmwareVersion", it.toString()) }
            put("engineType", engineType ?: "")
            put("wasValidResponse", wasValidResponse)
            put("infoCreated", infoCreated.toString())
        }

    override fun toString() = StringBuilder().apply {
        getComponentInfos().forEach {
            append("${it.toString()}\n")
        }
    }.toString()

    object Factory : ResponseFactory {
        private const val ENGINE_TYPE_LENGTH_LENGTH = 2

        // These three fields are held in the singleton and shared between calls, so factory resets
        // them before any parsing starts.
        private var wasValidResponse = true

        private lateinit var currentPayload: ByteMessage
        private var currentIndex = 0

        // Engine type is a two-character length prefix followed by that many characters
        private fun parseEngineTypeInfo(): String? {
            // Example: with remaining bytes "03ABC", the prefix gives 3 and "ABC" is returned,
            // leaving the cursor after it. A prefix with nothing after it, or a length running
            // past the payload, returns null without clearing wasValidResponse; only a thrown
            // exception clears it.
            return try {
                if (currentPayload.length > currentIndex + ENGINE_TYPE_LENGTH_LENGTH) {
                    val length = currentPayload.slice(currentIndex..currentIndex + 1).toInt()
                    if (currentPayload.length >= currentIndex + ENGINE_TYPE_LENGTH_LENGTH + length) {
                        currentIndex += ENGINE_TYPE_LENGTH_LENGTH
                        val engineType = currentPayload.slice(currentIndex..currentIndex + length - 1)
                        currentIndex += length
                        return engineType.toString()
                    }
                }
                null
            } catch (e: Throwable){
                CoroutineLogger.error(TAG, "Did not find engine type Info due to $e", e)
                wasValidResponse = false
                null
            }
        }

        // Reads one length-prefixed version and advances the cursor. Example: at cursor 0 with
        // prefix "05", length is 5, the cursor moves to 2, bytes 2..6 are decoded, and the cursor
        // ends at 7. It returns null only when optional is true, which is why factory can use !!
        // on the other reads.
        @Suppress("SameParameterValue")
        private fun parseNextVersion(isStringVersion: Boolean = false, optional: Boolean = false): Version? {
            try {
                if (currentPayload.length > currentIndex) {
                    val length = currentPayload.slice(currentIndex..currentIndex + 1).toInt()
                    currentIndex += 2
                    // A zero length, or one running past the payload, still leaves the cursor past
                    // the prefix and yields the "00.00-00" placeholder or null.
                    return if (currentPayload.length >= currentIndex + length && length > 0) {
                        // 0xFF bytes are replaced by '0'
                        val version = ByteMessage(currentPayload.slice(currentIndex..currentIndex + length - 1).bytes.map {
                            if(it == (-1).toByte()){
                                '0'.code.toByte()
                            }
                            else {
                                it
                            }
                        }.toByteArray()).toString()
                        currentIndex += length
                        Version(version, isStringVersion)
                    } else {
                        if(!optional) {
                            wasValidResponse = false
                            Version("00.00-00")
                        } else {
                            null
                        }
                    }
                }
                else {
                    // With the payload exhausted, a required version becomes "00.00" and an
                    // optional one becomes null.
                    return if(!optional){
                        wasValidResponse = false
                        Version("00.00")
                    }
                    else {
                        null
                    }
                }
            } catch (e: NumberFormatException) {
                // A non-numeric prefix skips one byte and retries. The retry uses the default
                // arguments, so it is parsed as a required, non-string version whatever the
                // original call asked for.
                CoroutineLogger.error(TAG, "Not Valid Number, trying next index", e)
                wasValidResponse = false
                currentIndex += 1
                return parseNextVersion()
            } catch (e: IllegalArgumentException) {
                // This catch must stay after the NumberFormatException one. NumberFormatException
                // is a subclass of IllegalArgumentException, so it would otherwise land here and
                // skip the retry.
                CoroutineLogger.error(TAG, "Illegal argument", e)
                wasValidResponse = false
                return Version("00.00-00000000")
            }
        }

        override fun factory(response: Response): DeviceVersions {
            return try {
                currentIndex = 0
                currentPayload = response.payload
                wasValidResponse = true

                // Named arguments are evaluated in the order written, and that order fixes which
                // payload bytes each field receives; reordering them changes the parse.
                DeviceVersions(
                    firmwareVersion = parseNextVersion()!!,
                    hardwareVersion = parseNextVersion()!!,
                    loaderVersion = parseNextVersion()!!,
                    protocolVersion = parseNextVersion()!!,
                    bleFwVersion = parseNextVersion()!!,
                    bleAppVersion = parseNextVersion()!!,
                    imagerVersion = parseNextVersion(true)!!,
                    touchControllerVersion = parseNextVersion(true, true),
                    engineType = parseEngineTypeInfo(),
                    wasValidResponse = wasValidResponse
                )
            } catch (e: IllegalArgumentException) {
                throw ProtocolException("Wrong Version format", response.payload, e)
            } catch (e: IndexOutOfBoundsException) {
                throw ProtocolException("Wrong Version format", response.payload, e)
            }
        }
    }
}
