/*
 * Refreshes an accessibility node, fails with a retryable error if the refresh returns false, and
 * then suspends for the given delay, 66 ms by default.
 */
package com.belrivio.core.android.accessibilityservice.util

import android.view.accessibility.AccessibilityNodeInfo
import com.belrivio.core.android.accessibilityservice.ServiceException
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.milliseconds
import kotlinx.coroutines.delay

suspend fun AccessibilityNodeInfo.refreshAndDelayOrThrow(delay: TimeSpan = 66.milliseconds) {
    if (!this.refresh()) {
        throw ServiceException("Cursor set?", retryable = true)
    }
    delay(delay.millisecondsLong)
}
