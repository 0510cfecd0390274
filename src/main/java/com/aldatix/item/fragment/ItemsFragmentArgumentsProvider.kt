/*
 * Supplies a fragment's arguments bundle as a function value, failing with IllegalStateException
 * that names the fragment when no arguments were set.
 */
package com.aldatix.item.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ItemsFragmentArgumentsProvider(private val fragment: Fragment) : (() -> Bundle) {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
    }
}
