/*
 * Animates a rounded-rectangle outline being drawn in or erased, then replaces it with a static
 * background drawable. animate builds the paint and two stroke paths from the view's current size,
 * so it must run after layout. It then drives setPhase from an ObjectAnimator. setPhase shifts a
 * dash effect so that each path shows only its leading part, and onDraw strokes both paths with
 * that paint.
 */
package com.aldatix.shared.views.components

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds

import com.aldatix.shared.utils.Utils

class PathDrawable(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var pathBottomToTopLeft = Path()
    var pathBottomToTopRight = Path()
    var paint = Paint()
    /**
     * Measured from pathBottomToTopLeft, which is longer than the other path by one corner arc.
     * setPhase uses it for both dash intervals, so the shorter path finishes sooner.
     */
    var length: Float = 0f

    fun animate(reverse: Boolean, duration: Long, onAnimationEnd: () -> Unit) {
        paint = Paint()
        paint.apply {
            color = ContextCompat.getColor(context, ColorIds.pathStroke)
            strokeWidth = Utils.convertDpToPixel(1f, context)
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        // Corner radius. Every arc below fits a 2-radius square in a corner, and with forceMoveTo
        // false each arc is joined to the previous point by a line.
        val radius = Utils.convertDpToPixel(10f, context)

        // From the bottom edge around the bottom-right corner, up the right side and along the top to the left
        pathBottomToTopLeft = Path()
        pathBottomToTopLeft.moveTo(width - radius, height.toFloat())
        pathBottomToTopLeft.arcTo(width - 2 * radius, height - 2 * radius, width.toFloat(), height.toFloat(), 90f, -90f, false)
        pathBottomToTopLeft.lineTo(width.toFloat(), radius)
        pathBottomToTopLeft.arcTo(width - 2 * radius, 0f, width.toFloat(), 2 * radius, 0f, -90f, false)
        pathBottomToTopLeft.lineTo(radius, 0f)
        pathBottomToTopLeft.arcTo(0f, 0f, 2 * radius, 2 * radius, -90f, -90f, false)

        // From the same start along the bottom edge, around the bottom-left corner and up the left side
        pathBottomToTopRight = Path()
        pathBottomToTopRight.moveTo(width - radius, height.toFloat())
        pathBottomToTopRight.lineTo(radius, height.toFloat())
        pathBottomToTopRight.arcTo(0f, height - 2 * radius, 2 * radius, height.toFloat(), 90f, 90f, false)
        pathBottomToTopRight.lineTo(0f, radius)
        pathBottomToTopRight.arcTo(0f, 0f, 2 * radius, 2 * radius, 180f, 90f, false)

        // Example: a 100 by 50 px view with radius 10 gives 3 arcs of about 15.7 plus 30 plus 80,
        // about 157.1. The right path is about 141.4. At phase 0.5, each path shows its first 78.5
        // px.
        length = PathMeasure(pathBottomToTopLeft, false).length

        // The property name must match setPhase, because ObjectAnimator looks up the setter by
        // name. Going forward runs 1 to 0, so the outline grows. Reverse runs 0 to 1, so it
        // shrinks.
        val pathProgressAnimator =
            ObjectAnimator.ofFloat(this, "phase", if (reverse) 0f else 1f, if (reverse) 1f else 0f)
        pathProgressAnimator.duration = duration
        pathProgressAnimator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // The caller's callback runs first. Then both paths are emptied, so onDraw strokes
                // nothing, and the matching finished drawable becomes the background.
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd.invoke()
                    if (reverse) {
                        pathBottomToTopLeft.reset()
                        pathBottomToTopRight.reset()
                        background = ContextCompat.getDrawable(context, DrawableIds.pathReverseDone)
                    } else {
                        pathBottomToTopLeft.reset()
                        pathBottomToTopRight.reset()
                        background = ContextCompat.getDrawable(context, DrawableIds.pathForwardDone)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        pathProgressAnimator.start()
    }

    /**
     * The animated "phase": the part of length left undrawn, 1 showing none of the outline and 0
     * all of it.
     */
    fun setPhase(phase: Float) {
        paint.pathEffect = DashPathEffect(floatArrayOf(length, length), phase * length)
        invalidate()
    }

    /**
     * Until animate has run, both paths are empty and only the background shows.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(pathBottomToTopLeft, paint)
        canvas.drawPath(pathBottomToTopRight, paint)
    }

    companion object
}
