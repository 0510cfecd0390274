/*
 * Requests the device versions with an empty payload and parses the reply through
 * DeviceVersions.Factory.
 */
package com.belrivio.core.shared.textprotocol.request

import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.soywiz.klock.seconds
import app.message.ByteMessage
import app.protocol.Request

class VersionsRequest(cancellationToken: CancellationToken? = null) :
    Request("GetVersions", ByteMessage.empty(), DeviceVersions.Factory, cancellationToken) {
    /**
     * This runs after the Request constructor, so it sees that timeout; a null timeout stays
     * unset.
     */
    init {
        // A set timeout below two seconds is raised to two seconds
        if (timeout != null && timeout!! < 2.seconds) {
            timeout = 2.seconds
        }
    }
}
