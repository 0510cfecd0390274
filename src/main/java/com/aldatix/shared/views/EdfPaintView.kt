/*
 * Implements a finger-drawing surface that records each touch gesture as a path together with the
 * colour and width that were current when the gesture began. Touch events build up the newest
 * path, and every draw clears an offscreen bitmap, repaints every stored stroke onto it and then
 * copies the bitmap to the screen. The bitmap is recreated whenever the view's size changes.
 */
package com.aldatix.shared.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class EdfPaintView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint: Paint
    /**
     * Each segment keeps a reference to its Path, so later moves that extend currentPath also
     * change the stored stroke.
     */
    private val strokes = mutableListOf<StrokeSegment>()
    private var currentPath: Path? = null
    private var canvas: Canvas? = null
    private var bitmap: Bitmap? = null
    private val bitmapPaint = Paint(Paint.DITHER_FLAG)
    private var backgroundColor: Int = Color.WHITE

    companion object {

        /**
         * Used as the initial width in pixels for new strokes.
         */
        private var DEFAULT_STROKE_WIDTH = 20
    }

    init {
        paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = null
            alpha = 255
        }
    }

    private var lastX = 0f
    private var lastY = 0f
    private var strokeColor = Color.BLACK
    private var strokeWidth = DEFAULT_STROKE_WIDTH

    private class StrokeSegment(val color: Int, val strokeWidth: Int, val path: Path)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y


        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(x, y)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                extendStroke(x, y)
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                finishStroke()
                invalidate()
            }
        }
        /**
         * Returns true for every action so that the view keeps receiving the move and up events of
         * the gesture.
         */
        return true
    }

    private fun startStroke(x: Float, y: Float) {
        currentPath = Path()
        // Colour and width are captured here, so they stay fixed for the whole stroke.
        strokes.add(StrokeSegment(strokeColor, strokeWidth, currentPath!!))
        currentPath!!.reset()
        currentPath!!.moveTo(x, y)
        lastX = x
        lastY = y
    }

    private fun extendStroke(x: Float, y: Float) {
        val dx = Math.abs(x - lastX)
        val dy = Math.abs(y - lastY)
        // Ignores jitter smaller than 4 px on both axes. From (10,10) to (20,14), dx is 10, so the
        // path curves toward the midpoint (15,12) with (10,10) as its control point.
        if (dx >= 4 || dy >= 4) {
            currentPath!!.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            lastX = x
            lastY = y
        }
    }

    private fun finishStroke() {
        // Closes the path at the last accepted point, because the quadTo calls only reach
        // midpoints.
        currentPath!!.lineTo(lastX, lastY)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Clamps each side to at least 1, since a bitmap cannot be created with a zero width or
        // height.
        bitmap = Bitmap.createBitmap(w.coerceAtLeast(1), h.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
    }


    /**
     * onSizeChanged sets this.canvas and bitmap before the first draw.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Clearing to the background first means the strokes are redrawn from scratch on every
        // frame, so drawing time grows with the number of strokes.
        this.canvas!!.drawColor(backgroundColor)
        for (stroke in strokes) {
            paint.color = stroke.color
            paint.strokeWidth = stroke.strokeWidth.toFloat()
            paint.setMaskFilter(null)
            this.canvas!!.drawPath(stroke.path, paint)
        }

        canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
        canvas.restore()
    }
}
