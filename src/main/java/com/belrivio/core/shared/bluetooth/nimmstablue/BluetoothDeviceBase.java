/*
 * Abstract base for Bluetooth devices that takes on the DeviceSearchHandler contract, leaving
 * handleSearchResult to its subclasses.
 */
package com.belrivio.core.shared.bluetooth.nimmstablue;

import com.belrivio.core.shared.device.DeviceSearchHandler;

public abstract class BluetoothDeviceBase implements DeviceSearchHandler {

    public BluetoothDeviceBase() {
        super();
    }

    public static final void applyState(BluetoothDeviceBase device, boolean state) {
        throw null;
    }
}
