/*
 * Predicate over inflatable views that is true only for those equal, by ==, to the captured view.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.inflater.InflatableView

class RenderElementsViewMatcher(
    private val view: View
) : (InflatableView) -> Boolean {
    override operator fun invoke(it: InflatableView): Boolean {
        return it == view
    }
}
