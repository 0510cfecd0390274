/*
 * Singleton device profile for the HS50. It builds its service UUID, its five characteristic
 * definitions and its port patterns once, in the static initializer. The getters then return those
 * shared lists on every call.
 */
package com.belrivio.core.windows.bluetooth;

import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class Hs50DeviceProfile implements DeviceProfile {
	public static final Hs50DeviceProfile INSTANCE;

	private static final List<String> portPatterns;
	private static final List<UUID> serviceUuids;
	private static final UUID HS50_SERVICE_UUID;
	private static final List<BleCharacteristicDefinition> characteristics;
	private static final DeviceType deviceType;

	private Hs50DeviceProfile() {
	}

	@Override
	public List<BleCharacteristicDefinition> getCharacteristics() {
        return characteristics;
    }

	@Override
	public DeviceType getDeviceType() {
        return deviceType;
    }

	@Override
	public List<UUID> getServiceUuids() {
        return serviceUuids;
    }

	@Override
	public List<String> getPortPatterns() {
        return portPatterns;
    }

	static {
		// Created first in the static block. The constructor reads no static fields, so building
		// it before they are assigned is harmless.
		INSTANCE = new Hs50DeviceProfile();

		deviceType = DeviceType.HS50;

		// Every HS50 characteristic is defined under this one service, which is also the only
		// entry in serviceUuids.
		HS50_SERVICE_UUID = java.util.UUID.fromString("569a3101-b87f-490c-92cb-11ba5ea5167c");

		serviceUuids = CollectionsKt.listOf(HS50_SERVICE_UUID);
		Intrinsics.checkNotNullExpressionValue(HS50_SERVICE_UUID, "hs50ServiceUUID");
		// MODEMIN and WRITE are writable and MODEMOUT and READ are notifiable, all with the final
		// flag set to true. VERSION is readable, with the flag set to false.
		characteristics = CollectionsKt.listOf(
			new BleCharacteristicDefinition(
				CharacteristicName.MODEMIN,
				HS50_SERVICE_UUID,
				java.util.UUID.fromString("569a4003-b87f-490c-92cb-11ba5ea5167c"),
				CharacteristicProperty.WRITEABLE,
				true
			),
			new BleCharacteristicDefinition(
				CharacteristicName.MODEMOUT,
				HS50_SERVICE_UUID,
				java.util.UUID.fromString("569a4002-b87f-490c-92cb-11ba5ea5167c"),
				CharacteristicProperty.NOTIFIABLE,
				true
			),
			new BleCharacteristicDefinition(
				CharacteristicName.READ,
				HS50_SERVICE_UUID,
				java.util.UUID.fromString("569a4000-b87f-490c-92cb-11ba5ea5167c"),
				CharacteristicProperty.NOTIFIABLE,
				true
			),
			new BleCharacteristicDefinition(
				CharacteristicName.WRITE,
				HS50_SERVICE_UUID,
				java.util.UUID.fromString("569a4001-b87f-490c-92cb-11ba5ea5167c"),
				CharacteristicProperty.WRITEABLE,
				true
			),
			new BleCharacteristicDefinition(
				CharacteristicName.VERSION,
				HS50_SERVICE_UUID,
				java.util.UUID.fromString("569a4010-b87f-490c-92cb-11ba5ea5167c"),
				CharacteristicProperty.READABLE,
				false
			)
		);
		// Accepts COM port names through the COM* pattern as well as NATIVE. The LightTag profile
		// allows only NATIVE.
		portPatterns = CollectionsKt.listOf("COM*", "NATIVE");
	}
}
