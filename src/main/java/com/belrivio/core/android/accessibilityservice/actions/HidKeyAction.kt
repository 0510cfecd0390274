/*
 * Wraps one character as an input action whose task sends it to a HID-capable device and then
 * marks the action as sent.
 */
package com.belrivio.core.android.accessibilityservice.actions

import input.InputAction
import com.belrivio.core.android.accessibilityservice.ServiceException
import com.belrivio.core.android.device.BELRIVIOHidDeviceImpl
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.promise.Task

class HidKeyAction(private val device: BELRIVIODevice, private val key: Char) : InputAction {
    override var sent: Boolean = false


    override fun createTask(): Task<Boolean> {
        return Task<Boolean> {
            // Only the HID device class can send keys, so any other device fails with a retryable
            // error.
            if (device !is BELRIVIOHidDeviceImpl) {
                throw ServiceException("No HID Connection available", retryable = true)
            }
            try {
                device.sendHID(key).await()
                sent = true
            } catch (e: Throwable) {
                throw ServiceException("HID Action failed. Maybe HID is disabled?", e)
            }
            sent
        }

    }

    companion object KeyActionCompanion {

        val EMPTY_CHARS = charArrayOf()
    }
}
