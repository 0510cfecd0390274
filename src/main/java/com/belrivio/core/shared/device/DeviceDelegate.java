package com.belrivio.core.shared.device;

/**
 * DeviceDelegate
 *
 * Defines the device delegate
 */

public interface DeviceDelegate extends DeviceListener {
    // Note: The DeviceListener is a device delegate.
}
