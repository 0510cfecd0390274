/*
 * Scales the whole view through scaleX and scaleY, pivoted at the pinch focus, while a
 * ScaleGestureDetector receives every touch event first and tracks the running zoom factor.
 */
package com.aldatix.libraries.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the media pager that zooms with a pinch (1x to 4x) around the fingers.
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var scale = 1f

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            // Factors multiply into the running value: at 3.5x a pinch factor of 1.2 gives 4.2,
            // which is held at 4.
            scale = (scale * d.scaleFactor).coerceIn(1f, 4f)
            pivotX = d.focusX
            pivotY = d.focusY
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Claiming ACTION_DOWN keeps the later move events coming to this view, so the detector
        // can see a second finger start a pinch.
        return detector.isInProgress || super.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
    }
}
