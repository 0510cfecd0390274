/*
 * Builds a firmware load request: action "Load" plus the firmware type, and a payload of start and
 * end addresses encoded at the type's block size, the encoded length, then the bytes. Unencrypted
 * payloads of unsuitable size are rejected at construction.
 */
package app.protocol

import com.belrivio.core.shared.promise.CancellationToken
import app.errors.WrappedException
import app.update.model.FirmwareType
import app.message.ByteMessage
import app.codec.ByteCodec

class LoadPackageCommand(
    address: Int,
    endAddress: Int,
    type: FirmwareType,
    payload: ByteMessage,
    encrypted: Boolean,
    cancellationToken: CancellationToken?
) : ActionRequest(
    "Load$type",
    ByteMessage(
        ByteCodec.encodeField(address, type.blockSize) +
                ByteCodec.encodeField(endAddress, type.blockSize) +
                ByteCodec.encodeLength(payload.length) +
                payload
    ),
    cancellationToken
) {

    init {
        // Skipped for encrypted packages or equal addresses; otherwise 128 bytes passes (512 % 128
        // == 0) while 100 bytes throws.
        if (!encrypted && (payload.length == 0 || payload.length > 512 || 512 % payload.length != 0) && address != endAddress) {
            throw WrappedException("A Software Package can have a maximum of 512 bytes and the length should be a divider of 512")
        }
    }

    companion object {
        // longest firmware type name plus a fixed overhead of 27
        val maxTypeNameLength: Int =
            FirmwareType.values().maxOf { it.name.length } + 27
    }
}
