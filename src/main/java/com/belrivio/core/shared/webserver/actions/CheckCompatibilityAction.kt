/*
 * Answers a client's compatibility check by returning the client's "version", a fixed apiVersion
 * and the verdict of WebActionParser.isCompatible for that version. The companion registers the
 * factory with WebActionParser when it is initialized and builds the action from dataJson alone.
 */
package com.belrivio.core.shared.webserver.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class CheckCompatibilityAction(dataJson: JsonObject?) : WebAction("CheckCompatibility", dataJson) {
    override suspend fun performInternalAction(): Any? {
        // A missing or null "version" becomes "", and that empty string is what gets echoed and
        // passed to isCompatible.
        val version = dataJson?.get("version")?.jsonPrimitive?.contentOrNull ?: ""
        // For {"version":"1.5"} the result is clientVersion "1.5", apiVersion "2.0" and compatible
        // set to isCompatible("1.5").
        val response = HashMap<String, JsonElement>()
        response["clientVersion"] = JsonPrimitive(version)
        // This value is constant and does not depend on the client's version.
        response["apiVersion"] = JsonPrimitive("2.0")
        response["compatible"] = JsonPrimitive(WebActionParser.isCompatible(version))
        return response
    }

    companion object CheckCompatibilityActionFactory : ActionFactory {

        init {
            WebActionParser.registerAction(this)
        }

        override fun name(): String = "CheckCompatibility"

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            manager: INIMMSTAConnectionManager?
        ): CheckCompatibilityAction {
            return CheckCompatibilityAction(dataJson)
        }
    }
}
