/*
 * Base location listener with one static, Java-visible enabled flag, initially true.
 */
package com.aldatix.managers

import android.location.LocationListener

abstract class LocationTracker : LocationListener {
    companion object {
        @JvmField
        var enabled = true
    }
}
