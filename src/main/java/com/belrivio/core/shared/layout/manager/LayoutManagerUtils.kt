@file:JvmName("LayoutManagerUtilsKt")

package com.belrivio.core.shared.layout.manager

import app.error.isIgnorable
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.layout.inflater.InflatableView

fun Throwable.isDisconnectError(): Boolean {
    return isDisconnectedException(this)
}

private fun isDisconnectedException(th: Throwable): Boolean {
    // Every ignorable error counts as a disconnect here, not only
    // BluetoothDisconnectedException.
    return th.isIgnorable() || (th is BluetoothDisconnectedException)
}

/**
 * @return the depth of the view in the view hierarchy.
 */
fun InflatableView.viewDepth(): Int {
    // A root view has depth 0; a view two levels below the root returns 2.
    if (this.superview == null) {
        return 0
    }
    return 1 + (this.superview?.viewDepth() ?: 0)
}
