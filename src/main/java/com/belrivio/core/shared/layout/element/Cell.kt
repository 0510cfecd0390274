/*
 * Cell is a view that draws its text value inside its frame, minus padding, and takes its styling
 * from an inflation attribute map or from a builder block. Most style setters request only a
 * redraw when the value changes. The wrapMode and lineHeight setters request layout, and changing
 * the text asks the superview to lay out again. Height comes from sizeThatFits and
 * intrinsicContentSize, which multiply a line count by the line height at a resolved font size and
 * add vertical padding. The companion object registers the class with ElementFactory under its
 * simple name.
 */
package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.device.DeviceIssue
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.canvas.CanvasColor
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.font.Font
import com.belrivio.core.shared.layout.font.LiberationMono
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.layout.rendering.cellDrawTextInFrame
import com.belrivio.core.shared.layout.rendering.cellFontSizeForSpace
import com.belrivio.core.shared.layout.rendering.cellLinesForSpace
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.annotations.Keep
import com.belrivio.core.shared.layout.font.Alignment
import com.belrivio.core.shared.layout.font.FontLookup
import com.belrivio.core.shared.layout.font.WrapMode

@Keep
open class Cell : View {
    // Non-positive values are stored as null.
    var maxLines: Int? = null
        set(value) {
            field = if (value != null && value > 0) value else null
        }
    var characterSpacing: Size = SizeFactory.ofPixels(1)
        set(value) {
            // The equality check means assigning the current value again does not request another
            // redraw; the setters below follow the same pattern.
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var fontSize: Size = SizeFactory.ofPoints(17)
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var fontFamily: Font = LiberationMono()
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var textColor: CanvasColor = CanvasColor.BLACK
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var horizontalAlignment: Alignment = Alignment.START
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var verticalAlignment: Alignment = Alignment.START
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var wrapMode: WrapMode = WrapMode.NO_WRAP
        set(value) {
            if (field != value) {
                field = value
                // Unlike the styling setters, this one and lineHeight request layout rather than
                // only a redraw.
                setNeedsLayout()
            }
        }
    var lineHeight: Size = SizeFactory.ofPercent(110)
        set(value) {
            if (field != value) {
                field = value
                setNeedsLayout()
            }
        }
    var padding: Size = SizeFactory.ofPixels(0.0)
        set(value) {
            // This fans the value out to all four sides, and each side's own setter decides
            // whether a redraw is needed. Setting a single side later overrides it for that side
            // only.
            field = value
            paddingTop = value
            paddingBottom = value
            paddingLeft = value
            paddingRight = value
        }
    var paddingLeft: Size = SizeFactory.ofPixels(0.0)
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var paddingRight: Size = SizeFactory.ofPixels(0.0)
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var paddingBottom: Size = SizeFactory.ofPixels(0.0)
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }
    var paddingTop: Size = SizeFactory.ofPixels(0.0)
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String,
    ) : super(attributes, subviews, value) {
        attributes["alignment"]?.apply {
            horizontalAlignment = Alignment.parse(this)
            verticalAlignment = Alignment.parse(this)
        }
        // Points are passed as the unit argument when the attribute is parsed.
        fontSize = attributes["fontSize"]?.let { Size.from(it, Size.Unit.PT) } ?: SizeFactory.ofPoints(17)
        fontFamily = FontLookup.find(attributes["fontFamily"]) ?: LiberationMono()
        characterSpacing = attributes["characterSpacing"]?.let { Size.from(it) } ?: SizeFactory.ofPixels(1)
        textColor = CanvasColor.byName(attributes["textColor"]) ?: CanvasColor.BLACK
        horizontalAlignment = attributes["horizontalAlignment"]?.let { Alignment.parse(it) } ?: horizontalAlignment
        verticalAlignment = attributes["verticalAlignment"]?.let { Alignment.parse(it) } ?: verticalAlignment
        // Only "WRAP", in any letter case, turns wrapping on. Any other value keeps the current
        // mode.
        wrapMode = if (attributes["wrapMode"]?.uppercase() == "WRAP") WrapMode.WRAP else wrapMode
        lineHeight = attributes["lineHeight"]?.let { Size.from(it) } ?: SizeFactory.ofPercent(110)
        // A missing attribute gives 1. "0" or a negative number is stored as null by the setter.
        maxLines = attributes["maxLines"]?.toInt() ?: 1
        // Padding is applied before the per-side attributes so that those can override individual
        // sides.
        padding = attributes["padding"]?.let { Size.from(it) } ?: SizeFactory.ofPixels(0.0)
        attributes["paddingLeft"]?.let { paddingLeft = Size.from(it) }
        attributes["paddingRight"]?.let { paddingRight = Size.from(it) }
        attributes["paddingTop"]?.let { paddingTop = Size.from(it) }
        attributes["paddingBottom"]?.let { paddingBottom = Size.from(it) }

        // The legacy bigText attribute only applies when no explicit fontSize is given.
        if (attributes["fontSize"] == null && attributes["bigText"]?.toBoolean() == true) {
            fontSize = SizeFactory.ofPoints(34)
        }
    }

    /**
     * This forwards to the View overload using this cell's own alignments.
     */
    fun calculateAlignedFrame(
        widthNeeded: Double,
        heightNeeded: Double,
        frame: Rect2?,
    ): Rect2 = super.calculateAlignedFrame(widthNeeded, heightNeeded, frame, verticalAlignment, horizontalAlignment)

    // On legacy canvases, anything but the two standard font sizes, the canvas font and black text is reported.
    override fun compatibilityIssue(): Task<Set<DeviceIssue>> =
        Task {
            // The parent's issues are merged with this cell's own check. For example, a 20 pt font
            // on a legacy canvas adds LAYOUT_COMPATIBILITY_ISSUE, as does any font family the
            // canvas substitutes.
            super.compatibilityIssue().await()!! +
                if (canvas?.isLegacy == true &&
                    ((fontSize != SizeFactory.ofPoints(34) && fontSize != SizeFactory.ofPoints(17)) || fontUsed != fontFamily || textColor != CanvasColor.BLACK)
                ) {
                    setOf(DeviceIssue.LAYOUT_COMPATIBILITY_ISSUE)
                } else {
                    setOf()
                }
        }

    override fun draw(): Task<Unit> {
        return Task {
            super.draw().await()
            // The text is laid into the padded content area, not the full frame.
            val contentFrame = frame.insetByPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            this@Cell.cellDrawTextInFrame(
                value,
                contentFrame,
            )
        }
    }

    /**
     * Resolution order is the canvas font matching fontFamily.name, then the first font the canvas
     * supports, then LiberationMono when there is no canvas.
     */
    val fontUsed: Font
        get() = canvas?.supportedFontFamilies?.get(fontFamily.name)
            ?: canvas?.supportedFontFamilies?.values?.first()
                ?: LiberationMono()

    /**
     * Width is left AUTO. Height is one line at the resolved font size plus top and bottom
     * padding. For example, a lineHeight of 110% at a resolved size of 17 gives 18.7 before
     * padding.
     */
    override val intrinsicContentSize: ViewSize
        get() = ViewSize(Size.AUTO, (lineHeight.toPx(
            if (fontSize == Size.AUTO) {
                fontUsed.supportedSizeList.first()
            } else {
                fontUsed.closestSupportedFontSize(fontSize, delegate!!.device)
            }
        ) + paddingTop + paddingBottom))

    @Deprecated(
        message = "bigText is deprecated. Use fontSize instead.",
        replaceWith = ReplaceWith("fontSize"),
        level = DeprecationLevel.WARNING,
    )
    /**
     * This reads true only for exactly 34 pt. Setting it to false always gives 17 pt, even if
     * another size was set before.
     */
    var bigText: Boolean
        get() = fontSize == SizeFactory.ofPoints(34)
        set(value) {
            fontSize = if (value) SizeFactory.ofPoints(34) else SizeFactory.ofPoints(17)
        }

    override var value: String
        get() { return super.value }
        set(value) {
            // The cell's height depends on its text, so the superview is asked to re-layout.
            // Nothing happens when the same text is assigned again.
            if (super.value != value) {
                super.value = value
                superview?.setNeedsLayout()
            }
        }

    override fun sizeThatFits(targetSize: ViewSize): ViewSize {
        // An explicit width or height overrides the target size on that axis.
        val width = width?.let { SizeFactory.ofPixels(it) } ?: targetSize.width
        val height = height?.let { SizeFactory.ofPixels(it) } ?: run {
            // When fontSize is AUTO, the height given is AUTO, so the font size is found from the
            // width alone.
            val newFontSize = cellFontSizeForSpace(
                value,
                ViewSize(targetSize.width, if (fontSize == Size.AUTO) Size.AUTO else targetSize.height).reduced(paddingLeft, paddingTop, paddingRight, paddingBottom)
            )
            // Height is line count times line height plus vertical padding. For example, 3 lines
            // with a 20 px line height and 4 px padding top and bottom gives 68 px.
            SizeFactory.ofPixels(
                cellLinesForSpace(
                    value,
                    (targetSize.width - paddingRight - paddingLeft).toPx().amount,
                    fontSize = newFontSize
                ).size * lineHeight.toPx(newFontSize).amount
            ) + paddingTop + paddingBottom
        }
        return ViewSize(width, height)
    }

    /**
     * All properties keep their declared defaults.
     */
    constructor() {

    }

    /**
     * The block runs after the property initializers, so anything it assigns replaces the
     * defaults.
     */
    constructor(init: Cell.()->Unit) {
        init(this)
    }

    companion object {
        val tag get() = TAG

        init {
            // Registration runs once, when the companion object is initialized, and maps the
            // simple name "Cell" to the attribute-map constructor.
            ElementFactory.registerClass(Cell::class.simpleName!!, ::Cell)
        }

        private val TAG = Cell::class.simpleName!!
    }
}
