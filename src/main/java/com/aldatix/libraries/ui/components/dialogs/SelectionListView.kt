/*
 * Shows a list of SelectionItem rows as a vertical stack of EdfSingleLineLayout views and reports
 * which row is tapped. loadData stores the items and calls reloadList, which rebuilds every row
 * from scratch. A tap records the item, then calls the completion passed to loadData, then the
 * listItemSelectListener. In the layout editor the view fills itself with four preview rows.
 */
package com.aldatix.libraries.ui.components.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout
import app.ui.setImageViewTint
import app.ui2.SelectionItem

class SelectionListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The single vertical container for the rows, added as the only child of this FrameLayout
     * during construction.
     */
    private val linearLayout: LinearLayout = LinearLayout(context).also {
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        it.orientation = LinearLayout.VERTICAL
        addView(it)
    }
    private var selectionItems: List<SelectionItem>? = null
    private var selectedItem: SelectionItem? = null
    /**
     * Row views in the same order as selectionItems, cleared and refilled on each reload.
     */
    private val listItemViews = ArrayList<EdfSingleLineLayout>()

    var listItemSelectListener: ItemSelectListener? = null

    init {
        // Preview data appears only in the layout editor; at runtime the list stays empty until
        // loadData is called.
        if (isInEditMode) {
            val previewArrayList = arrayListOf(
                PreviewSelectionItem("Selection Line 1", "Subtitle", "Overline", ""),
                PreviewSelectionItem("Selection Line  2", "Subtitle", "Overline", ""),
                PreviewSelectionItem("Selection Line  3", "Subtitle", "Overline", ""),
                PreviewSelectionItem("Selection Line  4", "Subtitle", "Overline", "")
            )
            loadData(previewArrayList, hideSelectionArrow = false, completion = {})
        }
    }


    /**
     * A minimal SelectionItem for the editor preview. The second argument fills selectionCode, and
     * the rows do not show subtitle or overline.
     */
    private class PreviewSelectionItem(
        override val selectionName: String,
        override val selectionCode: String,
        private val subtitle: String?,
        private val overline: String?,
        override val contentColor: Int? = null
    ) : SelectionItem


    interface ItemSelectListener {
        fun onItemSelected(item: SelectionItem)
    }

    private fun reloadList(hideSelectionArrow: Boolean, completion: (item: SelectionItem) -> Unit) {
        // Clearing both the row list and the container first keeps repeated loadData calls from
        // duplicating rows.
        listItemViews.clear()
        linearLayout.removeAllViews()

        // A null or empty list leaves the view empty.
        if (selectionItems != null && selectionItems!!.isNotEmpty()) {
            for ((pos, item) in selectionItems!!.withIndex()) {
                val listItemSingleLine = EdfSingleLineLayout(context).also {
                    // Each row's id equals its index; for example, three items give ids 0, 1 and
                    // 2.
                    it.id = pos
                    it.title = item.selectionName


                    // A null contentColor keeps the row's default title and arrow colors.
                    val contentColor = item.contentColor
                    if (contentColor != null) {
                        it.tvTitle.setTextColor(contentColor)
                    }
                    if (contentColor != null) {
                        it.imgRight.setImageViewTint(contentColor)
                    }

                    // Each row shows only its title and, unless hideSelectionArrow is set, the
                    // right arrow.
                    it.imgLeft.visibility = View.GONE
                    it.tvSubtitle.visibility = View.GONE
                    it.switch.visibility = View.GONE
                    if (hideSelectionArrow) {
                        it.imgRight.visibility = View.GONE
                    }
                }


                linearLayout.addView(listItemSingleLine)
                listItemViews.add(listItemSingleLine)
                // Order on tap: set selectedItem, then call completion, then notify the listener.
                listItemSingleLine.setOnClickListener{
                    selectedItem = item
                    completion(item)
                    listItemSelectListener?.onItemSelected(item)
                }
            }
        }
    }

    /**
     * Replaces the current items and rebuilds all rows; each row's click listener keeps this
     * completion until the next load.
     */
    fun loadData(selectionItems: List<SelectionItem>?,
                 hideSelectionArrow: Boolean,
                 completion: (item: SelectionItem) -> Unit) {
        this.selectionItems = selectionItems
        selectedItem = selectedItem
        reloadList(hideSelectionArrow, completion)
    }


}
