package app.checksum;

import app.errors.WrappedException;

import app.message.DecodedMessage;

import k5.z_2;

/**
 * Thrown when the CRC checksum of a message is invalid.
 */
public final class CrcChecksumException extends WrappedException {
    public CrcChecksumException(DecodedMessage message) {
        z_2.j(message, "message");
        // The text embeds the original message, so it appears wherever this exception's message is
        // shown.
        super("CRC Checksum invalid for message " + message.getOriginalMessage(), null, 2, null);
    }
}
