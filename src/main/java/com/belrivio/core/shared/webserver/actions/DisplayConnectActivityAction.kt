/*
 * Web action that asks the connection manager to show its connection activity and waits for that
 * to finish. A request may name a code type, or fall back to the older boolean choice of a
 * temporary code.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal class DisplayConnectActivityAction(private val connectionManager: INIMMSTAConnectionManager?, dataJson: JsonObject?): WebAction("DisplayConnectActivity", dataJson, null) {
    companion object: WebAction.ActionFactory {
        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): DisplayConnectActivityAction = DisplayConnectActivityAction(manager, dataJson)
        override fun name(): String = "DisplayConnectActivity"

        init {
            WebActionParser.registerAction(this)
        }
    }

    override suspend fun performInternalAction(): Any? {
        connectionManager ?: throw AppIssueException("ConnectionManager is null")
        // If the key is present at all, this branch wins, even when its value is not recognized
        // and useTemporaryConnectCode is also sent.
        if (dataJson?.containsKey("connectionCodeType") == true) {
            // The value must equal an enum name exactly, case included; anything else, including
            // JSON null, selects FOREVER, so "foo" gives FOREVER.
            connectionManager.displayConnectionActivity(true, HS50ConnectionCode.CodeType.entries.firstOrNull { dataJson.get("connectionCodeType")?.jsonPrimitive?.contentOrNull == it.name } ?: HS50ConnectionCode.CodeType.FOREVER).await()
        } else {
            // Anything other than a JSON true, including a missing key, calls the boolean overload
            // with false.
            val useTemporaryConnectCode = dataJson?.get("useTemporaryConnectCode")?.jsonPrimitive?.booleanOrNull == true
            connectionManager.displayConnectionActivity(true, useTemporaryConnectCode).await()
        }
        // Returns null, so the response carries no data.
        return null
    }
}
