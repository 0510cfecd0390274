/*
 * A Cell subclass with no behaviour of its own. It is registered with ElementFactory under its
 * simple name, and its constructors only forward to Cell's.
 */
package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.soywiz.korio.annotations.Keep

@Keep
public class Variable : Cell {
    public companion object {
        init {
            ElementFactory.registerClass(Variable::class.simpleName!!, ::Variable)
        }
    }

    public constructor()

    public constructor(init: Variable.() -> Unit) {
        init()
    }

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value)
}
