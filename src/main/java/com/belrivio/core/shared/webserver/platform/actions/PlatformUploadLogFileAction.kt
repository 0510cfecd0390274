/*
 * Handles a web action that uploads the log file through PlatformConnector, using the connection
 * manager passed to the factory. The companion registers itself with WebActionParser when
 * initialized. The payload reaches WebAction but is not read here. Failures are turned into error
 * data by translateApiException, or by the base handling when that gives null.
 */
package com.belrivio.core.shared.webserver.platform.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.web.PlatformConnector
import com.belrivio.core.shared.web.util.translateApiException
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.core.shared.webserver.actions.WebAction
import com.belrivio.core.shared.webserver.actions.WebAction.ActionFactory
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class PlatformUploadLogFileAction(private val connectionManager: INIMMSTAConnectionManager?, dataJson: JsonObject?) : WebAction("PlatformUploadLogFileAction", dataJson) {
	companion object : ActionFactory {
		init {
			WebActionParser.registerAction(this)
		}

		override fun name(): String = "PlatformUploadLogFileAction"

		override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): PlatformUploadLogFileAction = PlatformUploadLogFileAction(manager, dataJson)
	}

	// Uses structured API error data when available, otherwise the default error data.
	override fun getErrorData(t: Throwable): Map<String, JsonElement>? {
		return t.translateApiException() ?: super.getErrorData(t)

	}

	override suspend fun performInternalAction(): Any? {
		// If the factory was given a null manager, the !! throws NullPointerException before any
		// upload starts.
		PlatformConnector.uploadLogFile(connectionManager!!)
		return null
	}
}
