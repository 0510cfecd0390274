/*
 * Creates one InstanceHolder on the first read of instance and returns that same one afterwards.
 */
package com.aldatix.shared.utils

/**
 * Lazily created singleton instance
 */
class InstanceHolder {
    companion object{
        var instance: InstanceHolder? = null
            get() {
                if (field == null)
                    field = InstanceHolder()
                return field
            }
            private set
    }
}
