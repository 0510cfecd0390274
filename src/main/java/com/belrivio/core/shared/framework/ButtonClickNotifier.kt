/*
 * Holds a device, button and action, and when applied to a DeviceListener passes all three
 * unchanged to didClickButton; one instance can be applied to each listener in turn.
 */
package com.belrivio.core.shared.framework

import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.element.Button
import input.ButtonAction

internal class ButtonClickNotifier(
    private val device: BELRIVIODevice,
    private val button: Button,
    private val action: ButtonAction
) : (DeviceListener) -> Unit {

    override fun invoke(listener: DeviceListener) {
        notifyButtonClick(listener)
    }

    fun notifyButtonClick(listener: DeviceListener) {
        listener.didClickButton(device, button, action)
    }
}
