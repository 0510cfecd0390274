package app.protocol

import app.codec.toBytes
import app.message.ByteMessage
import com.belrivio.core.shared.promise.CancellationToken

/** Makes a screen of the device the active one (or not): the screen index byte, then '1' or '0'. */
class SetScreenActiveRequest(screenIndex: Int, active: Boolean, cancellationToken: CancellationToken? = null) :
    ActionRequest("SetScreenActive", ByteMessage(screenIndex.toBytes(1)) + ByteMessage(if (active) "1" else "0"), cancellationToken)
