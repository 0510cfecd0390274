/*
 * Describes a supported device type: its characteristics, service UUIDs and accepted port name
 * patterns.
 */
package com.belrivio.core.windows.bluetooth;

import java.util.List;
import java.util.UUID;

public interface DeviceProfile {
	List<BleCharacteristicDefinition> getCharacteristics();
	DeviceType getDeviceType();
	List<UUID> getServiceUuids();
	List<String> getPortPatterns();
}
