/*
 * Decodes an update-status reply as raw bytes: six status codes, an eight-byte sequence value and
 * an optional seventh status for the touch controller. Each code maps to an UpdateStatus.
 * Iteration yields the seven statuses in payload order and leaves out the sequence.
 */
package com.belrivio.core.shared.textprotocol.response

import app.codec.ByteCodec
import app.errors.InvalidResponseException
import app.message.PayloadBuilder

class UpdateStatusResponse(
        private val firmwareUpdateStatus: UpdateStatus,
        private val loaderUpdateStatus: UpdateStatus,
        private val decoderFirmwareUpdateStatus: UpdateStatus,
        private val decoderConfigUpdateStatus: UpdateStatus,
        private val bleFirmwareUpdateStatus: UpdateStatus,
        private val bleScriptUpdateStatus: UpdateStatus,
        private val sequence: Int,
        private val touchControllerUpdateStatus: UpdateStatus
): Iterable<UpdateStatusResponse.UpdateStatus> {

    object UpdateStatusResponseFactory : ResponseFactory {
        override fun factory(response: Response): UpdateStatusResponse {
            // Bytes 0 to 13 are mandatory; byte 14 is the only optional one, and anything after it
            // is ignored.
            if (response.payload.length < 14) {
                throw InvalidResponseException("UpdateStatus-Response is not valid: Size need to be at least 14 Bytes: ${response.payload}")
            }
            // Arguments follow byte order, with the sequence taken from bytes 6 through 13 via
            // PayloadBuilder.decodeInt.
            return UpdateStatusResponse(
                    UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(0))),
                    UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(1))),
                    UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(2))),
                    UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(3))),
                    UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(4))),
                    UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(5))),
                    PayloadBuilder.decodeInt(response.payload.slice(6..13)),
                    if (response.payload.length > 14) {
                        // A payload of 15 or more bytes supplies the touch controller code; a
                        // 14-byte one gets UNDEFINED, the same value an unknown code produces.
                        UpdateStatus.fromCode(ByteCodec.toUnsignedInt(response.payload.getByteAt(14)))
                    } else {
                        UpdateStatus.UNDEFINED
                    }
            )
        }
    }

    /**
     * Builds a fresh list on each call, so every iteration starts at the firmware status.
     */
    override fun iterator(): Iterator<UpdateStatus> {
        return listOf(
                firmwareUpdateStatus,
                loaderUpdateStatus,
                decoderFirmwareUpdateStatus,
                decoderConfigUpdateStatus,
                bleFirmwareUpdateStatus,
                bleScriptUpdateStatus,
                touchControllerUpdateStatus).iterator()
    }

    /**
     * Each code is compared against the unsigned value of one payload byte.
     */
    enum class UpdateStatus(val code: Int) {
        NOT_STARTED(0x00),
        RECENTLY_STARTED(0x01),
        IN_PROGRESS(0x02),
        TRANSMITTED(0x03),
        COMPLETED(0x04),
        ERROR(0x05),
        UNDEFINED(0x0F);

        companion object {
            /**
             * Linear search over all constants. Codes with no match, such as 0x06 or 255 from an
             * unsigned 0xFF byte, fall back to UNDEFINED, so callers cannot tell them from an
             * explicit 0x0F.
             */
            fun fromCode(code: Int): UpdateStatus {
                for (state in UpdateStatus.values()) {
                    if (state.code == code) {
                        return state
                    }
                }
                return UNDEFINED
            }
        }
    }
}
