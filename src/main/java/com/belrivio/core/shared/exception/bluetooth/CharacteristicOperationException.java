package com.belrivio.core.shared.exception.bluetooth;

import com.soywiz.korio.util.UUID;

import k5.Intrinsics;

public final class CharacteristicOperationException extends BluetoothException {
    public CharacteristicOperationException(UUID characteristicUUID, String message) {
        // The message is passed on unchanged, and the characteristic UUID is not appended to it.
        super(message, null, 2, null);
        Intrinsics.j(characteristicUUID, "characteristicUUID");
        Intrinsics.j(message, "message");
    }
}
