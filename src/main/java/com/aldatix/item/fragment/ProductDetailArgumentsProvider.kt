/*
 * Returns the fragment's arguments bundle when invoked, throwing IllegalStateException that names
 * the fragment if the arguments are null.
 */
package com.aldatix.item.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ProductDetailArgumentsProvider(private val fragment: Fragment) : (() -> Bundle) {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
    }
}
