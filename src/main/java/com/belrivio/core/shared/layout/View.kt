/*
 * A node in a tree of views: each view keeps optional position and size hints, a renderer that
 * owns its frame, and an ordered list of child views. Property setters ask the parent to re-lay
 * out, or this view to redraw, through a presenter delegate inherited from the nearest ancestor
 * that has one. Attaching and detaching walk the tree recursively. Touch events go to one chosen
 * interactive child and are then forwarded to every child until propagation stops. Subclasses
 * customize the layoutSubviews and draw hooks, which run through _layoutSubviews and _draw.
 */
package com.belrivio.core.shared.layout

import app.errors.FatalException
import com.belrivio.core.shared.device.DeviceIssue
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.layout.canvas.CanvasColor
import com.belrivio.core.shared.layout.canvas.CanvasRenderer
import com.belrivio.core.shared.layout.canvas.Rect2
import com.belrivio.core.shared.layout.canvas.Size
import com.belrivio.core.shared.layout.canvas.ViewSize
import com.belrivio.core.shared.layout.canvas.toPx
import com.belrivio.core.shared.layout.font.Alignment
import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.TouchEvent
import com.soywiz.korio.annotations.Keep
import kotlin.math.max
import kotlin.math.min

@ViewMarker
@Keep
open class View : InflatableView {
    /**
     * Backing list behind the read-only subviews view; only addSubview and removeSubview change
     * it.
     */
    private val subviewList = mutableListOf<View>()

    internal var canvas: CanvasRenderer? = null
        set(value) {
            field = value
            setNeedsDisplay()
        }

    /**
     * Only the root needs its own delegate; descendants reach it through their superview chain.
     */
    internal var delegate: LayoutPresenter? = null
        get() = field ?: superview?.delegate

    open var height: Double? = null
        set(value) {
            if (field != value) {
                field = value
                superview?.setNeedsLayout()
            }
        }

    /**
     * Reads true when this view or any ancestor is hidden, but the setter compares against this
     * view's own flag. Hiding clears the canvas; showing requests a redraw.
     */
    open var hidden: Boolean = false
        get() = field || superview?.hidden ?: false
        set(value) {
            if (field != value) {
                field = value
                if (value) canvas?.clear() else setNeedsDisplay()
                superview?.setNeedsLayout()
            }
        }

    /**
     * Touch routing in didReceiveEvent only considers subviews that override this to true.
     */
    open val isUserInteractionEnabled: Boolean = false

    override var superview: View? = null
        internal set

    open var width: Double? = null
        set(value) {
            if (field != value) {
                field = value
                superview?.setNeedsLayout()
            }
        }

    open var x: Double? = null
        set(value) {
            if (field != value) {
                field = value
                superview?.setNeedsLayout()
            }
        }
    open var y: Double? = null
        set(value) {
            if (field != value) {
                field = value
                superview?.setNeedsLayout()
            }
        }

    var zIndex: Int? = null
        set(value) {
            if (field != value) {
                field = value
                canvas?.zIndex = value
                delegate?.setNeedsUpdate()
            }
        }

    /**
     * The frame lives in the canvas, so without a canvas it reads as empty and writes are dropped.
     * The view is registered with the delegate even when the new frame equals the old one.
     */
    var frame: Rect2
        get() = canvas?.frame ?: Rect2.empty()
        set(value) {
            delegate?.addView(this)
            if (frame == value) {
                return
            }
            canvas?.frame = value
            setNeedsLayout()
        }

    override val subviews: List<View>
        get() = subviewList

    open var backgroundColor: CanvasColor = CanvasColor.NONE
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    open var value: String = ""
        set(value) {
            if (field != value) {
                field = value
                setNeedsDisplay()
            }
        }

    var name: String? = null

    /**
     * Rejects non-View children and views that already have a parent; the caller must detach
     * first.
     */
    open fun addSubview(view: InflatableView) {
        if (view !is View) {
            throw IllegalArgumentException("Only View can be subview of View.")
        }
        if (view.superview != null) {
            throw IllegalArgumentException("addSubview: View should not be in a view hierarchy, yet. Call removeFromSuperView() before adding it to a new view.")
        }

        subviewList.add(view)
        view.superview = this
        setNeedsLayout()
    }

    /**
     * Throws when no delegate is reachable or the delegate has no pending task.
     */
    suspend fun awaitRendering() {
        delegate?.pendingTask?.await() ?: throw FatalException("Layout is not attached to rendering")
    }

    @JvmOverloads
    open fun calculateAlignedFrame(
        sizeNeeded: ViewSize,
        frame: Rect2? = null,
        verticalAlignment: Alignment = Alignment.CENTER,
        horizontalAlignment: Alignment = Alignment.CENTER
    ): Rect2 {
        return calculateAlignedFrame(
            sizeNeeded.width.toPx().amount,
            sizeNeeded.height.toPx().amount,
            frame,
            verticalAlignment,
            horizontalAlignment
        )
    }

    /**
     * Clamps the result to the available frame. Example: frame left 10, width 100, widthNeeded 40,
     * CENTER gives start min(99, 30) = 30, so left 40 and width 40.
     */
    open fun calculateAlignedFrame(
        widthNeeded: Double,
        heightNeeded: Double,
        frame: Rect2? = null,
        verticalAlignment: Alignment = Alignment.CENTER,
        horizontalAlignment: Alignment = Alignment.CENTER
    ): Rect2 {
        val f = frame ?: this.frame
        return Rect2(
            f.left + calculateAlignedStartingPoint(f.width, widthNeeded, horizontalAlignment),
            f.y + calculateAlignedStartingPoint(f.height, heightNeeded, verticalAlignment),
            min(f.width, widthNeeded),
            min(f.height, heightNeeded)
        )
    }

    open fun calculateAlignedStartingPoint(
        spaceAvailable: Double,
        spaceNeeded: Double,
        alignment: Alignment
    ): Double {
        // Needing at least the available space always starts at 0. Otherwise, for END with 50
        // available and 20 needed, the start is 30; the result is capped at available minus 1 and
        // floored at 0.
        if (spaceNeeded < spaceAvailable) {
            return when (alignment) {
                Alignment.BLOCK -> 0.0
                Alignment.START -> 0.0
                Alignment.END -> max(min(spaceAvailable - 1, spaceAvailable - spaceNeeded), 0.0)
                Alignment.CENTER -> max(min(spaceAvailable - 1, (spaceAvailable - spaceNeeded) / 2.0), 0.0)
            }
        } else return 0.0
    }

    /**
     * Awaits each subview in turn and unions their sets; a view with no subviews yields an empty
     * set.
     */
    open fun compatibilityIssue(): Task<Set<DeviceIssue>> {
        return Task {
            var issues = emptySet<DeviceIssue>()
            for (subview in subviews) {
                issues += subview.compatibilityIssue().await()!!
            }
            issues
        }
    }

    /**
     * Registers and re-lays out this view before its children, depth first.
     */
    open fun didAttach() {
        delegate?.addView(this)
        setNeedsLayout()
        subviews.forEach(View::didAttach)
    }

    open fun didDetach() {
        // The frame must be cleared while the canvas still exists, because the frame setter writes
        // into it.
        frame = Rect2.empty()
        canvas?.clear()
        canvas = null
        delegate = null
        subviews.forEach(View::didDetach)
    }

    open fun didReceiveEvent(event: Event) {
        // Visible, interactive subviews less than TOUCH_TOLERANCE from the point are sorted by
        // TouchOrderComparator, and only the first gets didTouch, with coordinates made relative
        // to its frame origin.
        if (event is TouchEvent && isVisible()) {
            val subviews = subviews.filter { it.isVisible() && it.isUserInteractionEnabled }
                .filter { subview -> subview.frame.distanceTo(event.x, event.y) < TOUCH_TOLERANCE }
                .sortedWith(TouchOrderComparator(event, this))
            if (subviews.isNotEmpty()) {
                subviews[0].let { subview ->
                    subview.didTouch(event.x - subview.frame.left, event.y - subview.frame.y, event)
                }
            }
        }
        // This uses the subviews property, not the filtered local list, so every child gets the
        // event. The check before each call lets any handler stop the rest.
        if (!event.shouldStopPropagation) subviews.forEach {
            if (!event.shouldStopPropagation) it.didReceiveEvent(event)
        }
    }

    /**
     * Removing a child makes the parent re-lay out.
     */
    private fun removeSubview(view: InflatableView) {
        subviewList.remove(view)
        setNeedsLayout()
    }

    /**
     * Throws if there is no superview. The parent link is cleared before didDetach runs.
     */
    open fun removeFromSuperview() {
        superview!!.removeSubview(this)
        superview = null
        didDetach()
    }

    /**
     * Explicit width and height hints, converted to px, override the target; missing ones pass the
     * target through.
     */
    open fun sizeThatFits(targetSize: ViewSize): ViewSize {
        return ViewSize(
            width = width?.toPx() ?: targetSize.width,
            height = height?.toPx() ?: targetSize.height
        )
    }

    open fun didTouch(x: Double, y: Double, touchEvent: TouchEvent) {
    }

    /**
     * Needs a canvas whenever a background color other than NONE is set.
     */
    protected open fun draw(): Task<Unit> {
        return Task {
            if (backgroundColor != CanvasColor.NONE) {
                canvas!!.drawRect(frame, borderColor = CanvasColor.NONE, fillColor = backgroundColor)
            }
        }
    }

    internal fun _draw(): Task<Unit> = Task { draw().await() }

    protected open fun layoutSubviews() {
    }

    internal fun _layoutSubviews() {
        layoutSubviews()
    }

    fun setNeedsDisplay() {
        delegate?.removeView(this)
    }

    fun setNeedsLayout() {
        delegate?.updateView(this)
    }

    constructor() {
    }

    constructor(init: View.() -> Unit) : this() {
        init(this)
    }

    constructor(attributes: Map<String, String>, subviews: Iterable<InflatableView>, value: String) : this() {
        this.value = value
        name = attributes["name"]
        x = attributes["x"]?.toDouble()
        y = attributes["y"]?.toDouble()
        width = attributes["width"]?.toDouble()
        height = attributes["height"]?.toDouble()
        backgroundColor = CanvasColor.byName(attributes["backgroundColor"]) ?: CanvasColor.NONE
        subviews.forEach { addSubview(it) }
    }

    /**
     * Like sizeThatFits, but missing hints fall back to intrinsicContentSize, which is AUTO on
     * both axes for a plain View.
     */
    open val desiredViewSize: ViewSize
        get() {
            val intrinsicContentSize = intrinsicContentSize
            return ViewSize(
                width ?. let { it.toPx() } ?: intrinsicContentSize.width,
                height ?. let { it.toPx() } ?: intrinsicContentSize.height
            )
        }

    open val intrinsicContentSize: ViewSize
        get() = ViewSize(Size.AUTO, Size.AUTO)

    open fun hashValue(): String {
        return "${this::class.simpleName ?: ""} @ ${name} Frame: ${frame}. Desired: [${x}, ${y} with ${width} x ${height}] Value: ${value}"
    }

    fun isAttached(): Boolean {
        return delegate?.isActive == true
    }

    /**
     * False when there is no canvas or it was never sent.
     */
    fun isVisible(): Boolean {
        return isAttached() && !hidden && delegate?.isActive == true && canvas?.wasSentOnce == true
    }

    /**
     * Only the parent is asked to re-lay out, not this view itself.
     */
    open fun invalidateIntrinsicContentSize() {
        superview?.setNeedsLayout()
    }

    val currentDevice: BELRIVIODevice?
        get() = delegate?.device

    companion object {
        /**
         * Compared with frame.distanceTo, so children just outside the touch point still qualify
         * when they are less than 10 away.
         */
        const val TOUCH_TOLERANCE = 10

        /**
         * Runs on first initialization of View, registering the plain constructor under the simple
         * name "View".
         */
        init {
            ElementFactory.registerClass(View::class.simpleName!!, ViewConstructorRef)
        }
    }
}
