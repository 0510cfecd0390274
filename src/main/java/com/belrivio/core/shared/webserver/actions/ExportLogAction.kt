/*
 * Web action that asks Platform.logInterface to write the log to a file and returns that file's
 * absolute path under "logFile". When the export yields no file, the action returns null instead
 * of a map.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * No request data or device is passed to the base class; only the connection manager is needed.
 */
internal class ExportLogAction(private val connectionManager: INIMMSTAConnectionManager?): WebAction("ExportLog", null, null) {
    companion object: WebAction.ActionFactory {
        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): ExportLogAction = ExportLogAction(manager)
        override fun name(): String = "ExportLog"

        init {
            WebActionParser.registerAction(this)
        }
    }

    /**
     * The local copy shadows the nullable property so that the rest of the method gets a non-null
     * manager.
     */
    @Suppress("NAME_SHADOWING")
    override suspend fun performInternalAction(): Any? {
        val connectionManager = connectionManager ?: throw AppIssueException("ConnectionManager is null")
        // The map is built only for a non-null result, and its single entry holds the path as a
        // JSON string.
        return Platform.logInterface.exportLogToFile(connectionManager).await()?.let { mapOf<String, JsonElement>("logFile" to JsonPrimitive(it.absolutePath)) }
    }
}
