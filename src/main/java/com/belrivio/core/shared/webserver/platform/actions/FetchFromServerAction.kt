/*
 * Runs an HTTP request described by the action's JSON data through PlatformConnector and returns
 * the outcome as a map of JSON values. performInternalAction reads "url" and rejects values that
 * carry a scheme or host before any request is built. It then applies the optional "method",
 * "headers" and "body" fields. The companion object registers the action with WebActionParser and
 * builds instances from the incoming data.
 */
package com.belrivio.core.shared.webserver.platform.actions

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.web.PlatformConnector
import com.belrivio.core.shared.webserver.WebActionParser
import com.belrivio.core.shared.webserver.actions.WebAction
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class FetchFromServerAction(dataJson: JsonObject?) : WebAction(NAME, dataJson, null) {

  override suspend fun performInternalAction(): Any? {
    val url = this.dataJson?.get("url")?.jsonPrimitive?.contentOrNull ?: throw Exception("URL not provided")
    // Only scheme-less URLs are accepted
    val trimmedUrl = url.trimStart()
    if (trimmedUrl.startsWith("//") || trimmedUrl.startsWith("\\") ||
      Regex("^[A-Za-z][A-Za-z0-9+.-]*:").containsMatchIn(trimmedUrl)
    ) {
      throw Exception("URL must not contain a scheme or host")
    }
    // Errors thrown above this block (missing or rejected url) leave the method, but any failure
    // inside it becomes an ok=false map with status 0 and the exception's message and class name.
    return try {
      val resp = PlatformConnector.request {
        this.url(url)
        // The method string is used as given, and HttpMethod.Get applies when "method" is absent
        // or null.
        this.method = this@FetchFromServerAction.dataJson?.get("method")?.jsonPrimitive?.contentOrNull?.let { method ->
          HttpMethod(
            method
          )
        } ?: HttpMethod.Get
        // Each header value must be a JSON primitive; an object or array value throws and ends in
        // the error map.
        this@FetchFromServerAction.dataJson?.get("headers")?.jsonObject?.forEach { (key, value) ->
          this.headers.append(key, value.jsonPrimitive.content)
        }
        this@FetchFromServerAction.dataJson?.get("body")?.jsonPrimitive?.contentOrNull?.let { body ->
          this.setBody(body)
        }
      }
      mapOf(
        "ok" to JsonPrimitive(resp.status.isSuccess()),
        "status" to JsonPrimitive(resp.status.value),
        "statusText" to JsonPrimitive(resp.status.description),
        "responseText" to JsonPrimitive(resp.bodyAsText())
      )
    } catch (e: Exception) {
      mapOf(
        "ok" to JsonPrimitive(false),
        "status" to JsonPrimitive(0),
        "statusText" to JsonPrimitive(e.message),
        "httpError" to JsonPrimitive(e::class.simpleName),
        "responseText" to JsonPrimitive("")
      )
    }
  }

  companion object : WebAction.ActionFactory {
    const val NAME = "FetchFromServerAction"

    /**
     * This runs when the companion object is first initialized, so the parser only knows the
     * action once something touches this class.
     */
    init {
      WebActionParser.registerAction(this)
    }

    override fun name(): String = NAME

    override fun factory(
      deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
      data: JsonObject?,
      device: BELRIVIODevice?,
      connectionManager: INIMMSTAConnectionManager?
    ) = FetchFromServerAction(data)
  }
}
