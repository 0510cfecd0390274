/*
 * A function object of type (Int) -> Unit that redraws the adapter row at the given position.
 */
package com.aldatix.item.adapter

class ItemChangeListener(private val sender: ItemsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        sender.notifyItemChanged(position)
    }
}
