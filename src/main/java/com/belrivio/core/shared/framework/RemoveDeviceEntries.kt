/*
 * Removes every occurrence of this exact listener instance and returns whether anything was
 * removed.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener

class RemoveDeviceEntries(private val device: DeviceListener) : (MutableList<DeviceListener>) -> Boolean {
  override fun invoke(listeners: MutableList<DeviceListener>): Boolean {
    return listeners.removeAll { listener -> listener === device }
  }
}
