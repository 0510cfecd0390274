/*
 * Sorts main visuals first by comparing the isMain flags in swapped order.
 */
package com.aldatix.item.fragment

import com.aldatix.models.Visual

class MainVisualFirstComparator : Comparator<Visual> {
    override fun compare(o1: Visual, o2: Visual): Int = compareValues(o2.isMain, o1.isMain)
}
