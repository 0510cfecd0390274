/*
 * Shows the basket's sales lines in a RecyclerView in ascending lineNo order. The lines are read
 * fresh from BasketManager.salesLines on every count, type and bind call. Lines with parentLineNo
 * 0 use the sales-line layout and get tap handlers, while other lines use the deposit layout and
 * get none. Each bind looks up the matching pre-order campaign line in the given Realm and hands
 * it to LineViewHolder. Taps go to the optional delegate only while the line's Realm object is
 * still valid.
 */
package com.aldatix.basket

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.managers.BasketManager
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.shared.viewHolder.LineViewHolder
import io.realm.Realm

class SalesLinesAdapter(context: Activity, realm: Realm) :
    RecyclerView.Adapter<LineViewHolder>() {

    /**
     * Receives the row taps; while it is null, taps are ignored.
     */
    var delegate: SalesLineListener? = null
    val context = context
    val realm = realm

    override fun getItemCount(): Int {
        return getSalesLines().size
    }

    /**
     * A line with parentLineNo 0 gets the Line code, and a line whose parentLineNo points at
     * another line gets the Deposit code; onCreateViewHolder uses this code to pick the layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getSalesLines()[position].parentLineNo == 0) {
            LineViewHolder.LineType.Line.code
        } else {
            LineViewHolder.LineType.Deposit.code
        }
    }

    /**
     * Positions follow the same lineNo sort as the rows shown; this throws if that line's id is
     * null.
     */
    fun getSalesLineId(position: Int): String {
        return getSalesLines()[position].id!!
    }

    override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
        val salesLine = getSalesLines()[position]
        // Matches on both line number and header number; findFirst gives null when the line has no
        // campaign, and that null is passed on to bind.
        val campaign = realm.where(PreOrderCampaignLine::class.java)
            .equalTo("lineNo", salesLine.preOrderCampaignLineNo).and()
            .equalTo("headerNo", salesLine.preOrderCampaignNo)
            .findFirst()

        holder.bind(salesLine, context, campaign, holder.itemViewType, realm)

        // Only top-level lines get click handlers, so deposit rows are display only.
        if (holder.itemViewType == LineViewHolder.LineType.Line.code) {
            holder.removeItemButton?.setOnClickListener {
                // Clears its own listener on the first tap, so repeated taps before the next bind
                // cannot ask for the delete twice.
                holder.removeItemButton.setOnClickListener(null)

                // The line may have been deleted from Realm since it was bound, so it is checked
                // before being handed on.
                if (salesLine.isValid) {
                    delegate?.onDeletePressed(salesLine)
                }
            }

            holder.itemClickArea?.setOnClickListener {
                if (salesLine.isValid) {
                    delegate?.onItemPressed(salesLine)
                }
            }

            holder.lineDetailLayout?.setOnClickListener {
                if (salesLine.isValid) {
                    delegate?.onLinePressed(salesLine)
                }
            }
            // Tapping the campaign info opens the line the same way as tapping the detail area.
            holder.layoutCampaignInfo.setOnClickListener {
                if (salesLine.isValid) {
                    delegate?.onLinePressed(salesLine)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder {
       return if(viewType == LineViewHolder.LineType.Line.code){
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.salesLineItem,
                parent,
                false
            )
            LineViewHolder(view)
        } else{
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.depositLineItem,
                parent,
                false
            )
            LineViewHolder(view)
        }
    }

    /**
     * Builds a newly sorted list on each call, so every adapter callback pays for a sort of the
     * whole basket.
     */
    private fun getSalesLines(): List<SalesLine> {
        return BasketManager.salesLines.sortedBy { it.lineNo }
    }

    interface SalesLineListener {
        fun onItemPressed(salesLine: SalesLine)
        fun onLinePressed(salesLine: SalesLine)
        fun onDeletePressed(salesLine: SalesLine)
    }
}
