package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.font.Alignment
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.canvas.percent
import com.belrivio.core.shared.layout.canvas.px
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.annotations.Keep

@Keep
class Icon : View {

    constructor(init: Icon.() -> Unit) : super() {
        init()
    }

    companion object {

        /**
         * Registers the Icon element with the element factory of the layout inflater,
         * so that XML layouts can use Icons, for example: <Icon value="IC_2515" />
         */
        init {

            // The tag name is the class's simple name, so renaming the class changes the tag that
            // XML layouts must use.
            ElementFactory.registerClass(Icon::class.simpleName!!, ::Icon)
        }
    }

    private fun getIcon(): IconKind? {
        return try {
            // Matching ignores case, so "ic_2515" finds IC_2515. A name that is not an entry, or
            // an empty value, makes valueOf throw, which gives null. One lookup that fails logs
            // once per call, and draw calls this three times.
            IconKind.valueOf(value.uppercase())
        } catch (ex: Exception) {
            CoroutineLogger.debug("Icon", "Could not find icon $value")
            null
        }
    }

    /**
     * The built-in icons, each with the id drawn on the canvas and its
     * intrinsic width and height.
     */
    enum class IconKind {

        /**
         * EMPTY has id 0, which is also the id drawn when the value is neither an entry nor a
         * number.
         */
        EMPTY {

            override val iconWidth: Double
                get() = 0.0
            override val iconHeight: Double
                get() = 0.0
            override val resourceId: Int
                get() = 0
        },
        SUCCESS_TICK {

            override val resourceId: Int
                get() = 1
        },
        BELRIVIO_LOGO {

            override val iconWidth: Double
                get() = 180.0
            override val iconHeight: Double
                get() = 180.0
            override val resourceId: Int
                get() = 3
        },
        ERROR_CROSS {

            override val resourceId: Int
                get() = 2
        },
        SCAN_NOW {

            override val iconWidth: Double
                get() = 93.0
            override val iconHeight: Double
                get() = 60.0
            override val resourceId: Int
                get() = 5
        },
        SCAN_NOW_WITHOUT_TOUCH {

            override val iconWidth: Double
                get() = 139.0
            override val iconHeight: Double
                get() = 100.0
            override val resourceId: Int
                get() = 7
        },
        SCAN_NOW_TOUCH {

            override val iconWidth: Double
                get() = 139.0
            override val iconHeight: Double
                get() = 100.0
            override val resourceId: Int
                get() = 8
        },
        CONNECTED {

            override val iconWidth: Double
                get() = 30.0
            override val iconHeight: Double
                get() = 23.0
            override val resourceId: Int
                get() = 4
        },
        SHUTDOWN {

            override val iconWidth: Double
                get() = 84.0
            override val iconHeight: Double
                get() = 83.0
            override val resourceId: Int
                get() = 6
        },
        IC_2016 {

            override val resourceId: Int
                get() = 43
        },
        IC_2515 {

            override val resourceId: Int
                get() = 44
        },
        IC_PNI_3187 {

            override val resourceId: Int
                get() = 45
        },
        IC_PNI_3264 {

            override val resourceId: Int
                get() = 46
        };

        /**
         * Entries that do not override this, such as SUCCESS_TICK and IC_2016, are 60 by 60.
         */
        open val iconWidth: Double = 60.0

        open val iconHeight: Double = 60.0

        abstract val resourceId: Int
    }

    /**
     * Horizontal alignment of the icon within the padded frame.
     */
    var horizontalAlignment: Alignment = Alignment.START
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    /**
     * Vertical alignment of the icon within the padded frame.
     */
    var verticalAlignment: Alignment = Alignment.START
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    /**
     * Sets the same padding on all four sides of the icon. Defaults to 0.
     */
    var padding: Size = 0.0.px
        set(value) {
            // Only the four sides request a redraw, and each does so only when its own value
            // changes.
            field = value
            paddingTop = value
            paddingBottom = value
            paddingLeft = value
            paddingRight = value
        }

    /**
     * Space between the left edge of the frame and the icon. Defaults to 0.
     */
    var paddingLeft: Size = 0.0.px
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    /**
     * Space between the right edge of the frame and the icon. Defaults to 0.
     */
    var paddingRight: Size = 0.0.px
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    /**
     * Space between the bottom edge of the frame and the icon. Defaults to 0.
     */
    var paddingBottom: Size = 0.0.px
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    /**
     * Space between the top edge of the frame and the icon. Defaults to 0.
     */
    var paddingTop: Size = 0.0.px
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    constructor() : super()

    constructor(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String) :
            super(attributes, subviews, value) {

        // This goes through the overridden setter, which asks the superview for layout only when
        // the value differs from the stored one.
        this.value = value

        horizontalAlignment = attributes.get("horizontalAlignment")?.let { Alignment.fromName(it) } ?: horizontalAlignment

        verticalAlignment = attributes.get("verticalAlignment")?.let { Alignment.fromName(it) } ?: verticalAlignment

        // The shared padding is applied first so the per-side attributes below can override single
        // sides. Without a "padding" attribute, all four sides are reset to 0.
        padding = attributes.get("padding")?.let { Size.from(it) } ?: 0.0.px
        attributes.get("paddingLeft")?.let { paddingLeft = Size.from(it) }
        attributes.get("paddingRight")?.let { paddingRight = Size.from(it) }
        attributes.get("paddingTop")?.let { paddingTop = Size.from(it) }
        attributes.get("paddingBottom")?.let { paddingBottom = Size.from(it) }
    }

    /**
     * Draws the icon aligned within the padded frame. An unknown icon name is
     * drawn by its numeric id, or 0 if the value is not a number.
     */
    override fun draw() = Task<Unit> {

        val canvas = canvas!!

        // A known icon's own size wins over the set width and height. An unknown icon with no
        // width is drawn 0 wide.
        val iconWidth = getIcon()?.iconWidth ?: width ?: 0.0
        val iconHeight = getIcon()?.iconHeight ?: height ?: 0.0

        // The frame available to the icon itself, excluding the element's padding.
        val paddedFrame = frame.insetByPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        val alignedFrame = calculateAlignedFrame(
            iconWidth,
            iconHeight,
            frame = paddedFrame,
            verticalAlignment = verticalAlignment,
            horizontalAlignment = horizontalAlignment
        )

        // For the value "12", the entry lookup fails and id 12 is drawn. For "foo", id 0 is drawn.
        canvas.drawIcon(alignedFrame, getIcon()?.resourceId ?: value.toIntOrNull() ?: 0)
    }


    /**
     * The width is the set width plus the horizontal padding, or 100 percent
     * if no width is set; the height is the intrinsic content height.
     */
    override val desiredViewSize: ViewSize get() {

        val intrinsicSize = intrinsicContentSize

        // Only an explicitly set width counts here. A known icon's own width is ignored, so
        // without a width the icon claims the full parent width. For example, width 60 with 10 px
        // padding on each side gives 80 px.
        return ViewSize(
            width?.let { (it.px.plus(paddingLeft)).plus(paddingRight) } ?: 100.percent,
            intrinsicSize.height
        )
    }

    /**
     * The size of the known icon, or the set width and height otherwise, plus the padding.
     */
    override val intrinsicContentSize: ViewSize
        get() = ViewSize(
            width = getIcon()?.iconWidth ?: width ?: 0.0,
            height = getIcon()?.iconHeight ?: height ?: 0.0
        ).padded(
            paddingLeft = paddingLeft,
            paddingRight = paddingRight,
            paddingTop = paddingTop,
            paddingBottom = paddingBottom
        )

    /**
     * The icon's name or numeric id. If no value is set, the element's name is used.
     */
    override var value: String

        get() {

            // With no value set, the element's name is used for the icon lookup.
            if (super.value.isEmpty()) {

                return name ?: ""
            }

            return super.value
        }
        set(value) {

            // The comparison uses the stored value rather than the name fallback. A change
            // requests layout, not just a redraw, because the icon kind determines the intrinsic
            // size.
            if (super.value != value) {

                super.value = value

                superview?.setNeedsLayout()
            }
        }

    override fun hashValue(): String {

        // This includes the resolved entry, or "null", so switching icons changes the hash.
        return super.hashValue() + " Icon: " + getIcon()
    }
}
