/*
 * Singleton device profile for the LightTag. Its static block builds five characteristic
 * definitions under one service UUID and sets NATIVE as its only port pattern. Unlike the HS50
 * profile, it reports an empty service UUID list.
 */
package com.belrivio.core.windows.bluetooth;

import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class LightTagDeviceProfile implements DeviceProfile {
    private static final UUID LIGHT_TAG_SERVICE_UUID;
    private static final DeviceType deviceType;
    private static final List<UUID> serviceUuids;
    private static final List<BleCharacteristicDefinition> characteristics;
    private static final List<String> portPatterns;
    /**
     * Initialized in its field declaration, which runs before the static block below. The getters
     * read the static fields at call time, so they see the assigned values once class
     * initialization finishes.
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
        // Empty, so getServiceUuids reports no services for this device. The service UUID appears
        // only inside the characteristic definitions.
        serviceUuids = CollectionsKt.emptyList();
        // Written in the Bluetooth base UUID form, where only the first group differs between the
        // UUIDs in this block.
        java.util.UUID uuid = java.util.UUID.fromString("00001857-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid, "lightTagServiceUUID");
        LIGHT_TAG_SERVICE_UUID = uuid;
        java.util.UUID flashUuid = java.util.UUID.fromString("00002BE2-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(flashUuid, "fromString(...)");
        java.util.UUID attachUuid = java.util.UUID.fromString("00002AB5-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(attachUuid, "fromString(...)");
        java.util.UUID versionUuid = java.util.UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(versionUuid, "fromString(...)");
        java.util.UUID hardwareVersionUuid = java.util.UUID.fromString("00002A27-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(hardwareVersionUuid, "fromString(...)");
        java.util.UUID usageDataUuid = java.util.UUID.fromString("00002A4D-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(usageDataUuid, "fromString(...)");
        // All five entries use the final flag false. FLASH and ATTACH are writable and the other
        // three are readable. None is notifiable, unlike the HS50 profile.
        characteristics = CollectionsKt.listOf(
            new BleCharacteristicDefinition(
                CharacteristicName.FLASH,
                LIGHT_TAG_SERVICE_UUID,
                flashUuid,
                CharacteristicProperty.WRITEABLE,
                false
            ),
            new BleCharacteristicDefinition(
                CharacteristicName.ATTACH,
                LIGHT_TAG_SERVICE_UUID,
                attachUuid,
                CharacteristicProperty.WRITEABLE,
                false
            ),
            new BleCharacteristicDefinition(
                CharacteristicName.VERSION,
                LIGHT_TAG_SERVICE_UUID,
                versionUuid,
                CharacteristicProperty.READABLE,
                false
            ), 
            new BleCharacteristicDefinition(
                CharacteristicName.HWVERSION,
                LIGHT_TAG_SERVICE_UUID,
                hardwareVersionUuid,
                CharacteristicProperty.READABLE,
                false
            ),
            new BleCharacteristicDefinition(
                CharacteristicName.USAGEDATA,
                LIGHT_TAG_SERVICE_UUID,
                usageDataUuid,
                CharacteristicProperty.READABLE,
                false
            )
        );
        // Only NATIVE matches, so COM port names are not accepted for this profile.
        portPatterns = CollectionsKt.listOf("NATIVE");
    }
}
