package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

/**
 * Copies the holder list, so later changes to holders do not show up in the returned list.
 */
internal class NotifyListenersSnapshot : suspend (List<WeakHolder>) -> List<WeakHolder> {
    override suspend fun invoke(holders: List<WeakHolder>): List<WeakHolder> = holders.toList()
}
