package com.belrivio.core.shared.webserver.actions

import app.error2.AppIssueException
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.webserver.WebActionParser
import kotlinx.serialization.json.JsonObject

/**
 * Starts a search for devices. Each device found goes to the sockets as a DeviceFound event
 * through the update listener; the search runs until CancelSearch cancels its token.
 */
class SearchForBelrivioDevicesAction(
    private val connectionManager: INIMMSTAConnectionManager?,
    private val deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener
) : WebAction(NAME, null) {

    override suspend fun performInternalAction(): Any? {
        val connectionManager = connectionManager ?: throw AppIssueException("ConnectionManager is null")
        // A new search replaces a running one.
        cancellationToken?.cancel()
        val token = CancellationToken()
        cancellationToken = token
        connectionManager.searchForBELRIVIODevices(deviceListUpdateDelegate, token)
        return null
    }

    companion object : ActionFactory {
        const val NAME = "SearchForBelrivioDevices"

        // Token of the running search, null when none was started
        private var cancellationToken: CancellationToken? = null

        init {
            WebActionParser.registerAction(this)
        }

        fun currentCancellationToken(): CancellationToken? = cancellationToken

        override fun name(): String = NAME

        override fun factory(
            deviceListUpdateDelegate: INIMMSTAConnectionManager.DeviceUpdateListener,
            dataJson: JsonObject?,
            device: BELRIVIODevice?,
            connectionManager: INIMMSTAConnectionManager?
        ): SearchForBelrivioDevicesAction = SearchForBelrivioDevicesAction(connectionManager, deviceListUpdateDelegate)
    }
}
