package com.aldatix.shared.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.models.ListData

/**
 * Lists the names of ListData entries in a ListView, one text row each (e.g. the payment
 * printout types to choose from).
 */
class ListDataAdapter(private val context: Context?, private val items: List<ListData>) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ListData = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? AppCompatTextView ?: AppCompatTextView(context ?: parent.context).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        view.text = items[position].name
        return view
    }
}
