package com.belrivio.core.shared.webserver.actions

import app.error2.AppFailureException
import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceImpl
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import com.soywiz.korio.file.std.localVfs
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Sends the software update in "file" to the device, after the same checks as
 * ValidateSoftwareUpdate. Progress reaches the sockets as software update events.
 */
class PerformSoftwareUpdateAction(
    device: BELRIVIODevice?,
    dataJson: JsonObject?
) : WebAction(NAME, dataJson, device) {
    override val needsDevice: Boolean = true
    override val needsMutex: Boolean
        get() = false

    override suspend fun performInternalAction(): Any? {
        val d = device
        d?.connectTask?.await()

        val token = dataJson?.get("securityToken")?.jsonPrimitive?.content
        if (token != WebActionParser.securityToken) {
            throw AppIssueException("Incorrect or missing security token! Sent ${token}")
        }

        val file = localVfs(dataJson?.get("file")?.jsonPrimitive?.content ?: throw AppFailureException("file field missing"))
        if (!file.exists()) {
            throw AppFailureException("file does not exist")
        }

        val updater = (d as? BELRIVIODeviceImpl)?.softwareUpdateManager ?: throw AppFailureException("Device does not support software updates")
        val context = updater.startUpdate(file).await()!!
        // The update info picks the strategy that sends the package.
        context.getUpdateInfo().await()
        context.sendToDeviceAsync().await()
        return null
    }

    companion object : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        const val NAME = "PerformSoftwareUpdate"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): PerformSoftwareUpdateAction {
            return PerformSoftwareUpdateAction(device, dataJson)
        }

        override fun name(): String {
            return NAME
        }
    }
}
