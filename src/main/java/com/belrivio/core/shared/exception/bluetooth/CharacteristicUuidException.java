/*
 * Bluetooth exception whose message ends with the characteristic UUID, which is also kept in a
 * field.
 */
package com.belrivio.core.shared.exception.bluetooth;

import com.soywiz.korio.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * @property characteristic UUID of the characteristic.
 */
public final class CharacteristicUuidException extends BluetoothException {
    public CharacteristicUuidException(UUID characteristic, String message) {
        // Appends " Char: " and the UUID, so "Write failed." becomes "Write failed. Char: "
        // followed by the UUID's text.
        super(message + " Char: " + characteristic, null);
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        Intrinsics.checkNotNullParameter(message, "message");
        this.characteristic = characteristic;
    }

    private final UUID characteristic;
}
