/*
 * Base for the bluetooth exceptions, carrying an optional status code that only the secondary
 * constructor or subclasses set.
 */
package com.belrivio.core.shared.exception.bluetooth

open class BluetoothException(message: String, cause: Throwable? = null) :
    Exception(message, cause) {
    var status: Int? = null
        protected set

    constructor(message: String, status: Int, cause: Throwable? = null) : this(message, cause) {
        this.status = status
    }

}
