package com.belrivio.core.windows.bluetooth;

import com.belrivio.core.shared.device.MacAddress;
import com.belrivio.core.shared.promise.CancellationToken;
import com.belrivio.core.shared.promise.Task;

import java.util.List;
import java.util.UUID;

public interface BluetoothCommunicator {
	CommunicationDeviceType getCommunicationDeviceType();

    ScanStatus getScanStatus();

    void setScanStatus(ScanStatus scanStatus);

    String getCommunicationDeviceName();

    int getMaxNumberConnections();

    List<ConnectionObject> getConnectionList();

    Task readCharacteristic(ConnectionObject connectionObject, UUID serviceUuid, UUID characteristicUuid);

	Task writeCharacteristic(ConnectionObject connectionObject, UUID serviceUuid, UUID characteristicUuid, byte[] data);

	/**
	 * Takes the device address, so the limit can differ from device to device.
	 */
	int maxPacketSize(MacAddress macAddress);

	Task requestConnect(ConnectionObject connectionObject, CancellationToken cancellationToken);

	Task requestDisconnect(ConnectionObject connectionObject);

	Task cancelConnectionWaiting(ConnectionObject connectionObject);

	Task startScanning();

	Task stopScanning();

	void start();

	/**
	 * throwable may be null; the default path below passes null.
	 */
	void stop(Throwable throwable);

	abstract class DefaultImpls {
		/**
		 * Default-argument bridge: bit 0 of i means no throwable was given, so null is passed; a
		 * non-null obj means a super call and is rejected.
		 */
		public static void stop$default(BluetoothCommunicator bluetoothCommunicator, Throwable throwable, int i, Object obj) {
			if (obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stop");
			}
			bluetoothCommunicator.stop((i & 1) != 0 ? null : throwable);
		}
	}
}
