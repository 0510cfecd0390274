/*
 * Groups DeviceLayout nodes beneath a BelrivioLayout and is inflated from markup through a factory
 * registered with ElementFactory.
 */
package com.belrivio.core.shared.layout

import app.errors.BaseException
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.soywiz.korio.annotations.Keep

/**
 * Container whose children must all be DeviceLayout. BelrivioLayout.deviceLayouts looks one level
 * into it.
 */
@Keep
public class DeviceLayouts : View {

    public constructor() : super()
    public constructor(init: DeviceLayouts.() -> Unit) : this() {
        init()
    }

    /**
     * The attributes are passed to the base View unchanged, and no fields are read from them here.
     */
    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<@JvmSuppressWildcards InflatableView>,
        value: String,
    ) : super(attributes, subviews, value)

    /**
     * Any child other than DeviceLayout is rejected with BaseException, whereas BelrivioLayout and
     * Screen throw IllegalArgumentException for a wrong child.
     */
    override fun addSubview(view: InflatableView) {
        if (view !is DeviceLayout) {
            throw BaseException("DeviceLayouts should only have device as children.")
        }
        super.addSubview(view)
    }

    public companion object {
        init {
            ElementFactory.registerClass(DeviceLayouts::class.simpleName!!) { attrs, subviews, value ->
                DeviceLayouts(
                    attributes = attrs,
                    subviews = subviews,
                    value = value,
                )
            }
        }
    }
}
