/*
 * Makes a linear RecyclerView's smooth scroll use a scroller that places the target item at the
 * start, and hands the scroll itself to SmoothScrollUtils.
 */
package com.aldatix.shared.extensions

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.SmoothScrollUtils

class FastSmoothScrollLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = LinearStartSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        // The target is set on the scroller, and the position is also passed to the helper along
        // with 100.
        SmoothScrollUtils.smoothScrollTo(recyclerView, smoothScroller, position, 100)
    }

    /**
     * -1 is LinearSmoothScroller's SNAP_TO_START value.
     */
    internal class LinearStartSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // Snap the target item to the start
        override fun getVerticalSnapPreference(): Int = -1
    }
}
