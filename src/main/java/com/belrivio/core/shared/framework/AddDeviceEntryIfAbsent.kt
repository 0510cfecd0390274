/*
 * Appends the given holder to a list only when no holder already wraps the same listener instance,
 * compared by identity.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

class AddDeviceEntryIfAbsent(private val entry: WeakHolder, private val device: DeviceListener) :
  (MutableList<WeakHolder>) -> Unit {
  override fun invoke(holders: MutableList<WeakHolder>) {
    if (holders.find { holder -> holder.value === device } == null) {
      holders.add(entry)
    }
  }
}
