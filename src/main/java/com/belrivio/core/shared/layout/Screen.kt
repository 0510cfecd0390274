/*
 * Represents one alternative page of a DeviceLayout and wraps at most one StaticElements child,
 * which gets the screen's frame at layout time.
 */
package com.belrivio.core.shared.layout

import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.soywiz.korio.annotations.Keep

@Keep
public class Screen : View {

    /**
     * Set from the default attribute, and true only for the text true in any letter case;
     * DeviceLayout uses it to choose which screen to show.
     */
    public var isDefaultScreen: Boolean = false

    public constructor() : super()
    public constructor(init: Screen.() -> Unit) : this() {
        init()
    }

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<@JvmSuppressWildcards InflatableView>,
        value: String,
    ) : super(attributes, subviews, value) {
        isDefaultScreen = attributes["default"]?.toBoolean() ?: false
    }

    override fun addSubview(view: InflatableView) {
        // A second child is rejected even when it is a StaticElements, so subviews always holds
        // zero or one element.
        if (view !is StaticElements || this.subviews.size != 0) {
            throw IllegalArgumentException("Only one StaticElements is allowed child of Screen.")
        }
        super.addSubview(view)
    }

    override fun layoutSubviews() {
        super.layoutSubviews()

        // With no child there is nothing to size.
        if (subviews.count() > 0) {
            subviews[0].frame = this.frame
        }
    }

    public companion object {
        init {
            ElementFactory.registerClass(Screen::class.simpleName!!) { attrs, subviews, value ->
                Screen(
                    attributes = attrs,
                    subviews = subviews,
                    value = value,
                )
            }
        }
    }
}
