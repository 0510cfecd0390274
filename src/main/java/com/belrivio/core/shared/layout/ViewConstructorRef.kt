/*
 * A stateless function object that builds a plain View from parsed attributes, children and text
 * content; the View companion registers it with the element factory.
 */
package com.belrivio.core.shared.layout

import com.belrivio.core.shared.layout.inflater.InflatableView

internal object ViewConstructorRef : (Map<String, String>, Iterable<InflatableView>, String) -> View {
    operator override fun invoke(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String): View {
        return newView(attributes, subviews, value)
    }

    fun newView(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String): View {
        return View(attributes, subviews, value)
    }
}
