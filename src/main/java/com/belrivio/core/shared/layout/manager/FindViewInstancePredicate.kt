/*
 * Wraps any InflatableView predicate as a class instance, delegating each call to it unchanged.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.inflater.InflatableView

class FindViewInstancePredicate(private val predicate: (InflatableView) -> Boolean) : (InflatableView) -> Boolean {
    override fun invoke(it: InflatableView): Boolean {
        return predicate(it)
    }
}
