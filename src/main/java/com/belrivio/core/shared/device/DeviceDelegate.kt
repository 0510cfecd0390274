package com.belrivio.core.shared.device

/**
 * DeviceDelegate
 *
 * Defines the device delegate
 */

interface DeviceDelegate : DeviceListener {
    // Note: The DeviceListener is a device delegate.
}
