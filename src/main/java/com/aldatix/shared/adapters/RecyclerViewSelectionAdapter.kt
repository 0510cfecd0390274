/*
 * Shows a single-choice list in which each SectionData entry becomes a row with an overline and a
 * title, and a check icon marks the row equal to selectedRowData. Tapping a row stores its data as
 * the new selection and redraws the whole list so the icon moves. Positions index listSections
 * directly, and every row uses the same layout.
 */
package com.aldatix.shared.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

/**
 * selectedRowData may be null, in which case no row shows the icon until one is tapped.
 */
class RecyclerViewSelectionAdapter(
    private val listSections: List<RecyclerViewSelectionAdapter.SectionItem>,
    private var selectedRowData : SectionData?
)
    : RecyclerView.Adapter<RecyclerViewSelectionAdapter.RowViewHolder>()
{

    private var viewTypeItem = 0
    private val viewTypeHeader = 1

    class RowViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView)
    {
        // We get the views from the row
        private val headerText: TextView = itemView.findViewById(ViewIds.headerText)
        private val container: LinearLayout = itemView.findViewById(ViewIds.rowContainer)
        private val overLineText: AppCompatTextView = itemView.findViewById(ViewIds.overLineText)
        private val titleText: AppCompatTextView = itemView.findViewById(ViewIds.titleText)
        private val iconView: AppCompatImageView = itemView.findViewById(ViewIds.selectedIcon)

        fun getIconView(): AppCompatImageView {
            return iconView
        }

        /**
         * The row layout holds both a header text and a row container; bind hides the header and
         * shows the container each time, since a recycled view may be reused.
         */
        fun bind(data: SectionData) {
            headerText.visibility = View.GONE
            container.visibility = View.VISIBLE
            this.overLineText.text = data.overLine
            this.titleText.text = data.title
        }
    }

    override fun getItemViewType(position: Int): Int {
        this.listSections[position]
        return viewTypeItem
    }

    override fun getItemCount(): Int {
        // Only data rows are counted
        return if(this.listSections.isEmpty()) 0 else this.listSections.count { it is SectionData }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.recyclerViewSelectionRow, parent, false)
        return RowViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RowViewHolder, position: Int) {

        val sectionData = this.listSections[position]

        // Check if header
        if(this.getItemViewType(position) == viewTypeHeader) {
            // Header rows are not supported
            throw NullPointerException()
        }

        // Is not header
        val safeData = sectionData as SectionData

        // Transfer the data to the view-holder
        viewHolder.bind(safeData)

        // Compared with equals, so an entry equal to the selection by value shows the icon, not
        // only the same instance.
        if(this.selectedRowData == sectionData) {
            viewHolder.getIconView().visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so the row text does not shift when the selection
            // moves.
            viewHolder.getIconView().visibility = View.INVISIBLE
        }

        // Add selection change lambda
        viewHolder.itemView.setOnClickListener {
            // notifyDataSetChanged rebinds every row, which clears the icon on the previously
            // selected row; the new selection is held only in this adapter.
            this.selectedRowData = safeData
            this.notifyDataSetChanged()
        }
    }


    /**
     * Marker type for list entries; only entries that also implement SectionData can be bound as
     * rows.
     */
    interface SectionItem {
    }

    interface SectionData : SectionItem
    {
        val overLine: String
        val title: String
    }
}
