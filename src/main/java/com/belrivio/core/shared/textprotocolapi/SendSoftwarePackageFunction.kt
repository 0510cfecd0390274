/*
 * Adapts TextProtocolAPI.sendSoftwarePackage into a five-argument function object, fixing the
 * encrypted flag at construction so callers pass only source, position, payload, firmware type and
 * cancellation token.
 */
package com.belrivio.core.shared.textprotocolapi

import app.message.ByteMessage
import app.update.model.FirmwareType
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task

class SendSoftwarePackageFunction(private val textProtocolAPI: TextProtocolAPI, private val encrypted: Boolean) : ((Int, Int, ByteMessage, FirmwareType, CancellationToken) -> Task<*>) {
    override fun invoke(source: Int, position: Int, payload: ByteMessage, type: FirmwareType, cancellationToken: CancellationToken): Task<*> =
            textProtocolAPI.sendSoftwarePackage(source, position, payload, type, encrypted, cancellationToken)

}
