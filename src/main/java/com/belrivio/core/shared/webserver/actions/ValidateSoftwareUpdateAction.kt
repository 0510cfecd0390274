/*
 * Handles the "ValidateSoftwareUpdate" web request. It waits for any pending device connection,
 * rejects requests whose securityToken differs from WebActionParser's, and resolves the given file
 * path in the local filesystem, requiring the file to exist. It then starts a software update with
 * that file through the device's update manager. The update info is returned as a map of its JSON
 * entries. The companion registers the factory with WebActionParser when it is initialized.
 */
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

class ValidateSoftwareUpdateAction(
    device: BELRIVIODevice?,
    dataJson: JsonObject?
) : WebAction(NAME, dataJson, device) {
    override val needsDevice: Boolean = true
    override val needsMutex: Boolean
        get() = false

    override suspend fun performInternalAction(): Map<String, Any> {
        val d = device
        // A null device skips the wait; because needsDevice is true, performAction rejects that
        // case before this method runs.
        d?.connectTask?.await()

        val token = dataJson?.get("securityToken")?.jsonPrimitive?.content

        // The token is checked before any file access, so a request with a wrong or missing token
        // never reaches the filesystem.
        if (token != WebActionParser.securityToken) {
            throw AppIssueException("Incorrect or missing security token! Sent ${token}")
        }

        // A missing file field throws before localVfs is called.
        val file = localVfs(dataJson?.get("file")?.jsonPrimitive?.content ?: throw AppFailureException("file field missing"))
        if (!file.exists()) {
            throw AppFailureException("file does not exist")
        }

        // Only BELRIVIODeviceImpl has a softwareUpdateManager; for any other device no update
        // starts and the result is an empty map.
        val context = (d as? BELRIVIODeviceImpl)?.softwareUpdateManager?.startUpdate(file)?.await()

        // The update info's JSON object is copied into a plain map with the same keys; a null
        // anywhere along the chain gives an empty map instead.
        return context?.getUpdateInfo()?.await()?.toJson()?.entries?.map { (key, value) -> key to value }?.toMap()
            ?: mapOf()
    }


    companion object : ActionFactory {
        init {
            WebActionParser.registerAction(this)
        }

        const val NAME = "ValidateSoftwareUpdate"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): ValidateSoftwareUpdateAction {
            // The constructor takes the device first, unlike the factory's parameter order.
            return ValidateSoftwareUpdateAction(device, dataJson)
        }

        override fun name(): String {
            return NAME
        }
    }
}
