/*
 * Handles the SetLayout web action, which applies a layout string plus string key/value data to a
 * device. devDetails reports the same inputs as a flat string map. performInternalAction unescapes
 * the layout text, then starts the device's layout task while holding the per-device mutex, and
 * awaits that task after the lock is released.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SetLayoutAction(dataJson: JsonObject?, device: BELRIVIODevice?) : WebAction(NAME, dataJson, device) {
    companion object : WebAction.ActionFactory {
        init { WebActionParser.registerAction(Companion) }

        const val NAME: String = "SetLayout"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): SetLayoutAction {
            return SetLayoutAction(dataJson, device)
        }

        override fun name(): String = NAME
    }

    override val needsMutex: Boolean = false
    override val needsDevice: Boolean = true

    override fun devDetails(): Map<String, String> {
        val layout = dataJson?.get("layout")?.jsonPrimitive?.content ?: "null"

        // Each layoutData entry gets a prefix, so {"layout":"A","layoutData":{"x":"1"}} yields
        // {layout=A, layout.x=1}, and a missing layout shows as the text null.
        val layoutData = dataJson?.get("layoutData")?.jsonObject?.entries?.associate {
            "layout.${it.key}" to it.value.jsonPrimitive.content
        }

        return mapOf("layout" to layout) + (layoutData ?: mapOf())
    }

    override suspend fun performInternalAction(): Any? {
        // Unescape quotes inside the layout string
        val layout = dataJson?.get("layout")
            ?.jsonPrimitive
            ?.content
            ?.replace("\\\"", "\"")

        // Every layoutData value must be a JSON primitive, because jsonPrimitive throws on objects
        // or arrays; absent data becomes an empty map.
        val layoutData = dataJson?.get("layoutData")
            ?.jsonObject
            ?.entries
            ?.map { it.key to it.value.jsonPrimitive.content }
            ?.toMap()
            ?: hashMapOf()

        // A missing layout or device ends the action quietly with no result, whereas SetLayoutFor
        // throws in the same case.
        if (layout == null || device == null) {
            return null
        }

        val task = getMutexForDevice().withLock {
            device.setLayout(layout, layoutData)
        }
        task.await()

        return null
    }
}
