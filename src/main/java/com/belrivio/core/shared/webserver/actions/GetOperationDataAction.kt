/*
 * Serves the GetOperationDataAction web action. Once the device's text protocol connect task
 * completes, it returns the device's operation data as JSON, or an empty JSON object when
 * BELRIVIODeviceSupport reports no operation-data support. The companion builds the action from
 * the factory's device argument and registers itself with WebActionParser.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceSupport
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

class GetOperationDataAction(device: BELRIVIODevice?) : WebAction(NAME, null, device) {
    override val needsDevice: Boolean
        get() = true

    override suspend fun performInternalAction(): Any {
        // A null device fails here with NullPointerException, before anything is awaited.
        val device = device!!
        // Wait for the text protocol before querying the device
        val deferred = device.api.textProtocol.connectTask
        deferred.await()
        val result = BELRIVIODeviceSupport.supportsOperationsData(device)
        return if (result) {
            // Support is checked first, so getOperationData is requested only from devices that
            // report support. A null result from its await throws NullPointerException at the !!.
            val operationData = device.api.getOperationData()
            val operationsData = operationData.await()
            operationsData!!.toJson()

        } else {
            buildJsonObject {}
        }
    }

    companion object : WebAction.ActionFactory {
        const val NAME = "GetOperationDataAction"

        override fun name() = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): GetOperationDataAction {
            return GetOperationDataAction(device)
        }

        init {
            WebActionParser.registerAction(this)
        }
    }
}
