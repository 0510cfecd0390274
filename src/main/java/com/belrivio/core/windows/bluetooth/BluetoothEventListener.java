/*
 * Callback contract for a Bluetooth scanning session. It reports start, each discovered device
 * with its name, MAC address, signal strength and communicator, and errors from starting or
 * stopping.
 */
package com.belrivio.core.windows.bluetooth;

import com.belrivio.core.shared.device.MacAddress;
import com.belrivio.core.shared.device.SealedBase;

public interface BluetoothEventListener {
	void onStarted();

	void onDeviceDiscovered(String deviceName, MacAddress macAddress, int rssi, SealedBase deviceBase, BluetoothCommunicator deviceManager);

	void onStartError(Throwable t);

	void onStopError(Throwable t);
}
