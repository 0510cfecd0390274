/*
 * Defines the node of an inflated layout tree, with links to its children and optional parent,
 * plus default searches over a node and its descendants.
 */
package com.belrivio.core.shared.layout.inflater

interface InflatableView {
    val subviews: List<InflatableView>
    val superview: InflatableView?

    fun findView(predicate: (InflatableView) -> Boolean): InflatableView? {
        val resultList: MutableList<InflatableView> = mutableListOf()
        val searched: MutableSet<InflatableView> = mutableSetOf()
        resultList.add(this)
        while (resultList.size > 0) {
            val view = resultList.removeFirst()
            searched.add(view)
            if (predicate(view)) return view
            // Inserting children at the front makes the search depth-first pre-order, and nodes
            // already visited are not queued again.
            resultList.addAll(0, view.subviews.filterNot { searched.contains(it) })
        }
        return null
    }

    fun findViewByName(name: String): com.belrivio.core.shared.layout.View? =
        findView { (it as? com.belrivio.core.shared.layout.View)?.name == name } as? com.belrivio.core.shared.layout.View
}
