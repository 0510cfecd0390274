/*
 * A clickable cell that draws a filled rectangle with its text inside the padding, sizes itself
 * from explicit width and height or from how many wrapped lines its text needs, and passes touches
 * to its delegate as a ButtonAction. The attribute-map constructor reads title, action, callback,
 * vibration flag, type and padding. The other two constructors only centre the text vertically.
 * The style actually used comes from usedType, which both draw and backgroundColor read. The
 * companion's init block registers the class with ElementFactory under its simple name.
 */
package com.belrivio.core.shared.layout.element

import input.ButtonAction
import com.belrivio.core.shared.layout.font.Alignment
import com.belrivio.core.shared.layout.canvas.CanvasColor
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.layout.rendering.cellDrawTextInFrame
import com.belrivio.core.shared.layout.rendering.cellFontSizeForSpace
import com.belrivio.core.shared.layout.rendering.cellLinesForSpace
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.TouchEvent
import com.soywiz.korio.annotations.Keep

@Keep
public class Button : Cell {
    public var shouldTriggerVibratorOnClick: Boolean = true

    /**
     * The attribute constructor replaces this default with INVERTED3D_ROUNDED when the type
     * attribute is missing or matches no ButtonType.
     */
    public var buttonType: ButtonType = ButtonType.INVERTED3D
    public var action: String? = null
    public var callback: String? = null

    public companion object {
        /**
         * Distance by which the 3D shadow is offset and by which both the shadow and the face are
         * shrunk.
         */
        private const val EFFECT_3D = 2.0

        init {
            ElementFactory.registerClass(Button::class.simpleName!!, ::Button)
        }
    }

    protected override fun draw(): Task<Unit> {
        return Task<Unit> {
            // The rectangles use the full frame, while the text uses this frame inset by padding,
            // so the 3D shrink does not move the text.
            val contentFrame = frame.insetByPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // Only draw when at least half a line of text fits into the content area
            if (contentFrame.height > fontUsed.sizeOfText(" ", fontSize, characterSpacing, currentDevice!!).height * 0.5) {
                if (usedType.isThreeD()) {
                    // Shadow first, then the raised face shifted up-left by the 3D offset
                    canvas!!.drawRect(frame.offset(EFFECT_3D, EFFECT_3D).shrink(EFFECT_3D, EFFECT_3D), usedType.radius, fillColor = CanvasColor.NONE)
                    canvas!!.drawRect(frame.shrink(EFFECT_3D, EFFECT_3D), usedType.radius, fillColor = usedType.color())
                } else {
                    canvas!!.drawRect(frame, usedType.radius, fillColor = usedType.color())
                }
                this@Button.cellDrawTextInFrame(this@Button.value, contentFrame, textColor = usedType.textColor())
            }
        }
    }

    /**
     * An explicit size adds both paddings and 2 whole pixels, e.g. width 100 with 5 left and 5
     * right gives 112. Otherwise the superclass value is used.
     */
    public override val intrinsicContentSize: ViewSize get() {
        val size = super.intrinsicContentSize
        return ViewSize(
            (width?.let { SizeFactory.ofPixels(it).plus(paddingLeft).plus(paddingRight).plus(SizeFactory.ofWholePixels(2)) }
                ?: size.width),
            (height?.let { SizeFactory.ofPixels(it).plus(paddingTop).plus(paddingBottom).plus(SizeFactory.ofWholePixels(2)) }
                ?: size.height)
        )
    }

    public override var backgroundColor: CanvasColor
        get() {
            // NONE counts as unset, so the button falls back to its type's colour and draw and
            // background stay consistent.
            return if (super.backgroundColor == CanvasColor.NONE) this.usedType.color() else super.backgroundColor
        }
        set(value) {
            super.backgroundColor = value
        }

    public val usedType: ButtonType
        get() {
            val cv = this.canvas
            // A legacy canvas always gets PLAIN, whatever buttonType says. With no canvas yet,
            // buttonType is returned unchanged.
            return if (cv == null) buttonType else if (cv.isLegacy) ButtonType.PLAIN else buttonType
        }

    public override val isUserInteractionEnabled: Boolean
        get() {
            // Interaction depends only on visibility, whatever the superclass would report.
            return !hidden
        }

    constructor(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String) : super(attributes, subviews, value) {
        // A title attribute takes precedence over the value passed to the constructor.
        val titleAttribute = attributes["title"]
        if (titleAttribute != null) {
            this.value = titleAttribute
        }

        this.action = attributes["action"]
        this.callback = attributes["callback"]
        val vibratorAttribute = attributes["shouldTriggerVibratorOnClick"]
        // A missing attribute means true. A present one is true only for "true" in any case, so
        // "yes" or "1" turn vibration off.
        this.shouldTriggerVibratorOnClick = vibratorAttribute == null || java.lang.Boolean.parseBoolean(vibratorAttribute)

        val typeAttribute = attributes["type"]
        var foundType: ButtonType? = null
        if (typeAttribute != null) {
            val types = ButtonType.values()
            val typeCount = types.size
            var index = 0

            while (index < typeCount) {
                val candidate = types[index]
                // The attribute is uppercased before comparison, so "plain" matches PLAIN. The
                // first match ends the loop.
                if (candidate.name == typeAttribute.uppercase()) {
                    foundType = candidate
                    break
                }

                ++index
            }
        }

        if (foundType == null) {
            foundType = ButtonType.INVERTED3D_ROUNDED
        }

        this.buttonType = foundType
        // The shared padding, 5 pixels when absent, is assigned before the per-side attributes so
        // those are applied after it.
        this.padding = attributes["padding"]?.let { Size.from(it) } ?: SizeFactory.ofPixels(5.0)
        val paddingLeftAttribute = attributes["paddingLeft"]
        if (paddingLeftAttribute != null) {
            this.paddingLeft = Size.from(paddingLeftAttribute)
        }

        val paddingRightAttribute = attributes["paddingRight"]
        if (paddingRightAttribute != null) {
            this.paddingRight = Size.from(paddingRightAttribute)
        }

        val paddingTopAttribute = attributes["paddingTop"]
        if (paddingTopAttribute != null) {
            this.paddingTop = Size.from(paddingTopAttribute)
        }

        val paddingBottomAttribute = attributes["paddingBottom"]
        if (paddingBottomAttribute != null) {
            this.paddingBottom = Size.from(paddingBottomAttribute)
        }

        // Vertical centering is forced only when the markup gave no verticalAlignment of its own.
        if (attributes["verticalAlignment"] == null) {
            this.verticalAlignment = Alignment.CENTER
        }

    }

    constructor() : super() {
        this.verticalAlignment = Alignment.CENTER
    }

    constructor(init: (Button) -> Unit) : super() {
        this.verticalAlignment = Alignment.CENTER
        // init runs after the centering default, so it can override it.
        init.invoke(this)
    }

    public override fun didTouch(x: Double, y: Double, touchEvent: TouchEvent) {
        super.didTouch(x, y, touchEvent)
        // A delegate is required here. Without one the !! throws before any event is sent.
        val presenter = delegate!!
        presenter.handleEvent(ButtonAction(cell = this, touchEvent = touchEvent))

        // Stopping propagation keeps enclosing views from handling the same touch.
        touchEvent.stopPropagation()
    }

    @Deprecated(message = "Use value instead", replaceWith = ReplaceWith("title"))
    public var title: String?
        get() {
            return value
        }
        public set(newTitle) {
            // Assigning null leaves the current value unchanged.
            newTitle?.let { value = it }
        }

    override fun sizeThatFits(targetSize: ViewSize): ViewSize {
        return ViewSize(
            width?.let { SizeFactory.ofPixels(it) } ?: targetSize.width,
            (height?.let { SizeFactory.ofPixels(it) } ?: run {
                // Without an explicit height, the height comes from the font size fitted to the
                // target size and the number of lines the text wraps into at the target width.
                val font = cellFontSizeForSpace(text = value, availableSize = targetSize)
                val lines = cellLinesForSpace(
                    text = value,
                    availableWidth = targetSize.width.toPx().amount,
                    fontSize = font
                )

                // For example, 3 lines with a line height of 20 and 5 top and bottom padding give
                // 60 + 10 + 2 = 72.
                SizeFactory.ofPixels(lines.size * lineHeight.toPx(font).amount)
                    .plus(paddingTop)
                    .plus(paddingBottom)
                    .plus(SizeFactory.ofWholePixels(2))
            })
        )
    }
}
