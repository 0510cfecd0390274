package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

/**
 * Copies the holder list, so later changes to p1 do not show up in the returned list.
 */
internal class NotifyListenersSnapshot : suspend (List<WeakHolder>) -> List<WeakHolder> {
    override suspend fun invoke(p1: List<WeakHolder>): List<WeakHolder> = p1.toList()
}
