/*
 * Shows and hides a view by changing its layout height or width on each animation frame and
 * requesting layout, so neighbouring views move with it. Each function builds a one-off Animation,
 * sets its duration and starts it on the view. The expand functions also run the caller's callback
 * on every frame.
 */
package com.aldatix.managers

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

object ViewAnimations {

    fun collapseVertically(v: View) {
        val initialHeight = v.measuredHeight

        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame hides the view and puts its original height back, so the view
                // keeps its real size for later display instead of zero.
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                    v.layoutParams.height = initialHeight
                } else {
                    // The height shrinks linearly: an initialHeight of 200 at time 0.25 gives 200
                    // - 50 = 150.
                    v.layoutParams.height =
                        initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = 500
        v.startAnimation(a)
    }

    fun collapseHorizontally(v: View) {
        val width = v.measuredWidth
        Log.d("my_testtt", width.toString())

        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                    v.layoutParams.width = width
                    v.translationX = 0f
                } else {
                    // The width shrinks while translationX grows by the same amount, so the right
                    // edge stays fixed: a width of 400 at time 0.25 gives a width of 300 shifted
                    // by 100.
                    v.layoutParams.width = width - (width * interpolatedTime).toInt()
                    v.translationX = width * interpolatedTime
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = 400
        v.startAnimation(a)
    }


    fun expandVertically(v: View, applyTransform: () -> Unit) {
        // This measures the view at the parent's exact width with unbounded height to get its
        // natural height. The parent must be a View that is already laid out.
        val matchParentMeasureSpec =
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY)
        val wrapContentMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetHeight = v.measuredHeight

        // Starting at height 1 before showing the view keeps the first frame from drawing it at
        // full size.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE

        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Middle frames use a fraction of the measured height (300 at 0.5 gives 150). The
                // last frame switches to WRAP_CONTENT so later content changes still resize the
                // view.
                v.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
                applyTransform()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        a.duration = 500
        v.startAnimation(a)
    }

    fun expandHorizontally(width: Int, v: View, applyTransform: () -> Unit) {
        val matchParentMeasureSpec =
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY)
        val wrapContentMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)

        v.layoutParams.width = 1
        v.visibility = View.VISIBLE

        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The target width comes from the caller. A width of 400 at time 0.25 gives a
                // width of 100 shifted by 300, so the view grows leftward from a fixed right edge.
                v.layoutParams.width =
                    if (interpolatedTime == 1f) width else (width * interpolatedTime).toInt()

                if (interpolatedTime == 1f)
                    v.translationX = 0.0F
                else
                    v.translationX = width - (width * interpolatedTime)

                v.requestLayout()
                applyTransform()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = 400
        v.startAnimation(a)
    }
}
