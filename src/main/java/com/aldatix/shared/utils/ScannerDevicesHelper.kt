/*
 * Abstract base that is a ScannerDevice and a ContextWrapper built with a null base context. Only
 * subclasses can construct it, and its inner receiver belongs to each instance.
 */
package com.aldatix.shared.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import scanner.ScannerDevice

abstract class ScannerDevicesHelper protected constructor() : ScannerDevice, ContextWrapper(null) {

    inner class HoneywellBroadcastReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any received intent fails with a NullPointerException
            if (intent != null) {
                throw NullPointerException()
            }
        }

    }
}
