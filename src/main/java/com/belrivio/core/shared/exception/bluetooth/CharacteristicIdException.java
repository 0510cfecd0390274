/*
 * Bluetooth exception that keeps a characteristic UUID, which may be null, beside the message.
 */
package com.belrivio.core.shared.exception.bluetooth;

import com.soywiz.korio.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * @property characteristic uuid of the characteristic.
 */
public final class CharacteristicIdException extends BluetoothException {
    public CharacteristicIdException(UUID characteristic, String message) {
        super(message, null);
        // The message check runs only after the superclass has already received it.
        Intrinsics.checkNotNullParameter(message, "message");
        this.characteristic = characteristic;
    }

    private final UUID characteristic;
}
