package app.protocol

import app.codec.toBytes
import app.message.ByteMessage
import com.belrivio.core.shared.promise.CancellationToken

/** Shows or hides a screen of the device: the screen index byte, then '1' or '0'. */
class SetScreenVisibleRequest(screenIndex: Int, visible: Boolean, cancellationToken: CancellationToken? = null) :
    ActionRequest("SetScreenVisible", ByteMessage(screenIndex.toBytes(1)) + ByteMessage(if (visible) "1" else "0"), cancellationToken)
