/*
 * Checks whether the string starts with any of the given prefixes; an empty set yields false.
 */
package com.belrivio.core.shared.util

public fun String.startsWithAny(compatibleDeviceNames: Set<String>): Boolean {
    if (compatibleDeviceNames.isEmpty()) {
        return false
    }

    for (compatibleDeviceName in compatibleDeviceNames) {
        if (startsWith(compatibleDeviceName))
            return true
    }

    return false
}
