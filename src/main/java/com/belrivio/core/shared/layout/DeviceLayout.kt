/*
 * Describes one target device by its physical size in inches and its pixel resolution, and holds
 * the alternative Screen children for it. deviceSupported compares these four dimensions with a
 * ScreenResponse to give the score that BelrivioLayout uses to choose a device. layoutSubviews
 * then shows one Screen, the last default one or else the first, and hides the rest. Each
 * dimension setter calls setNeedsLayout only when the value actually changes.
 */
package com.belrivio.core.shared.layout

import app.errors.BaseException
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.textprotocol.response.ScreenResponse
import com.soywiz.korio.annotations.Keep

@Keep
public class DeviceLayout : View {

    /**
     * The defaults, 1.54 in and 200 px per side, apply when the matching attribute is absent.
     */
    public var heightInInch: Double = 1.54
        set(value) {
            if (field == value) {
                return
            }
            field = value
            setNeedsLayout()
        }
    public var widthInInch: Double = 1.54
        set(value) {
            if (field == value) {
                return
            }
            field = value
            setNeedsLayout()
        }
    public var widthPx: Double = 200.0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            setNeedsLayout()
        }
    public var heightPx: Double = 200.0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            setNeedsLayout()
        }
    public var isAllowCompatibility: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                setNeedsLayout()
            }
        }

    public constructor() : super()
    public constructor(init: DeviceLayout.() -> Unit) : this() {
        init()
    }

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<@JvmSuppressWildcards InflatableView>,
        value: String,
    ) : super(HashMap(), subviews, value) {
        this.name = attributes["name"]
        this.heightInInch = attributes["height"]?.toDouble() ?: this.heightInInch
        this.widthInInch = attributes["width"]?.toDouble() ?: this.widthInInch
        this.widthPx = attributes["pxx"]?.toDouble() ?: this.widthPx
        this.heightPx = attributes["pxy"]?.toDouble() ?: this.heightPx
        this.isAllowCompatibility = attributes["allowCompatibility"]?.toBoolean() ?: false
    }

    override fun addSubview(view: InflatableView) {
        if (view !is Screen) {
            throw BaseException("DeviceLayout should only have Screen as children.")
        }
        super.addSubview(view)
    }

    /**
     * Each term is the smaller-to-larger ratio of one pair, and the weights sum to 1.0, so an
     * exact match scores 1.0. Example: the defaults against x=1.54, y=1.54, width=200, height=180
     * give 0.33+0.33+0.17+0.153=0.983, which passes the 0.98 cut and returns 1.0. Without
     * compatibility the result is only 1.0 or 0.0. With it, the raw score is returned, which is
     * above zero whenever all eight values are positive.
     */
    public fun deviceSupported(screenInfo: ScreenResponse): Double {
        // Weighted similarity of this layout's dimensions to the device screen
        val deviceIndex =
            (fractionalDistance(widthInInch, screenInfo.x) * 0.33) +
                (fractionalDistance(heightInInch, screenInfo.y) * 0.33) +
                (fractionalDistance(widthPx, screenInfo.width) * 0.17) +
                (fractionalDistance(heightPx, screenInfo.height) * 0.17)

        if (isAllowCompatibility) {
            return deviceIndex
        }

        if (deviceIndex > 0.98) {
            return 1.0
        }

        return 0.0
    }

    public fun findScreenByName(name: String): Screen? {
        return screens.firstOrNull { it.name == name }
    }

    /**
     * This returns the first default screen, while layoutSubviews shows the last one; the two
     * differ only when several screens are marked default.
     */
    public val defaultScreen: Screen?
        get() = screens.firstOrNull { it.isDefaultScreen }

    /**
     * Rebuilt on every access from the direct Screen children, in subview order.
     */
    public val screens: List<Screen>
        get() {
            val screens: MutableList<Screen> = mutableListOf()

            subviews.forEach {
                if (it is Screen) {
                    screens.add(it)
                }
            }

            return screens
        }

    override fun layoutSubviews() {
        super.layoutSubviews()

        // With no default screen the first screen is shown, and with no screens at all nothing is
        // given a frame.
        val screenToShow = screens.findLast { it.isDefaultScreen } ?: screens.firstOrNull()

        screens.forEach {
            if (it != screenToShow) {
                it.hidden = true
            }
        }
        CoroutineLogger.debug(TAG, "Layout Subviews. Set frame for screen ${screenToShow?.hashValue()}")
        screenToShow?.let {
            it.hidden = false
            it.frame = this.frame
        }
    }

    /**
     * Gives a value in (0, 1] for positive inputs; for example, 150 against 200 gives 0.75 in
     * either order. A zero on one side gives 0, and zeros on both sides give NaN, which fails both
     * the 0.98 and the 0.0 tests.
     */
    private fun fractionalDistance(number1: Double, number2: Double): Double {
        return if (number1 < number2) number1 / number2 else number2 / number1
    }

    public companion object {

        private val TAG: String = DeviceLayout::class.simpleName!!

        /**
         * The same factory is registered under two element names, the class name and device.
         */
        init {
            ElementFactory.registerClass(DeviceLayout::class.simpleName!!) { attrs, subviews, value ->
                DeviceLayout(
                    attributes = attrs,
                    subviews = subviews,
                    value = value,
                )
            }
            ElementFactory.registerClass("device") { attrs, subviews, value ->
                DeviceLayout(
                    attributes = attrs,
                    subviews = subviews,
                    value = value,
                )
            }
        }
    }
}
