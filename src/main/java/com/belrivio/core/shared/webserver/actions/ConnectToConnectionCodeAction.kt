/*
 * Web action that connects to a device named by a connection code in the request JSON, optionally
 * asking for permissions first, and answers with that device's info. The companion registers this
 * factory with WebActionParser when it is initialized. It also keeps a map of cancellation tokens
 * keyed by connection code, so cancel and cancelAll can stop a running attempt from outside. Each
 * run stores its token before any await, so a cancel that arrives during the permission check or
 * the scan can find it.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import app.error2.AppProblemException
import com.belrivio.core.shared.device.HS50ConnectionCode
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.webserver.BELRIVIOWebServer
import com.belrivio.core.shared.webserver.WebActionParser
import com.soywiz.klock.TimeSpan
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

internal class ConnectToConnectionCodeAction(private val connectionManager: INIMMSTAConnectionManager?, dataJson: JsonObject?): WebAction("ConnectToConnectionCode", dataJson, null) {
    companion object: WebAction.ActionFactory {
        /**
         * The listener and device arguments are ignored, and the base class gets a null device, so
         * this action runs without a connected device.
         */
        override fun factory(deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener, dataJson: JsonObject?, device: BELRIVIODevice?, connectionManager: INIMMSTAConnectionManager?): ConnectToConnectionCodeAction = ConnectToConnectionCodeAction(connectionManager, dataJson)
        override fun name(): String = "ConnectToConnectionCode"

        // cancellation tokens of running connect attempts, keyed by connection code
        private val pendingTokens = HashMap<HS50ConnectionCode, CancellationToken>()

        init {
            WebActionParser.registerAction(this)
        }

        /**
         * The lookup matches only if a code built from this string equals the stored key; an
         * unknown code does nothing.
         */
        fun cancel(connectCode: String) {
            val code = HS50ConnectionCode(connectCode)
            pendingTokens[code]?.cancel()
            pendingTokens.remove(code)
        }

        /**
         * Every pending attempt is cancelled first, and then the map is emptied.
         */
        fun cancelAll() {
            pendingTokens.forEach {
                it.value.cancel()
            }
            pendingTokens.clear()
        }
    }

    override suspend fun performInternalAction(): Any? {
        connectionManager ?: throw AppIssueException("ConnectionManager is null")
        // A missing key or a JSON null gives contentOrNull null and so an AppProblemException; an
        // object or array fails earlier in jsonPrimitive.
        val connectionCode = HS50ConnectionCode(dataJson?.get("connectionCode")?.jsonPrimitive?.contentOrNull ?: throw AppProblemException("No or invalid ConnectionCode given"))
        val cancellationToken = CancellationToken()
        // A second request with the same code overwrites the earlier token, so cancel then reaches
        // only the newer attempt.
        pendingTokens[connectionCode] = cancellationToken
        // Only a JSON boolean true turns this on; absent, false or non-boolean values skip the
        // permission step.
        val checkPermissions = dataJson?.get("checkPermissions")?.jsonPrimitive?.booleanOrNull == true
        if (checkPermissions) {
            connectionManager.checkForPermissionsUsingActivity().await()
        }
        // The integer is read as milliseconds, so 5000 gives a five-second scan; when it is
        // absent, null is passed on.
        val scanTimeout = dataJson?.get("scanTimeout")?.jsonPrimitive?.intOrNull?.let { TimeSpan(it.toDouble()) }
        val device = connectionManager.connectAsyncKotlin(connectionCode, cancellationToken, deviceFoundCallback = { _ ->
            BELRIVIOWebServer.deviceFoundForConnectCode(connectionCode)
        }, scanTimeout = scanTimeout).await()
        // The response is whatever GetDeviceInfoAction returns for the connected device.
        return GetDeviceInfoAction(device).performInternalAction()
    }
}
