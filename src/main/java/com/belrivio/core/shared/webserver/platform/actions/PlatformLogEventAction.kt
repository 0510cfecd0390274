/*
 * Decodes the action's JSON data into a DataJobEvent with PlatformConnector's parser and passes it
 * to PlatformConnector.logEvent. The companion object registers the action with WebActionParser.
 */
package com.belrivio.core.shared.webserver.platform.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.web.PlatformConnector
import com.belrivio.core.shared.web.model.event.DataJobEvent
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.core.shared.webserver.actions.WebAction
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

class PlatformLogEventAction(dataJson: JsonObject?) : WebAction(NAME, dataJson, null) {

  override suspend fun performInternalAction(): Any? {
    // The whole data object is decoded as the event, so its fields must match DataJobEvent; a
    // decoding error leaves this method.
    val event = PlatformConnector.jsonParser.decodeFromJsonElement<DataJobEvent>(
      dataJson?.jsonObject ?: throw IllegalArgumentException("Missing data")
    )
    PlatformConnector.logEvent(event)
    // The caller receives no result value; completing without an exception is the only sign of
    // success.
    return null
  }

  companion object : WebAction.ActionFactory {
    const val NAME = "PlatformLogEventAction"

    init {
      WebActionParser.registerAction(this)
    }

    override fun name(): String = NAME

    override fun factory(
      deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
      data: JsonObject?,
      disconnectedDevice: BELRIVIODevice?,
      disconnectManager: INIMMSTAConnectionManager?
    ) = PlatformLogEventAction(data)
  }
}
