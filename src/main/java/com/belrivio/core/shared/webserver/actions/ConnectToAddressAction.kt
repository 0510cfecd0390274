/*
 * Web action that connects to the device at the address in the request JSON and answers with that
 * device's info from GetDeviceInfoAction. Before connecting it stores a cancellation token per
 * address in the companion's shared map, where cancel and cancelAll reach it. It may run the
 * permission check first, and it passes an optional timeout and a device-found callback to the
 * connection manager.
 */
package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import app.error2.AppProblemException
import com.belrivio.core.shared.device.MacAddress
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

class ConnectToAddressAction(private val connectionManager: INIMMSTAConnectionManager?, dataJson: JsonObject?) :
    WebAction("ConnectToAddress", dataJson, null) {
    override suspend fun performInternalAction(): Any? {
        val cm = connectionManager ?: throw AppIssueException("ConnectionManager is null")
        // A missing "address" key and a JSON null value both fail with AppProblemException, since
        // contentOrNull gives null for JSON null.
        val dataAddress = dataJson?.get("address")
            ?: throw AppProblemException("No address given!")

        val address = dataAddress.jsonPrimitive.contentOrNull
            ?: throw AppProblemException("No address given!")

        val cancellationToken = CancellationToken()
        // The token is registered before the permission check and the connect, so cancel or
        // cancelAll called in the meantime reaches it. A second request for the same address
        // replaces the earlier entry.
        pendingConnects[address] = cancellationToken

        val checkForPermissions: Boolean =
            dataJson?.get("checkPermissions")?.jsonPrimitive?.booleanOrNull ?: false
        if (checkForPermissions) {
            cm.checkForPermissionsUsingActivity().await()
        }

        val macAddress = MacAddress(address)

        var connectTimeout: TimeSpan? = null
        val timeoutStr = dataJson?.get("scanTimeout")?.jsonPrimitive?.intOrNull
        if (timeoutStr != null) {
            // Klock's TimeSpan takes milliseconds, so a scanTimeout of 5000 gives 5 seconds;
            // absent or non-integer values leave the timeout null.
            connectTimeout = TimeSpan(timeoutStr.toDouble())
        }


        // The callback tells the web server a device was found for this address; a null connect
        // result throws NullPointerException at the !!.
        val device: BELRIVIODevice = cm.connectAsyncKotlin(macAddress,
            cancellationToken, {
                BELRIVIOWebServer.deviceFoundForConnectAddress(MacAddress(address))
            },
            connectTimeout
        ).await()!!

        return GetDeviceInfoAction(device).performInternalAction()
    }

    companion object : ActionFactory {
        // Cancellation tokens of started connects, keyed by the requested address
        private val pendingConnects: HashMap<String, CancellationToken> = HashMap()

        init {
            WebActionParser.registerAction(Companion)
        }

        /**
         * Cancels and drops the token stored under this address; an unknown address does nothing.
         */
        fun cancel(connectCode: String) {
            pendingConnects[connectCode]?.cancel()
            pendingConnects.remove(connectCode)
        }

        fun cancelAll() {
            for (cancellationToken in pendingConnects.values) {
                cancellationToken.cancel()
            }
            pendingConnects.clear()
        }

        override fun name(): String {
            return "ConnectToAddress"
        }

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): ConnectToAddressAction {
            return ConnectToAddressAction(connectionManager, dataJson)
        }
    }
}
