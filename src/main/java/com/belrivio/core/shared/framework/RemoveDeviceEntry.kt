/*
 * Removes the first holder equal to the given entry; if no such holder is present, the list is
 * left unchanged.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

class RemoveDeviceEntry(private val entry: WeakHolder) : (MutableList<WeakHolder>) -> Unit {
  override fun invoke(holders: MutableList<WeakHolder>) {
    holders.remove(entry)
  }
}
