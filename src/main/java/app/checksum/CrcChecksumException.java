package app.checksum;

import app.errors.WrappedException;

import app.message.DecodedMessage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thrown when the CRC checksum of a message is invalid.
 */
public final class CrcChecksumException extends WrappedException {
    public CrcChecksumException(DecodedMessage message) {
        // The text embeds the original message, so it appears wherever this exception's message is
        // shown.
        super("CRC Checksum invalid for message " + message.getOriginalMessage(), null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
