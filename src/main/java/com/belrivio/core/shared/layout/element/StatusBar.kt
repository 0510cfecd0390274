/*
 * Builds a fixed-height bar from five subviews: battery, battery percent, charging, connection
 * icon and a centred text cell. It positions them by hand in layoutSubviews. Every constructor
 * calls initView, so the subviews exist before layout. The bar's value is mirrored into the text
 * cell, and if it is still empty at attach time it is filled with the device's engine type. The
 * frames depend on each other, so charging must be placed before battery percent, and battery
 * percent before the text.
 */
package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.canvas.px
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.soywiz.korio.annotations.Keep
import com.belrivio.core.shared.layout.font.Alignment
import kotlin.math.max

@Keep
public class StatusBar : View {
    public val batteryPercent: BatteryPercent = BatteryPercent()

    public val batteryView: Battery = Battery()

    public val charging: Charging = Charging()

    public val connectedIcon: Icon = Icon {
        value = Icon.IconKind.CONNECTED.toString()
    }

    public val statusBarText: Cell = Cell {
        value = this.value
        horizontalAlignment = Alignment.CENTER
    }

    /**
     * An unset x falls back to X, so the bar sits at the origin by default.
     */
    public override var x: Double?
        get() = super.x ?: X
        set(value) {
            super.x = value
        }

    public override var y: Double?
        get() = super.y ?: Y
        set(value) {
            super.y = value
        }

    public override var value: String
        get() = super.value
        set(value) {
            super.value = value
            // statusBarText is not yet initialized while the super constructor sets the value
            this.statusBarText?.value = value
        }

    /**
     * The height is always HEIGHT (28 px); the width is left to layout.
     */
    public override val intrinsicContentSize: ViewSize
        get() = ViewSize(Size.AUTO, HEIGHT)

    public constructor() {
        this.initView()
    }

    public constructor(init: StatusBar.() -> Unit) {
        this.initView()

        init()
    }

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value) {
        this.initView()
    }

    private fun initView() {
        this.batteryPercent.horizontalAlignment = Alignment.END
        this.addSubview(this.batteryView)
        this.addSubview(this.batteryPercent)
        this.addSubview(this.charging)
        this.addSubview(this.connectedIcon)
        this.addSubview(this.statusBarText)
        // Copies a value that may have been set before statusBarText existed.
        this.statusBarText.value = this.value
    }

    override fun didAttach() {
        super.didAttach()

        // Only an empty value is replaced; with no device the result is an empty string.
        if (this.value.isEmpty()) {
            val name = this.currentDevice?.deviceVersions?.engineType ?: ""
            this.value = name
        }
    }

    override fun layoutSubviews() {
        super.layoutSubviews()

        // Inset 1 from the top-left corner, at its intrinsic size.
        this.connectedIcon.frame = Rect2(
            this.frame.left + 1.0,
            this.frame.y + 1.0,
            this.connectedIcon.intrinsicContentSize,
        )

        val batteryViewSize = this.batteryView.intrinsicContentSize
        // The x position is the right edge minus the battery width minus Battery.defaultWidth,
        // clamped to the left edge. For example, with left 0, width 320 and both widths 20, x is
        // 280.
        this.batteryView.frame = Rect2(
            max(
                this.frame.left + this.frame.width - batteryViewSize.width.toPx()
                    .amount - Battery.defaultWidth.toPx().amount,
                this.frame.left
            ),
            this.frame.y + 6,
            batteryViewSize,
        )

        // The charging view's own x and y act as offsets from the bar's origin, defaulting to 0.
        this.charging.frame = Rect2(
            this.frame.left + (this.charging.x ?: 0.0),
            this.frame.y + (this.charging.y ?: 0.0),
            this.charging.intrinsicContentSize,
        )

        val batteryPercentHeight = this.batteryPercent.intrinsicContentSize.height.pxAmount
        // Starts 84 left of the right edge, clamped to left, and ends 7 before charging. For
        // example, with right 320 and charging.x 290, x is 236 and the width is 47. A negative
        // width becomes 0.
        this.batteryPercent.frame = Rect2(
            max(this.frame.right - 84, this.frame.left),
            this.frame.y + 2.0,
            max(
                this.charging.frame.x - max(
                    this.frame.right - 84.0,
                    this.frame.left
                ) - 7.0,
                0.0
            ),
            max(batteryPercentHeight ?: 0.0, 0.0),
        )

        // Fills the gap between the icon and the percent. For example, with icon right 20 and
        // percent x 236, x is 21 and the width is 213.
        this.statusBarText.frame = Rect2(
            this.connectedIcon.frame.right + 1.0,
            this.frame.y + 2.0,
            max(this.batteryPercent.frame.x - this.connectedIcon.frame.right - 2.0, 0.0),
            max(this.frame.height - 2.0, 0.0)
        )
    }

    public companion object {
        private const val X = 0.0

        private const val Y = 0.0

        public val HEIGHT: Size = 28.0.px

        init {
            ElementFactory.registerClass(StatusBar::class.simpleName!!, ::StatusBar)
        }
    }
}
