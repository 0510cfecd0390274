package com.belrivio.core.shared.framework

import com.belrivio.core.shared.data.WeakHolder
import com.belrivio.core.shared.device.DeviceListener

/**
 * Invokes [callback] for every listener in the list, skipping holders that no longer hold a listener.
 */
internal class NotifyListenersBlocking(private val callback: (DeviceListener) -> Unit) :
    (List<WeakHolder>) -> Unit {

    /**
     * An exception thrown by callback propagates out of forEach, and later listeners in the list
     * are not notified.
     */
    override fun invoke(list: List<WeakHolder>) {
        list.forEach { listener ->
            (listener.value as DeviceListener?)?.let { callback(it) }
        }
    }
}
