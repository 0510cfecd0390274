/*
 * Adds the listener to a list unless that exact instance, compared by identity rather than equals,
 * is already there.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener

class AddDeviceIfAbsent(private val device: DeviceListener) : (MutableList<DeviceListener>) -> Unit {
  override fun invoke(listeners: MutableList<DeviceListener>) {
    if (listeners.find { listener -> listener === device } == null) {
      listeners.add(device)
    }
  }
}
