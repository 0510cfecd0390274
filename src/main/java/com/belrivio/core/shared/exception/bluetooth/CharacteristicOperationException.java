/*
 * Bluetooth exception for a failed characteristic operation; the UUID is required but only
 * checked, neither stored nor added to the message.
 */
package com.belrivio.core.shared.exception.bluetooth;

import com.soywiz.korio.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class CharacteristicOperationException extends BluetoothException {
    public CharacteristicOperationException(UUID characteristicUUID, String message) {
        super(message, null);
        Intrinsics.checkNotNullParameter(characteristicUUID, "characteristicUUID");
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
