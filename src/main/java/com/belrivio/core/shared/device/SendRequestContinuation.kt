/*
 * Builds a text protocol client over the UART service, hands it to the device API, then suspends
 * until the client's connect task completes.
 */
package com.belrivio.core.shared.device

import app.device.UartService
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.TextProtocolClient
import com.belrivio.core.shared.textprotocol.UartTextProtocol
import com.belrivio.core.shared.textprotocol.protocol.CRPRequestResponseHandler

/**
 * Attaches a text protocol client over the given service to the device API and waits for it.
 */
class SendRequestContinuation(
    private val uartService: UartService,
    private val cancellationToken: CancellationToken,
    private val device: BELRIVIODevice
) {

    suspend operator fun invoke(task: Task<*>) {
        val protocol = UartTextProtocol(uartService)
        // The client and its request/response handler share one protocol instance.
        val client = TextProtocolClient(
            protocol,
            CRPRequestResponseHandler(protocol),
            cancellationToken
        )

        // Attaching comes before waiting, so the API holds the client even if the connect task
        // then fails.
        device.api.attach(client)
        client.connectTask.await()
    }
}
