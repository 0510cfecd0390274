package app.device;

import com.soywiz.korio.util.UUID;

/**
 * The GATT UART service of a device: the service UUID and its characteristics. read and modemOut
 * notify, write and modemIn are written; optional, notify and priority may be null.
 */
public record ServiceDefinition(UUID serviceUuid, UUID modemInUuid, UUID modemOutUuid, UUID readUuid, UUID writeUuid,
                                UUID optionalUuid, UUID notifyUuid, UUID priorityUuid) {
}
