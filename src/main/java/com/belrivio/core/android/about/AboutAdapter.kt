/*
 * Backs a list view of component entries, showing each one's name, full version and build time in
 * an inflated row. The adapter keeps its own linked list of entries, filled by the constructor and
 * replaced wholesale by setComponents, and each change calls notifyDataSetChanged so the list
 * redraws. getView reuses row views by keeping their text views in a holder stored in the view's
 * tag.
 */
package com.belrivio.core.android.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belrivio.core.shared.platform.BuildInfo.ComponentInfo
import com.soywiz.klock.jvm.toDate
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import java.text.DateFormat
import java.util.LinkedList

class AboutAdapter(context: Context, aboutInfoData: List<ComponentInfo>) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val components: MutableList<ComponentInfo> = LinkedList()

    init {
        components.addAll(aboutInfoData)
        notifyDataSetChanged()
    }

    /**
     * Clears before adding, so the new list replaces the old one instead of being appended to it;
     * an empty list leaves zero rows.
     */
    fun setComponents(components: List<ComponentInfo>) {
        this.components.clear()
        this.components.addAll(components)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return components.size
    }

    override fun getItem(position: Int): Any {
        return components[position]
    }

    /**
     * The row position serves as the id, so ids shift whenever the entries are replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: AboutViewHolder
        // With nothing to reuse, a row is inflated and its text views are cached in the tag;
        // otherwise the tag already holds that row's holder.
        if (convertView == null) {
            view = inflater.inflate(LayoutResources.itemAbout, null)
            holder = AboutViewHolder()
            holder.name = view.findViewById<View>(IdResources.componentName) as TextView
            holder.version = view.findViewById<View>(IdResources.componentVersion) as TextView
            holder.buildTime = view.findViewById<View>(IdResources.componentBuildTime) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as AboutViewHolder
        }
        val component = components[position]
        holder.name?.text = component.name
        holder.version?.text = component.fullVersion
        // A null build time shows as an empty string; otherwise it is converted to a Date and
        // formatted in the default locale's date-time style.
        holder.buildTime?.text = component.buildTime?.let {
            DateFormat.getDateTimeInstance().format(it.toDate())
        } ?: run { "" }
        return view
    }

    class AboutViewHolder {
        var name: TextView? = null
        var version: TextView? = null
        var buildTime: TextView? = null
    }
}
