/*
 * Adapts an in-memory list of Customer objects for an AdapterView such as a ListView. setData
 * replaces the whole list and triggers a redraw, while getCount, getItem and getItemId read that
 * list by position. getView inflates the customerRow layout once for each new row and looks up its
 * child views into a ViewHolder kept in the row's tag. On recycled rows it reads the holder back
 * from the tag instead of searching again.
 */
package com.aldatix.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldatix.models.Customer
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

class CustomersAdapter(context: Context?) : BaseAdapter() {
    interface Delegate
    private val layoutInflater: LayoutInflater
    /**
     * The adapter's own copy of the customers. setData empties and refills it rather than keeping
     * the caller's list, so later changes to that list do not show up here.
     */
    private val data = ArrayList<Customer>()
    var delegate: Delegate? = null

    init {
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Customer {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so the same customer gets a different id after setData reorders
        // or shortens the list.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ViewHolder
        // convertView is null when the list has no recycled row to offer, so a fresh row is
        // inflated and its views are cached once.
        if (view == null) {
            holder = ViewHolder()
            view = layoutInflater.inflate(LayoutIds.customerRow, null)
            holder.setPrimaryText(view.findViewById(ViewIds.primaryText))
            holder.setSecondaryText(view.findViewById(ViewIds.secondaryText))
            holder.setQtyText(view.findViewById(ViewIds.qtyText))
            holder.setTotalText(view.findViewById(ViewIds.totalText))
            holder.setQtyText2(view.findViewById(ViewIds.qtyText2))
            holder.setTotalText2(view.findViewById(ViewIds.totalText2))
            holder.setStatusText(view.findViewById(ViewIds.statusText))
            holder.setNoteText(view.findViewById(ViewIds.noteText))
            holder.setDivider(view.findViewById(ViewIds.divider))
            holder.setIcon(view.findViewById(ViewIds.icon))
            holder.setRowLayout(view.findViewById(ViewIds.rowLayout))
            // Storing the holder in the tag lets later calls that receive this view as convertView
            // skip the findViewById lookups.
            view.tag = holder
        } else {
            // A recycled row carries the holder that was stored when it was first inflated.
            holder = view.tag as ViewHolder
        }
        getItem(position)
        // The row is never bound to its customer; every call ends in a NullPointerException.
        throw NullPointerException()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Customer>?) {
        this.data.clear()
        this.data.addAll(data!!)
        notifyDataSetChanged()
    }

    /**
     * Caches a row's child views so that binding does not repeat findViewById. Because it is an
     * inner class, each holder also keeps a reference to its adapter.
     */
    private inner class ViewHolder {
        private var primaryText: TextView? = null
        private var secondaryText: TextView? = null
        private var qtyText: TextView? = null
        private var totalText: TextView? = null
        private var qtyText2: TextView? = null
        private var totalText2: TextView? = null
        private var statusText: TextView? = null
        private var noteText: TextView? = null
        private var icon: ImageView? = null
        private var rowLayout: RelativeLayout? = null
        private var divider: View? = null
        fun setPrimaryText(primaryText: TextView?) {
            this.primaryText = primaryText
        }

        fun setSecondaryText(secondaryText: TextView?) {
            this.secondaryText = secondaryText
        }

        fun setQtyText(qtyText: TextView?) {
            this.qtyText = qtyText
        }

        fun setTotalText(totalText: TextView?) {
            this.totalText = totalText
        }

        fun setQtyText2(qtyText2: TextView?) {
            this.qtyText2 = qtyText2
        }

        fun setTotalText2(totalText2: TextView?) {
            this.totalText2 = totalText2
        }

        fun setStatusText(statusText: TextView?) {
            this.statusText = statusText
        }

        fun setDivider(divider: View?) {
            this.divider = divider
        }

        fun setIcon(icon: ImageView?) {
            this.icon = icon
        }

        fun setNoteText(noteText: TextView?) {
            this.noteText = noteText
        }

        fun setRowLayout(rowLayout: RelativeLayout?) {
            this.rowLayout = rowLayout
        }
    }
}
