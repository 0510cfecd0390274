/*
 * Predicate that matches views whose name equals a map entry's key; an InflatableView that is not
 * a View never matches.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.inflater.InflatableView

class EntryNamePredicate(private val info: Map.Entry<*, *>) : (InflatableView) -> Boolean {
    override fun invoke(it: InflatableView): Boolean {
        return if (it is View) it.name == info.key else false
    }
}
