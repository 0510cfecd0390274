package com.belrivio.core.shared.layout

import com.belrivio.core.shared.textprotocol.event.TouchEvent

/**
 * Orders touch candidates: views containing the touch point come first (the later-added one first),
 * the others by their distance to the touch point.
 */
internal class TouchOrderComparator(private val event: TouchEvent, private val view: View) : Comparator<View> {

    override fun compare(a: View, b: View): Int {
        return compareByHit(a, b)
    }

    private fun compareByHit(a: View, b: View): Int {
        // When both views contain the point, the one with the higher index in the subview list
        // sorts first.
        return if (a.frame.contains(event.x, event.y) && b.frame.contains(event.x, event.y)) {
            -1 * view.subviews.indexOf(a).compareTo(view.subviews.indexOf(b))
        } else if (a.frame.contains(event.x, event.y)) {
            -1
        } else if (b.frame.contains(event.x, event.y)) {
            1
        } else {
            // When neither contains the point, the nearer one sorts first.
            a.frame.distanceTo(event.x, event.y).compareTo(b.frame.distanceTo(event.x, event.y))
        }
    }
}
