/*
 * Handles the SetLayoutFor web action. Like SetLayout, it applies a layout with string data, but
 * it also requires a numeric timeout that it passes on to the device. It rejects incomplete
 * requests with an error and waits for any pending connect task. It holds the per-device mutex
 * only while starting the layout task and awaits the task afterwards.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import app.error2.AppProblemException
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

class SetLayoutForAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction(NAME, dataJson, device) {
    companion object : WebAction.ActionFactory {
        init { WebActionParser.registerAction(Companion) }

        const val NAME: String = "SetLayoutFor"

        override fun factory(
                deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
                dataJson: JsonObject?,
                device: BELRIVIODevice?,
                manager: INIMMSTAConnectionManager?
        ): SetLayoutForAction {
            return SetLayoutForAction(dataJson, device)
        }

        override fun name(): String = NAME
    }

    override val needsMutex: Boolean = false
    override val needsDevice: Boolean = true

    override suspend fun performInternalAction(): Any? {
        // A timeout that is absent or not a whole number becomes null, so it fails the check
        // below.
        val timeout = dataJson?.get("timeout")?.jsonPrimitive?.longOrNull
        // Unescape quotes inside the layout string
        val layout = dataJson?.get("layout")
            ?.jsonPrimitive
            ?.content
            ?.replace("\\\"", "\"")

        val layoutData = dataJson?.get("layoutData")
                ?.jsonObject
                ?.entries
                ?.map { it.key to it.value.jsonPrimitive.content }
                ?.toMap() ?: hashMapOf()

        // A missing timeout, layout or device throws the same message, even when only the device
        // is absent.
        if (timeout == null || layout == null || device == null) {
            throw AppProblemException("Layout or Timeout is null.")
        }

        // A null connectTask means there is nothing to wait for; otherwise the layout is sent only
        // after connecting has finished.
        device.connectTask?.await()

        val task = getMutexForDevice().withLock {
            device.setLayoutFor(timeout, layout, layoutData)
        }
        task.await()

        return null
    }
}
