/*
 * Binds a list of pre-order campaign headers to RecyclerView cards, each showing the campaign
 * name, its number and a horizontal strip of item previews. onBindViewHolder first sizes and
 * spaces the card for one of two layout modes, then hands the header to HeaderViewHolder.bind,
 * which re-reads the header from the shared Realm, filters its lines by unit-of-measure rules and
 * feeds the matching items to an OverlapItemAdapter. A tap on the card, or a tap that ends on the
 * inner item strip without a drag, reports the header number through the constructor's callback.
 */
package com.aldatix.preordercampaigns.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.TranslatableTextView

import io.realm.Realm
import io.realm.RealmList

/**
 * layoutMode picks the card geometry: 0x01 gives fixed-width cards with per-position margins, 0x02
 * gives cards stretched across the parent with equal side margins, and any other value leaves the
 * inflated layout params as they are.
 */
class PreOrderCampaignHeaderAdapter(
    private val context: Activity,
    private val realm: Realm,
    private val headerList: ArrayList<PreOrderCampaignHeader>,
    private val layoutMode: Int,
    private val onHeaderCardClickListener: (preOrderCampaignHeaderNo: String) -> Unit
) : RecyclerView.Adapter<PreOrderCampaignHeaderAdapter.HeaderViewHolder>() {
    override fun getItemCount() = headerList.size

    /**
     * Layout params are replaced before bind runs, and bind then edits that same params object, so
     * the margins set here survive while bind forces the height or width to MATCH_PARENT.
     */
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        if(layoutMode == 0x01){
            val displayMetrics = DisplayMetrics()
            this.context.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val maxWidthDp = 414f
            val minPaddingDp = 32
            // Card width is 414dp capped so that at least 32dp of the screen stays free; for
            // example a 720px-wide screen at density 2 gives min(828, 720 - 64) = 656px, while a
            // 1200px-wide screen keeps 828px.
            val cardMaxWidth =
                Utils.convertDpToPixel(maxWidthDp, this.context).toInt().coerceAtMost(
                    (displayMetrics.widthPixels -
                            Utils.convertDpToPixel(
                                minPaddingDp.toFloat(),
                                this.context
                            ).toInt())
                )
            // The height is taken from the current params, which after an earlier bind in this
            // mode is already MATCH_PARENT.
            val layoutParams = LinearLayout.LayoutParams(cardMaxWidth, holder.headerContainer.layoutParams.height).apply {
                // Only the first card gets a 16dp start margin, so neighbouring cards are
                // separated by the end margins alone.
                val startMargin = if (position == 0) Utils.convertDpToPixel(16.0f, this@PreOrderCampaignHeaderAdapter.context).toInt() else 0
                // The last card ends with 16dp and every other card with 8dp; in a one-item list
                // position 0 is also the last, so it gets 16dp on both sides.
                val endMargin = if (position == itemCount - 1 ) Utils.convertDpToPixel(16.0f, this@PreOrderCampaignHeaderAdapter.context).toInt() else if (position != 0 ) Utils.convertDpToPixel(8.0f, this@PreOrderCampaignHeaderAdapter.context).toInt() else Utils.convertDpToPixel(8.0f, this@PreOrderCampaignHeaderAdapter.context).toInt()
                setMargins(startMargin, Utils.convertDpToPixel(16.0f, this@PreOrderCampaignHeaderAdapter.context).toInt(), endMargin, 0)
            }
            holder.headerContainer.layoutParams = layoutParams
        }
        // The stretched mode keeps the existing width and height and only sets 16dp margins at
        // start, top and end, with no bottom margin.
        if(layoutMode == 0x02){
            val layoutParams = LinearLayout.LayoutParams(holder.headerContainer.layoutParams.width, holder.headerContainer.layoutParams.height).apply {
                val startMargin = Utils.convertDpToPixel(16.0f, this@PreOrderCampaignHeaderAdapter.context).toInt()
                val topMargin = Utils.convertDpToPixel(16.0f, this@PreOrderCampaignHeaderAdapter.context).toInt()
                val endMargin = Utils.convertDpToPixel(16.0f, this@PreOrderCampaignHeaderAdapter.context).toInt()
                val bottomMargin = Utils.convertDpToPixel(0.0f, this@PreOrderCampaignHeaderAdapter.context).toInt()
                setMargins(startMargin, topMargin, endMargin, bottomMargin)
            }
            holder.headerContainer.layoutParams = layoutParams
        }
        val preOrderCampaignHeader: PreOrderCampaignHeader = headerList[position]
        holder.bind(preOrderCampaignHeader)
        // Both this listener and the inner strip's click listener pass the same header number to
        // the callback.
        holder.headerContainer.setOnClickListener { onCardClicked(preOrderCampaignHeader, it) }
        // ACTION_UP is turned into performClick, unless the list was being dragged, so the click
        // listener below fires when the lines list is tapped. Every event returns false, so the
        // RecyclerView still handles them itself.
        holder.linesRecycler.setOnTouchListener { view: View, event: MotionEvent -> onCardTouched(view, event) }
        holder.linesRecycler.setOnClickListener { onActionClicked(preOrderCampaignHeader, it) }
    }

    private fun onCardClicked(header: PreOrderCampaignHeader, view: View){
        // The header number is asserted non-null, so a header without a number throws when its
        // card is tapped.
        onHeaderCardClickListener(header.no!!)
    }

    private fun onCardTouched(view: View, event: android.view.MotionEvent): Boolean = when (event.action) {
        android.view.MotionEvent.ACTION_UP -> {
            if ((view as RecyclerView).scrollState != RecyclerView.SCROLL_STATE_DRAGGING) view.performClick()
            false
        }
        else -> false
    }
    private fun onActionClicked(header: PreOrderCampaignHeader, view: View){
        onHeaderCardClickListener(header.no!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HeaderViewHolder(
        LayoutInflater.from(parent.context).inflate(
            LayoutIds.pre_order_campaign_header_item,
            parent, false)
    )

    /**
     * The container and the inner strip are looked up once per holder because onBindViewHolder
     * sets listeners and layout params on them; the remaining views are looked up in bind on every
     * call.
     */
    inner class HeaderViewHolder(private val headerView: View) : RecyclerView.ViewHolder(headerView){
        val headerContainer: LinearLayout = headerView.findViewById(ViewIds.header_container)
        val linesRecycler: RecyclerView = headerView.findViewById(ViewIds.header_lines)

        fun bind(preOrderCampaignHeader: PreOrderCampaignHeader) {
            val headerTitle: AppCompatTextView = itemView.findViewById(ViewIds.header_title)
            val headerNo: AppCompatTextView = itemView.findViewById(ViewIds.header_no)
            val headerLines: RecyclerView = itemView.findViewById(ViewIds.header_lines)
            val headerMoreRemaining: AppCompatTextView = itemView.findViewById(ViewIds.header_more_remaining)
            val translatedTextMore: TranslatableTextView = itemView.findViewById(ViewIds.translated_text_more)


            // The params are null-checked, but in practice they are the object set in
            // onBindViewHolder whenever layoutMode is 0x01 or 0x02.
            val cardLayoutParams = headerContainer.layoutParams
            if(layoutMode == 0x01){
                cardLayoutParams?.height = LinearLayout.LayoutParams.MATCH_PARENT
            }
            if(layoutMode == 0x02){
                cardLayoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
            headerContainer.layoutParams = cardLayoutParams

            headerTitle.text = preOrderCampaignHeader.name
            headerNo.text = "#${preOrderCampaignHeader.no}"

            // The lines are read from the header found in Realm by its number, not from the passed
            // object; if no header matches, the strip is empty and the counter stays hidden.
            val headerRealmObject: PreOrderCampaignHeader? = realm.where(PreOrderCampaignHeader::class.java).equalTo("no", preOrderCampaignHeader.no!!).findFirst()
            val filteredLines: ArrayList<PreOrderCampaignLine> = ArrayList<PreOrderCampaignLine>()
            // Keep lines whose unit of measure is one of the item's units and may be sold
            headerRealmObject?.preOrderCampaignLines?.forEach { line ->
                val item: Item? = Item.getItemsQuery(realm, false)
                    ?.equalTo("id", line.itemId)?.and()
                    ?.findFirst()
                if (item != null) {
                    // A line is kept when its unit code equals one of the item's unit codes
                    // (case-sensitive) and two checks pass: selling the base unit is allowed by
                    // the app setting, or the line is not in the base unit, or the sales unit is
                    // the base unit; and the base unit is not sales-blocked, or the same two
                    // escapes apply. For example, with base PCS, sales unit BOX, the setting false
                    // and PCS not blocked, a PCS line is dropped and a BOX line is kept.
                    item.itemUnitOfMeasures!!.forEach { uom ->
                        if(line.unitOfMeasureCode.equals(uom.code, ignoreCase = false)
                            && (
                                    (
                                            Utils.getAppSetting()?.baseUnitOfMeasureSalesAllowed!!
                                    ) ||
                                                    (
                                                            item.objBaseUnitOfMeasure?.code != line.unitOfMeasureCode
                                                    ) ||
                                                    (
                                                            item.objSalesunitOfMeasure?.code == item.objBaseUnitOfMeasure?.code
                                                    )
                                        ) && (
                                    (
                                            item.objBaseUnitOfMeasure?.salesBlocked == null
                                    ) ||
                                                    (
                                                            item.objBaseUnitOfMeasure?.salesBlocked == false
                                                    ) ||
                                                    (
                                                            item.objBaseUnitOfMeasure?.code != line.unitOfMeasureCode
                                                    ) ||
                                                    (
                                                            item.objSalesunitOfMeasure?.code == item.objBaseUnitOfMeasure?.code
                                                    )
                                        )
                        ){
                            filteredLines.add(line)
                        }
                    }
                }
            }
            // Items are looked up again per kept line, so an item appears once for each of its
            // kept lines and lines whose item is not found are skipped.
            val filteredItems: RealmList<Item> = RealmList<Item>()
            filteredLines.forEach { line ->
                val item: Item? = Item.getItemsQuery(realm, false)
                    ?.and()
                    ?.equalTo("id", line.itemId)
                    ?.findFirst()
                item?.let { filteredItems.add(it) }
            }

            // Only the first five items are previewed; the count of the rest is shown separately
            // below.
            val overlapAdapter = OverlapItemAdapter(
                filteredItems.take(5)
            )

            headerLines.layoutManager = LinearLayoutManager(this@PreOrderCampaignHeaderAdapter.context, LinearLayoutManager.HORIZONTAL, false)
            headerLines.adapter = overlapAdapter

            // With eight items, five are previewed and the counter reads "+ 3"; with five or fewer
            // the counter and its label are hidden, which also clears them when a recycled holder
            // is reused.
            if(filteredItems.size > 5){
                headerMoreRemaining.text = "+ ${filteredItems.size - 5}"
                headerMoreRemaining.visibility = View.VISIBLE
                translatedTextMore.visibility = View.VISIBLE
            }else{
                headerMoreRemaining.visibility = View.GONE
                translatedTextMore.visibility = View.GONE
            }
        }

    }

}
