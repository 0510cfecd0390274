/*
 * Removes a Bluetooth device's pairing by looking up its public removeBond method by name and
 * invoking it through reflection at run time.
 */
package com.belrivio.core.android.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;

public abstract class BluetoothBondUtils {

    static void removeDeviceBond(BluetoothDevice bluetoothDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            // If the first attempt throws anything, the same call runs once more, and a second
            // failure propagates to the caller.
            bluetoothDevice.getClass().getMethod("removeBond").invoke(bluetoothDevice);
        } catch (Throwable throwable) {
            bluetoothDevice.getClass().getMethod("removeBond").invoke(bluetoothDevice);
        }
    }
}
