/*
 * Prunes holders whose value is null, along with those holding this exact listener, and returns
 * whether any were removed.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

class RemoveUnassignedOrMatchingEntries(private val device: DeviceListener) : (MutableList<WeakHolder>) -> Boolean {
  override fun invoke(holders: MutableList<WeakHolder>): Boolean {
    return holders.removeAll { holder -> holder.value == null || holder.value === device }
  }
}
