@file:JvmName("ListUtilsKt")

package com.belrivio.core.shared.data

/**
 * Removes items from the front, oldest first. A maxSize of zero or below empties the list.
 */
fun <T> MutableList<T>.truncateTo(maxSize: Int) {
    while (size > maxSize && size > 0) {
        removeAt(0)
    }
}
