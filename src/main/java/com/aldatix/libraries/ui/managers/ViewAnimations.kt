/*
 * Slides a view vertically in or out while fading it over 200 ms, or hides it at once; slides on
 * the top side stop 24 pixels below the view's laid-out position.
 */
package com.aldatix.libraries.ui.managers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

abstract class ViewAnimations {
    companion object {

        fun hideImmediately(view: View) {
            view.visibility = View.GONE
            // Parks the view one height below, where a bottom slideOut ends.
            view.translationY = view.height.toFloat()
            view.alpha = 0f
        }

        fun slideIn(view: View, slideFromTop: Boolean) {
            view.visibility = View.VISIBLE
            view.alpha = 0f

            if (slideFromTop) {
                view.translationY = -view.height.toFloat()
            } else {
                view.translationY = view.height.toFloat()
            }

            // For a 100 px view sliding from the top, translationY runs from -100 to 24; from the
            // bottom, from 100 to 0.
            view
                .animate()
                .setDuration(200)
                .translationY(if (slideFromTop) 24f else 0f)
                .setListener(object : AnimatorListenerAdapter() {})
                .alpha(1.0f)
                .start()
        }

        fun slideOut(view: View, slideToTop: Boolean) {
            view.visibility = View.VISIBLE
            view.alpha = 1f
            view.translationY = if (slideToTop) 24f else 0f

            view
                .animate()
                .setDuration(200)
                .translationY(if (slideToTop) -view.height.toFloat() else view.height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    // GONE is set only after the fade finishes, so the view stays visible while it
                    // moves out.
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                        super.onAnimationEnd(animation)
                    }
                })
                .alpha(0f)
                .start()
        }
    }
}
