package com.belrivio.core.shared.layout

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event

/**
 * Each presenter is bound to the one device returned by device.
 */
interface LayoutPresenter {
    val device: BELRIVIODevice

    val pendingTask: Task<Unit>

    fun addView(v: View)

    fun removeView(v: View)

    val isActive: Boolean

    fun updateView(v: View)

    fun handleEvent(event: Event)

    fun onError(throwable: Throwable)

    fun setNeedsUpdate()
}
