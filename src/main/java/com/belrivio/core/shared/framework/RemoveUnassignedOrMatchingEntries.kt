package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

class RemoveUnassignedOrMatchingEntries(private val device: DeviceListener) : (MutableList<WeakHolder>) -> Boolean {
  override fun invoke(m: MutableList<WeakHolder>): Boolean {
    // Also drops holders whose value is null. Returns true if anything was removed.
    return m.removeAll { d -> d.value == null || d.value === device }
  }
}
