/*
 * Returns true for an inflatable view equal to the held view under ==, so it can select that view.
 */
package com.belrivio.core.shared.layout.manager

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.inflater.InflatableView

class RenderLayoutViewMatcher(
    private val view: View
) : (InflatableView) -> Boolean {
    override operator fun invoke(it: InflatableView): Boolean {
        return it == view
    }
}
