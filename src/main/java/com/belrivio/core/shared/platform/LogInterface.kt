/*
 * Declares the logging calls a host platform supplies and builds a plain-text diagnostic report
 * from a connection manager. The report has two sections: first the version and operation data
 * fetched from each connected device, then the stored public log of every known device. Device
 * queries run one after another, each awaited inside the Task. A failure on one device is written
 * as a line in the report instead of stopping it, and the joined lines become the task's result.
 */
package com.belrivio.core.shared.platform

import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.file.VfsFile

interface LogInterface {

    /**
     * Declared from most to least severe, so the ordinal grows as severity drops.
     */
    enum class LogLevel {
        FATAL,
        ERROR,
        WARNING,
        INFO,
        DEBUG
    }
    @Suppress("SpellCheckingInspection")
    fun d(tag: String, message: String)

    @Suppress("SpellCheckingInspection")
    fun w(tag: String, message: String)

    @Suppress("SpellCheckingInspection")
    fun i(tag: String, message: String)

    @Suppress("SpellCheckingInspection")
    fun e(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable)

    // Writes the logs to a file that can be shared or uploaded.
    fun exportLogToFile(connectionManager: INIMMSTAConnectionManager?): Task<VfsFile>

    fun generateLogs(connectionManager: INIMMSTAConnectionManager?): Task<String> = Task { task ->
        val allLogSeparator = "\n"
        val allLog = ArrayList<String>()
        allLog.add("######################################################")
        allLog.add("##################### Connected Devices Infos #####################")
        allLog.add("######################################################")
        val connectedDevices = connectionManager?.devices?.connectedDevices
        if (connectedDevices.isNullOrEmpty()) {
            allLog.add("Device:                     No scanner connected")
            allLog.add("")
            allLog.add("")
        } else {
            for (device in connectedDevices) {
                try {
                    val versions = device.api.getDeviceVersions().await()
                    for (componentInfo in versions.getComponentInfos()) {
                        // Pads names so values line up: the loop runs space plus one times, so an
                        // 8-character name gets 19 spaces and every value starts after 28
                        // characters. Names longer than 26 characters get no padding at all.
                        val space = 26 - componentInfo.name.length
                        var spaceString = ""
                        if (space >=0) {
                            for (idx in 0..space) {
                                spaceString += " "
                            }
                        }

                        allLog.add("${componentInfo.name}:$spaceString${componentInfo.fullVersion}")
                    }
                    val protocolVersion = device.deviceVersions?.protocolVersion
                    // A known protocol version below 1.4 skips the operation data request, while
                    // an unknown (null) version still makes the request.
                    if (protocolVersion != null && protocolVersion.compareTo(Version("1.4")) == -1) {
                        // ignore
                    } else {
                        val data = device.api.getOperationData(task.cancellationToken).await()
                        allLog.add(data.toString())
                    }
                } catch (e: Throwable) {
                    allLog.add("Device:                     Error getting device info due to $e")
                    allLog.add("")
                    allLog.add("")
                }
            }
        }
        allLog.add("######################################################")
        allLog.add("################### ALL Devices Logs ###################")
        allLog.add("######################################################")
        allLog.add("")
        // Falls back to the message only when the manager, its devices or the list is null; an
        // empty list prints nothing under the header.
        connectionManager?.devices?.all?.let { devices ->
            for (device in devices) {
                allLog.add("Device ${device.address}; Connected: ${device.isConnected()}")
                allLog.add(device.publicLog)
                allLog.add("")
                allLog.add("")
            }
        } ?: run {
            allLog.add("No devices connected.")
            allLog.add("")
            allLog.add("")
        }

        allLog.joinToString(allLogSeparator)
    }
}
