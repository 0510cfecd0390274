/*
 * Handles a web action that decodes its payload as an Account, stores it through
 * PlatformConnector, and logs any "currentJob" object in the same payload as an "UpdateData"
 * event. The companion registers itself with WebActionParser when it is initialized, and its
 * factory uses only the payload. No response is returned.
 */
package com.belrivio.core.shared.webserver.platform.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.web.PlatformConnector
import com.belrivio.core.shared.web.account.Account
import com.belrivio.core.shared.web.model.event.RequestJobEvent
import com.belrivio.core.shared.web.model.workflow.DataCurrentWorkflowExecution
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.core.shared.webserver.actions.WebAction
import com.belrivio.core.shared.webserver.actions.WebAction.ActionFactory
import app.error.reportError
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

class PlatformUpdateAccountAction(dataJson: JsonObject?) : WebAction("PlatformUpdateAccountAction", dataJson) {
	companion object : ActionFactory {
		const val NAME = "PlatformUpdateAccountAction"

		init {
			WebActionParser.registerAction(this)
		}

		override fun name(): String = NAME

		override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, manager: INIMMSTAConnectionManager?): PlatformUpdateAccountAction {
			return PlatformUpdateAccountAction(dataJson)
		}
	}

	override suspend fun performInternalAction(): Any? {
		// A null payload throws IllegalArgumentException("Missing data"). The whole object is
		// decoded as an Account, so the account fields sit at top level next to "currentJob".
		val jsonObject = requireNotNull(dataJson?.jsonObject) { "Missing data" }
		val account = PlatformConnector.jsonParser.decodeFromJsonElement<Account>(jsonObject)

		// Update local account data.
		PlatformConnector.updateAccountData(account)

		// A missing or non-object "currentJob" is skipped. Any decode or logging failure is only
		// reported, so the account update made above still stands.
		dataJson?.get("currentJob")?.let { json ->
			if (json is JsonObject) {
				try {
					with(PlatformConnector.jsonParser.decodeFromJsonElement<DataCurrentWorkflowExecution>(json)) {
						// Prefer the job's "results", falling back to the job itself or an empty object.
						val results = (if (job is JsonObject) job.jsonObject["results"] else job) ?: job ?: buildJsonObject { }

						val logJob = RequestJobEvent(
							this.id,
							results,
							this.data,
							null,
							this.job,
							null,
							null,
							eventName = "UpdateData"
						)

						PlatformConnector.logUpdateEvent(logJob)
					}
				} catch (e: Exception) {
					e.reportError()
				}

			}
		}

		// Currently, don't return a response.
		return null
	}
}
