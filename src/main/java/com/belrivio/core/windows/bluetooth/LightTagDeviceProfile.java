package com.belrivio.core.windows.bluetooth;

import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

/**
 * Singleton LightTag profile; unlike HS50 it has no service UUIDs and accepts only the NATIVE
 * port.
 */
public final class LightTagDeviceProfile implements DeviceProfile {
    private static final UUID LIGHT_TAG_SERVICE_UUID;
    private static final DeviceType deviceType;
    private static final List<UUID> serviceUuids;
    private static final List<BleCharacteristicDefinition> characteristics;
    private static final List<String> portPatterns;
    /**
     * Created before the static block below runs, so the constructor must not read the static
     * lists, which are still null at that point.
     */
    public static final LightTagDeviceProfile INSTANCE = new LightTagDeviceProfile ();
    private LightTagDeviceProfile () {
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
        deviceType = DeviceType.LightTag;
        // Empty even though LIGHT_TAG_SERVICE_UUID is set below; only the characteristics refer to
        // that service.
        serviceUuids = CollectionsKt.emptyList();
        // Bluetooth base UUID form xxxxxxxx-0000-1000-8000-00805f9b34fb, with the 16-bit value in
        // the first group.
        java.util.UUID uuid = java.util.UUID.fromString("00001857-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid, "lightTagServiceUUID");
        LIGHT_TAG_SERVICE_UUID = uuid;
        // Mixed-case hex is fine here, because UUID.fromString accepts both cases.
        java.util.UUID uuid2 = java.util.UUID.fromString("00002BE2-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid2, "fromString(...)");
        java.util.UUID uuid3 = java.util.UUID.fromString("00002AB5-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid3, "fromString(...)");
        java.util.UUID uuid4 = java.util.UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid4, "fromString(...)");
        java.util.UUID uuid5 = java.util.UUID.fromString("00002A27-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid5, "fromString(...)");
        java.util.UUID uuid6 = java.util.UUID.fromString("00002A4D-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid6, "fromString(...)");
        // All five entries share the service UUID and the same trailing arguments; only name, UUID
        // and property vary.
        characteristics = CollectionsKt.listOf(
            new BleCharacteristicDefinition(
                CharacteristicName.FLASH,
                LIGHT_TAG_SERVICE_UUID,
                uuid2,
                CharacteristicProperty.WRITEABLE,
                false
            ),
            new BleCharacteristicDefinition(
                CharacteristicName.ATTACH,
                LIGHT_TAG_SERVICE_UUID,
                uuid3,
                CharacteristicProperty.WRITEABLE,
                false
            ),
            new BleCharacteristicDefinition(
                CharacteristicName.VERSION,
                LIGHT_TAG_SERVICE_UUID,
                uuid4,
                CharacteristicProperty.READABLE,
                false
            ), 
            new BleCharacteristicDefinition(
                CharacteristicName.HWVERSION,
                LIGHT_TAG_SERVICE_UUID,
                uuid5,
                CharacteristicProperty.READABLE,
                false
            ),
            new BleCharacteristicDefinition(
                CharacteristicName.USAGEDATA,
                LIGHT_TAG_SERVICE_UUID,
                uuid6,
                CharacteristicProperty.READABLE,
                false
            )
        );
        portPatterns = CollectionsKt.listOf("NATIVE");
    }
}
