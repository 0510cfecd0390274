/*
 * Turns a text into an ordered list of input actions for a device and wraps it in an
 * ActionPackage. createActionPackage starts with an empty list, and createSubActions fills it
 * recursively, so text pieces and single key presses keep the order they have in the text.
 */
package com.belrivio.core.android.accessibilityservice.actions

import input.ActionPackage
import input.InputAction
import app.input.TextInputAction
import com.belrivio.core.android.device.BELRIVIOHidDeviceImpl
import com.belrivio.core.shared.device.BELRIVIODevice
import java.util.LinkedList

object ActionCreator {


    // Characters from EMPTY_CHARS are sent as HID key presses; without HID they are stripped from the text.
    private fun createSubActions(
        actions: LinkedList<InputAction>,
        device: BELRIVIODevice,
        text: String
    ): LinkedList<InputAction> {

        // Empty pieces, such as the text between two adjacent special characters, add no action.
        if (text.isEmpty()) {
            return  actions;

        }
        var foundIndex = text.indexOfAny(HidKeyAction.EMPTY_CHARS)
        // Recursion ends here when no special character is left or the device cannot send HID, and
        // the whole remainder becomes one text action.
        if (foundIndex < 0 || device !is BELRIVIOHidDeviceImpl || !device.allowHid) {
            var textCleaned: String = text
            HidKeyAction.EMPTY_CHARS.forEach {
                textCleaned = textCleaned.replace(it.toString(), "")
            }
            actions += TextInputAction(textCleaned)
            return actions;
        }
        // Example with special character X: "abXcd" yields text "ab", then key X, then text "cd",
        // all appended to the same list.
        val textBefore = text.substring(0, foundIndex)
        val textAfter = text.substring(foundIndex + 1, text.length)
        createSubActions(actions, device, textBefore)
        actions += HidKeyAction(device, text[foundIndex])
        createSubActions(actions, device, textAfter)
        return actions

    }


    fun createActionPackage(device: BELRIVIODevice, text: String): ActionPackage {
        val subActions = LinkedList<InputAction>()
        return ActionPackage(
            device, createSubActions(subActions, device, text)
        )
    }
}
