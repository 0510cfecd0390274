/*
 * Puts a given string into another app's input through Android accessibility, or sends it out as a
 * barcode broadcast instead. createTask picks the route. When BelrivioViewManager reports no
 * support, the focused, visible node gets ACTION_SET_TEXT with its current selection replaced, and
 * then the cursor is moved past the inserted text. If that fails, the text is placed on the
 * clipboard and pasted, and the earlier clip is restored. Otherwise the text goes through
 * BarcodeIntentSender and the task awaits it. Each set or paste attempt is logged, and failures go
 * to Platform.analytics as ViewNodeException.
 */
package app.input

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import com.belrivio.core.android.accessibilityservice.BelrivioAccessibilityService
import com.belrivio.core.android.accessibilityservice.BelrivioViewManager
import com.belrivio.core.android.accessibilityservice.ServiceException
import com.belrivio.core.android.accessibilityservice.ViewNodeException
import com.belrivio.core.android.accessibilityservice.util.refreshAndDelayOrThrow
import com.belrivio.core.android.intents.BarcodeIntentSender
import com.belrivio.core.android.platform.AndroidPlatform
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import kotlinx.coroutines.delay

class TextInputAction(private val text: String) : TaskProvider<Boolean> {
    /**
     * Read once at construction from the service. When it is null, pasting still fires
     * ACTION_PASTE, but the clipboard is neither replaced nor restored.
     */
    private val clipboardManager: ClipboardManager? = BelrivioAccessibilityService.clipboardManager

    /**
     * Set only on the focused-field route in createTask; the broadcast route leaves it unchanged.
     */
    var textInserted: Boolean = false

    // Builds the field's new content with the current selection replaced by newText
    private fun replaceSelection(inputField: AccessibilityNodeInfo, newText: String): String {
        var fieldText = newText
        if (inputField.text != null) {
            // On API levels above O, a field that shows its hint counts as empty, so the hint is
            // not kept; at O and below that check is skipped.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || !inputField.isShowingHintText) {
                // With blank text or a negative selection bound, the whole field becomes newText;
                // otherwise text "abcd" with selection 1..3 and newText "XY" yields "aXYd".
                if (
                    inputField.text.isNotBlank()
                    && inputField.textSelectionStart >= 0
                    && inputField.textSelectionEnd >= 0
                ) {
                    fieldText = inputField.text.subSequence(0, inputField.textSelectionStart)
                        .toString() + newText + inputField.text.subSequence(
                        inputField.textSelectionEnd,
                        inputField.text.length
                    ).toString()
                }
            }
        }
        return fieldText
    }

    private fun reportError(
        function: String,
        text: String,
        inputNode: AccessibilityNodeInfo,
        throwable: Throwable? = null
    ) {
        // The underlying cause is reported first, then a ViewNodeException carrying the action
        // name, input text and node.
        if (throwable != null) {
            Platform.analytics.handleError(throwable)
        }
        Platform.analytics.handleError(
            ViewNodeException(
                function,
                text,
                inputNode
            )
        )
    }

    private fun logInputResult(
        function: String,
        inputNode: AccessibilityNodeInfo,
        text: String,
        success: Boolean
    ) {
        CoroutineLogger.info(
            "BelrivioService",
            "$function: Trying to input $text into ${inputNode.className} with text ${inputNode.text}; SuccessAction?: $success; "
        )
        // Every attempt is logged, but only failures reach analytics, with their name prefixed by
        // FAILURE.
        if (!success) {
            reportError("FAILURE $function", text, inputNode)
        }
    }

    private suspend fun inputIntoFocusedField(text: String): Boolean {
        val inputNode = BelrivioViewManager.INSTANCE.getFocusedNode()
        // Without a visible focused node, neither set nor paste is tried, and the exception is
        // marked immediate.
        if (inputNode == null || !inputNode.isVisibleToUser) {
            throw ServiceException(
                message = "Cursor set?",
                immediate = true
            )
        }

        // Runs before setNodeText, so the text and selection read there come after this call.
        inputNode.refreshAndDelayOrThrow()

        val success = setNodeText(inputNode, text)
        logInputResult("ACTION_SET_TEXT", inputNode, text, success)
        if (success) {
            return true
        }
        // Pasting is only the fallback, used when setNodeText returns false, which includes the
        // case where it caught an exception.
        val pasted = pasteTextInto(inputNode, text)
        logInputResult("ACTION_PASTE", inputNode, text, pasted)
        return pasted
    }

    private suspend fun pasteTextInto(inputNode: AccessibilityNodeInfo, text: String): Boolean {
        var clip: ClipData? = null
        return try {
            // Keeps the current clip, if there is one, so it can be put back after the paste.
            if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager != null) {
                clip = clipboardManager.getPrimaryClip()
            }

            // Create a new ClipData object with the desired text
            val newClip = ClipData.newPlainText("Scanned Text", text)

            // Set the new ClipData object as the ClipboardManager's primary clip
            clipboardManager?.setPrimaryClip(newClip)

            val success = inputNode.performAction(AccessibilityNodeInfo.ACTION_PASTE)
            // Restoring happens only when a previous clip existed; otherwise the pasted text stays
            // on the clipboard. The 100 ms wait follows the paste action's return.
            clip?.also {
                // Wait briefly before restoring the previous clip
                delay(100L)
                try {
                    clipboardManager?.primaryClip = it
                } catch (throwable: Throwable) {
                    reportError("ERROR ACTION_PASTE", text, inputNode, throwable)
                    // Because also is inline, this returns from pasteTextInto itself, so a failed
                    // restore gives false even when the paste succeeded.
                    return false
                }
            }
            success

        } catch (throwable: Throwable) {
            reportError("ERROR ACTION_PASTE", text, inputNode, throwable)
            false
        }
    }

    /**
     * Setting start and end to the same index collapses the selection into a caret at pos.
     */
    private fun setCursorPosition(inputNode: AccessibilityNodeInfo, pos: Int) {
        val setPositionArguments = Bundle().apply {
            putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, pos)
            putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, pos)
        }
        inputNode.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, setPositionArguments)
    }

    private fun setNodeText(inputNode: AccessibilityNodeInfo, text: String): Boolean {
        return try {
            val arguments = Bundle().apply {
                putString(
                    AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE,
                    replaceSelection(
                        inputNode,
                        text
                    )
                )
            }
            // Computed before ACTION_SET_TEXT runs, from the node's selection start at that point,
            // e.g. start 2 and text "XY" give 4.
            val newCursorPosition = if (inputNode.textSelectionStart >= 0) {
                inputNode.textSelectionStart + text.length
            } else {
                text.length
            }
            val result = inputNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
            // The cursor is moved only after a successful set, and the result of that move is not
            // checked.
            if (result) {
                setCursorPosition(inputNode, newCursorPosition)
            }
            result
        } catch (ex: Throwable) {
            reportError("ERROR ACTION_SET_TEXT", text, inputNode, ex)
            CoroutineLogger.error(
                "BelrivioService",
                "Catched ${ex.message} at SET_TEXT",
                ex
            )
            false
        }
    }

    override fun createTask(): Task<Boolean> = Task {
        // The accessibility route is taken only when the view manager reports no support. A false
        // result there becomes a ServiceException, not a returned false.
        if (!BelrivioViewManager.INSTANCE.isSupported()) {
            val success = inputIntoFocusedField(text)
            textInserted = success
            if (!textInserted) {
                CoroutineLogger.debug(
                    "BelrivioService",
                    "InputAction: Could not input text into field."
                )
                throw ServiceException(
                    message = "Could not input text into field"
                )
            }
            return@Task textInserted
        }

        // A failure in sending the broadcast or in awaiting it is rethrown as ServiceException
        // with the cause attached; reaching the end always yields true.
        try {
            BarcodeIntentSender.instance.sendBarcodeBroadcast(
                AndroidPlatform.getInstance().context,
                text
            ).await()
        } catch (throwable: Throwable) {
            throw ServiceException(
                "Could not send to StayLinked",
                throwable
            )
        }
        true
    }
}
