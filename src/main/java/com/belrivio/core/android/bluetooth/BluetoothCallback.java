/*
 * Defines the events a Bluetooth GATT connection reports to its listener: connect, disconnect with
 * a reason, connection-state changes, characteristic value changes and errors. The nested defaults
 * class has a static no-op body for each event, taking the callback as its first argument, which
 * implementations can delegate to. Those bodies only check that their object arguments are
 * non-null.
 */
package com.belrivio.core.android.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException;

import kotlin.jvm.internal.Intrinsics;

public interface BluetoothCallback {
    abstract class BluetoothCallbackDefaults {
        public static void didConnect(BluetoothCallback bluetoothCallback) {
        }

        public static void onError(BluetoothCallback bluetoothCallback, Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
        }

        public static void onCharacteristicChanged(BluetoothCallback bluetoothCallback, BluetoothGatt gatt, byte[] value, BluetoothGattCharacteristic characteristic) {
            Intrinsics.checkNotNullParameter(gatt, "gatt");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        }

        public static void didDisconnect(BluetoothCallback bluetoothCallback, BluetoothDisconnectedException.Reason reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
        }

        public static void onConnectionStateChange(BluetoothCallback bluetoothCallback, BluetoothGatt gatt, int status, int newState) {
            Intrinsics.checkNotNullParameter(gatt, "gatt");
        }
    }


    void onCharacteristicChanged(BluetoothGatt gatt, byte[] value, BluetoothGattCharacteristic characteristic);

    void didConnect();

    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onError(Throwable throwable);

    void didDisconnect(BluetoothDisconnectedException.Reason reason);
}
