/*
 * Sizes grid cells per adapter position: positions listed in the fragment's positions span all
 * Utils.columnCountGridView columns, and any other position takes one.
 */
package com.aldatix.item.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.aldatix.shared.utils.Utils

class ItemsFragmentSpanSizeLookup(private val fragment : ItemsFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position : Int) : Int{
        if (fragment.positions.contains(position)) {
            return Utils.columnCountGridView
        } else {
            return 1
        }
    }
}
