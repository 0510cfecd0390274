/*
 * Makes a horizontal RecyclerView come to rest with the child whose left edge is nearest the
 * padded start aligned to it. findSnapView picks that child, and calculateDistanceToFinalSnap
 * returns the x offset that aligns it.
 */
package snap

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal section list (Today screen) so that the nearest card starts at the list's
 * left edge after a fling or scroll.
 */
class SectionSnapHelper(private val context: Context) : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            // With card start 120 and padding 16 this gives dx 104; the y entry stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Vertical and empty lists get no snap target.
        if (!layoutManager.canScrollHorizontally() || layoutManager.childCount == 0) return null
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        var closest: View? = null
        var best = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // Absolute distance, so a card starting 30 px before the edge beats one starting 50 px
            // after it.
            val distance = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            if (distance < best) { best = distance; closest = child }
        }
        return closest
    }
}
