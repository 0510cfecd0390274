/*
 * Callbacks for one connection's lifecycle: connect, data received, data written and connect or
 * disconnect errors.
 */
package com.belrivio.core.windows.bluetooth;

import java.util.UUID;

public interface ConnectionListener {
    void onConnected(ConnectionObject connection);

    void onDataReceived(ConnectionObject connection, byte[] data, UUID serviceUUID, UUID characteristicsUUID);

    /**
     * The argument order differs from onDataReceived: here the data bytes come last, after the two
     * UUIDs.
     */
    void onDataWritten(ConnectionObject connection, UUID serviceUUID, UUID characteristicsUUID, byte[] data);

    void onConnectError(ConnectionObject connection, Throwable error);

    void onDisconnectError(ConnectionObject connection, Throwable error);
}
