/*
 * Reads the stored account and returns it as JSON, first copying optional "os" and "appVersion"
 * strings from the request into the shared ApiClient instance. Keys that are absent or null leave
 * the values already held by ApiClient unchanged. The companion object registers the action with
 * WebActionParser.
 */
package com.belrivio.core.shared.webserver.platform.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.web.account.AccountManager
import com.belrivio.core.shared.web.account.toJson
import com.belrivio.core.shared.web.client.ApiClient
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.core.shared.webserver.actions.WebAction
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class PlatformGetAccountAction(dataJson: JsonObject?) : WebAction(NAME, dataJson, null) {

  override suspend fun performInternalAction(): Any? {
    // Both fields are set before getAccount runs, and they remain on the shared ApiClient instance
    // after this action ends.
    dataJson?.get("os")?.jsonPrimitive?.contentOrNull?.let { ApiClient.instance.osName = it }
    dataJson?.get("appVersion")?.jsonPrimitive?.contentOrNull?.let { ApiClient.instance.appVersion = it }
    val account = AccountManager.getAccount()
    return account.toJson()
  }

  companion object : WebAction.ActionFactory {
    const val NAME = "PlatformGetAccountAction"

    init {
      WebActionParser.registerAction(this)
    }

    override fun name(): String = NAME

    /**
     * Only the JSON data is used; the delegate, device and manager arguments are ignored.
     */
    override fun factory(
      deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
      data: JsonObject?,
      disconnectedDevice: BELRIVIODevice?,
      disconnectManager: INIMMSTAConnectionManager?
    ) = PlatformGetAccountAction(data)
  }
}
