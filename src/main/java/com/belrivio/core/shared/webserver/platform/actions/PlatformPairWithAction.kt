/*
 * Pairs with a QR code through PlatformConnector and returns the resulting account as JSON. Both
 * "qrcode" and "deviceName" are required string fields. Errors go through getErrorData, which
 * prefers the API-specific translation. The companion object registers the action with
 * WebActionParser.
 */
package com.belrivio.core.shared.webserver.platform.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.web.PlatformConnector
import com.belrivio.core.shared.web.account.toJson
import com.belrivio.core.shared.web.util.translateApiException
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.core.shared.webserver.actions.WebAction
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class PlatformPairWithAction(dataJson: JsonObject?) : WebAction(NAME, dataJson, null) {

  /**
   * When translateApiException returns null for a throwable, the base class builds the error data
   * instead.
   */
  override fun getErrorData(t: Throwable): Map<String, JsonElement>? = t.translateApiException() ?: super.getErrorData(t)

  override suspend fun performInternalAction(): Any {
    // The key is the lowercase "qrcode"; a missing, null or non-primitive value stops the action
    // before pairing starts.
    val qrCode = dataJson?.get("qrcode")?.jsonPrimitive?.contentOrNull
      ?: throw IllegalArgumentException("Missing qrcode")
    val deviceName = dataJson?.get("deviceName")?.jsonPrimitive?.contentOrNull
      ?: throw IllegalArgumentException("Missing deviceName")
    val account = PlatformConnector.pairWithQR(qrCode, deviceName)
    // A null account from pairWithQR throws here, and that error is then reported through
    // getErrorData.
    return account!!.toJson()
  }

  companion object : WebAction.ActionFactory {
    const val NAME = "PlatformPairWithAction"

    init {
      WebActionParser.registerAction(this)
    }

    override fun name(): String = NAME

    override fun factory(
      deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
      data: JsonObject?,
      disconnectedDevice: BELRIVIODevice?,
      disconnectManager: INIMMSTAConnectionManager?
    ) = PlatformPairWithAction(data)
  }
}
