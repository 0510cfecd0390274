/*
 * Acts as the root of a layout tree and chooses, at layout time, which device-specific subtree to
 * show. Its children may only be DeviceLayouts containers, DeviceLayout nodes or one
 * StaticElements, and deviceLayouts flattens the first two into one list. layoutSubviews either
 * gives a lone StaticElements the root's frame, or scores each DeviceLayout against the current
 * device's screen info, hides the others and passes the frame to the winner. The companion
 * registers an inflater factory and offers parse entry points that go through
 * Platform.layoutInflater.
 */
package com.belrivio.core.shared.layout

import app.errors.BaseException
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.layout.manager.LayoutManager
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.annotations.Keep
import com.soywiz.korio.serialization.xml.Xml
import kotlin.jvm.JvmStatic

@Keep
public class BelrivioLayout : View {

    internal var attachedToManager: LayoutManager? = null

    public var version: String? = null

    /**
     * A new Version is built on every read, and a null or empty version yields null.
     */
    public val versionObject: Version?
        get() {
            if ((version?.length ?: 0) > 0) {
                return Version(version!!)
            } else {
                return null
            }
        }

    /**
     * This is recomputed on each access. A direct DeviceLayout child is taken as it is, and any
     * other child adds its own DeviceLayout children in subview order, so only one level of
     * nesting is searched.
     */
    public val deviceLayouts: List<DeviceLayout>
        get() {
            val deviceLayouts: MutableList<DeviceLayout> = mutableListOf()

            subviews.forEach { it ->
                val layouts = when (it) {
                    is DeviceLayout -> listOf(it)
                    else -> it.subviews.filterIsInstance<DeviceLayout>()
                }
                deviceLayouts.addAll(layouts)
            }

            return deviceLayouts
        }

    public constructor() : super()
    public constructor(init: BelrivioLayout.() -> Unit) : this() {
        init()
    }

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<@JvmSuppressWildcards InflatableView>,
        value: String,
    ) : super(attributes, subviews, value) {
        version = attributes["version"]
    }

    /**
     * A StaticElements is accepted only while no child has been added yet; DeviceLayouts and
     * DeviceLayout children have no count limit here.
     */
    override fun addSubview(view: InflatableView) {
        if (view !is DeviceLayouts && view !is DeviceLayout && view !is StaticElements) {
            throw IllegalArgumentException(
                "Only DeviceLayouts or a single StaticElements are allowed as children of BelrivioLayout. Provided ${view::class.simpleName}",
            )
        }
        if (view is StaticElements && this.subviews.size > 0) {
            throw IllegalArgumentException(
                "Only a single StaticElements is allowed as SubView of BelrivioLayout. " +
                    "Provided ${view::class.simpleName}. Subviews: ${this.subviews.size}",
            )
        }
        super.addSubview(view)
    }

    /**
     * When devices are matched, currentDevice and its screenInfo must be non-null, or the !!
     * operators throw. Any score above 0.0 qualifies, so a later layout with compatibility
     * allowed, which returns a raw score, beats an earlier exact match.
     */
    override fun layoutSubviews() {
        super.layoutSubviews()

        // A lone StaticElements child skips device matching entirely.
        if (subviews.size == 1 && subviews.first() is StaticElements) {
            subviews.first().frame = this.frame
            return
        }

        // Last device layout that supports the current device's screen
        val deviceToShow = deviceLayouts.findLast { it.deviceSupported(currentDevice!!.screenInfo!!) > 0.0 }

        // If no layout qualifies, deviceToShow is null: every layout ends up hidden and none is
        // given a frame.
        deviceLayouts.forEach {
            if (it != deviceToShow) {
                it.hidden = true
            }
        }

        deviceToShow?.hidden = false
        deviceToShow?.frame = this.frame
    }

    override fun toString(): String {
        return "BelrivioLayout(name=$name,version=$version)"
    }

    public companion object {
        /**
         * This runs once, when the class is initialized, and registers the inflater factory under
         * the element name BelrivioLayout.
         */
        init {
            ElementFactory.registerClass(BelrivioLayout::class.simpleName!!) { attrs, subviews, value ->
                BelrivioLayout(
                    attributes = attrs,
                    subviews = subviews,
                    value = value,
                )
            }
        }

        /**
         * from and invoke are aliases. The Xml overloads go to Platform.layoutInflater.parseXml
         * and the String overloads go to parse.
         */
        @JvmStatic
        @Throws(BaseException::class)
        public fun from(xml: Xml): BelrivioLayout {
            return invoke(xml)
        }

        @JvmStatic
        @Throws(BaseException::class)
        public fun invoke(xml: Xml): BelrivioLayout {
            return Platform.layoutInflater.parseXml(xml)
        }

        @JvmStatic
        public fun from(xmlString: String): BelrivioLayout {
            return invoke(xmlString)
        }

        @JvmStatic
        public fun invoke(xmlString: String): BelrivioLayout {
            return Platform.layoutInflater.parse(xmlString)
        }
    }
}
