/*
 * Invoked with a row position, it tells the adapter to rebind that row.
 */
package com.aldatix.item.adapter

class ItemChangeListenerAlt(private val sender: ItemsAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        sender.notifyItemChanged(position)
    }
}
