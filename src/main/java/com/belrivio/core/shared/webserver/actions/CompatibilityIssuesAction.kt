/*
 * Web action that reads a connected device's compatibility issues and returns them as a map with
 * one "issues" key. That key holds a JSON array of the issue names. The companion registers the
 * factory with WebActionParser under NAME and builds the action from the device only.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class CompatibilityIssuesAction(device: BELRIVIODevice?) : WebAction(NAME, null, device) {

    /**
     * Marks the action as requiring a connected device; performInternalAction still throws
     * AppIssueException itself when device is null.
     */
    override val needsDevice: Boolean = true

    override suspend fun performInternalAction(): Any? {
        val device = this.device ?: throw AppIssueException("Device not connected")

        val issues = device.compatibilityIssues().await()

        val ret = HashMap<String, Any>()
        val elements = ArrayList<JsonElement>()
        // A null issue list yields an empty array; for issues named A and B the result is
        // {"issues": ["A", "B"]}.
        for (i in issues.orEmpty()) {
            elements.add(JsonPrimitive(i.name))
        }

        ret["issues"] = JsonArray(elements)

        return ret
    }

    companion object : ActionFactory {
        const val NAME = "CompatibilityIssues"

        init {
            WebActionParser.registerAction(Companion)
        }

        override fun name(): String {
            return NAME
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): CompatibilityIssuesAction {
            return CompatibilityIssuesAction(device)

        }
    }

}
