/*
 * Renders the selectable unit-of-measure rows on an item screen. For each unit, bind resolves a
 * price, marks whether the basket already holds that unit and shows a discount badge. It also
 * fills a container with minimum-quantity and deposit hints, then styles the row by comparing the
 * unit's code with selectedUnitOfMeasureCode. A tap sets animateSelection and passes the unit, the
 * campaign line at the same index and the position to selectListener. The adapter never changes
 * selectedUnitOfMeasureCode or refreshes itself after a tap, so the caller must do both. When
 * preOrderCampaignLines is given, it is indexed in parallel with unitOfMeasures.
 */
package com.aldatix.item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.id as ViewIds
import app.ui.dpToPx
import app.ui.setTextViewBackgroundTint
import app.ui.util.PriceFormatter
import app.ui.view.TitleIconView
import com.aldatix.EdafApplication
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.ViewAnimations
import com.aldatix.models.DepositReference
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import kotlin.math.roundToInt
import pricing.PriceResolver

class UnitOfMeasureAdapter(
    val realm: Realm,
    val context: Context,
    selectedUnitOfMeasureCode: String,
    private val item: Item,
    private val unitOfMeasures: ArrayList<UnitOfMeasure>,
    private val preOrderCampaignLines: ArrayList<PreOrderCampaignLine>?,
    private val useAnimation: Boolean,
    private val selectListener: (UnitOfMeasure, PreOrderCampaignLine?, position: Int) -> Unit
) :
    RecyclerView.Adapter<UnitOfMeasureAdapter.UnitOfMeasureViewHolder>() {

    /**
     * The row whose unit code equals this value is drawn as selected. The caller updates it, then
     * rebinds.
     */
    var selectedUnitOfMeasureCode = selectedUnitOfMeasureCode
    /**
     * Updated both on tap and whenever the selected row is bound, so it follows the last-bound
     * selected row.
     */
    var selectedPosition: Int = 0
    private var showDarkRipple = true

    /** Rows show a dark touch ripple; the detail screen turns it off once the item goes to the basket. */
    fun setShowDarkRipple(show: Boolean) {
        showDarkRipple = show
        // Rebinds every row so that each container's foreground is rebuilt with the new setting.
        notifyDataSetChanged()
    }
    /**
     * Starts false, so the first display shows or hides hints without animation. The first tap
     * sets it true and nothing here resets it, so later binds animate whenever useAnimation is on.
     */
    var animateSelection: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitOfMeasureViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemUnitOfMeasure, parent, false)
        return UnitOfMeasureViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UnitOfMeasureViewHolder, position: Int) {
        val unitOfMeasure = unitOfMeasures[position]
        // Uses the same position as the unit. A campaign list shorter than the unit list throws
        // here.
        val campaingLine = preOrderCampaignLines?.get(position)
        holder.bind(unitOfMeasure, campaingLine, position)
        // The listener is set again on every bind and uses the position captured at that bind.
        holder.container.setOnClickListener {
            animateSelection = true
            // The listener runs before selectedPosition is updated, so during the callback
            // selectedPosition still holds the previous value.
            selectListener.invoke(unitOfMeasures[position], preOrderCampaignLines?.get(position), position)
            selectedPosition = position
        }

        // Only the first row gets a 12dp top margin. Other rows are set back to 0 because recycled
        // views keep whatever margins they had before.
        run {
            val layoutParams = holder.layout.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                if (position == 0) Utils.convertDpToPixel(12f, context).toInt() else 0,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }
    }


    override fun getItemCount(): Int {
        return unitOfMeasures.size
    }

    inner class UnitOfMeasureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        private val nameText = itemView.findViewById<AppCompatTextView>(ViewIds.nameText)
        private val measureText = itemView.findViewById<AppCompatTextView>(ViewIds.measureText)
        private val basketIcon = itemView.findViewById<AppCompatImageView>(ViewIds.basketIcon)
        private val discountText = itemView.findViewById<AppCompatTextView>(ViewIds.discountText)
        private val priceText = itemView.findViewById<AppCompatTextView>(ViewIds.priceText)
        private val minimumQuantityLabel = itemView.findViewById<AppCompatTextView>(ViewIds.minimumQuantityLabel)
        val container: LinearLayout = itemView.findViewById(ViewIds.container)
        val layout: RelativeLayout = itemView.findViewById(ViewIds.layout)
        private val promotionsContainer = itemView.findViewById<LinearLayout>(ViewIds.promotionsContainer)
        private val unitIcon = itemView.findViewById<AppCompatImageView>(ViewIds.unitIcon)
        /**
         * Holds the unit the hint container was last filled for. It is compared by identity, so a
         * different object for the same unit also clears and rebuilds the hints.
         */
        private var builtForUnit: UnitOfMeasure? = null

        fun bind(unitOfMeasure: UnitOfMeasure, campaingLine: PreOrderCampaignLine?, position: Int) {
            // A campaign row passes its header number to the resolver. With no resolved price,
            // bind throws.
            var listPrice = PriceResolver.getInstance().getListPrice(item, unitOfMeasure, null, campaingLine?.headerNo)!!
            // Customize the view based on the UnitOfMeasure properties
            nameText.text = unitOfMeasure.presentationName
            var measureTextValue = item.getMeasureTextForWithoutBaseUnit(unitOfMeasure).uppercase(EdafApplication.currentLocale)
            // Units without a measure text hide the label, so the row does not show an empty
            // badge.
            if (measureTextValue.isEmpty()) {
                measureText.visibility = View.GONE
            } else {
                measureText.visibility = View.VISIBLE
                measureText.text = measureTextValue
            }

            var quantity = 0.0
            if(campaingLine != null) {
                quantity = BasketManager.getBasketQuantityOfItem(item, unitOfMeasure, campaingLine.headerNo!!, campaingLine.lineNo, -1.0)
            } else {
                quantity = BasketManager.getBasketQuantityOfItem(item, unitOfMeasure, "", 0, -1.0)
            }
            if (quantity > 0) {
                basketIcon.visibility = View.VISIBLE
            } else {
                basketIcon.visibility = View.GONE
            }

            // Campaign rows show the campaign line's own price instead of the resolved list price.
            if (campaingLine == null) {
                priceText.text = PriceFormatter.formatPriceForMeasure(listPrice.price, unitOfMeasure)
            } else {
                priceText.text = PriceFormatter.formatPriceForMeasure(campaingLine.price, unitOfMeasure)
            }

            // The badge is hidden first so a recycled row never keeps an old value. A promotion
            // badge appears only when the lookup without a campaign header returns a percentage
            // above 0, rounded to the nearest integer (12.6 shows 13).
            discountText.visibility = View.GONE
            if (item.hasPromotion == true) {
                var listPriceWithPromotion = PriceResolver.getInstance().getListPrice(item, unitOfMeasure, null, null)
                if (listPriceWithPromotion != null && listPriceWithPromotion.discountPercentage > 0) {
                    discountText.text = Utils.getNumberWithPercentageSign(listPriceWithPromotion.discountPercentage.roundToInt())
                    discountText.visibility =  View.VISIBLE
                }
            }

            // For campaign rows, this runs after the promotion check and overrides it. The badge
            // always shows calculatedDiscountPercentage, even when it is zero.
            campaingLine?.let {
                discountText.visibility = View.VISIBLE
                discountText.text = Utils.getNumberWithPercentageSign(campaingLine.calculatedDiscountPercentage)
            }

            campaingLine?.let {
                minimumQuantityLabel.visibility = View.GONE
            }

            // Clears the hints when the holder is rebound to a different unit; otherwise the
            // previous unit's hints would stay.
            if (builtForUnit !== unitOfMeasure) {
                promotionsContainer.removeAllViews()
                builtForUnit = unitOfMeasure
            }
            // Hints are built only into an empty container, so rebinding the same unit keeps them.
            // A unit that produced no hints is queried again on every bind.
            if (promotionsContainer.childCount == 0) {
                if (campaingLine == null) {
                    // Only tiers for this row's unit code become hints. The first placeholder
                    // becomes the formatted quantity, a space and the unit name; the second
                    // becomes the tier's formatted base price.
                    PriceResolver.getInstance().getMinQtyPrices(item).forEach in2@{
                        if (it.unitOfMeasureCode != unitOfMeasure.code) return@in2

                        TitleIconView(context).apply {
                            titleText =
                                TranslationManager.translate("ForPurchasesOverQuantity")
                                    .replace(
                                        "%1\$@",
                                        Utils.getDoubleToShow(it.minQuantity) + " " +
                                            unitOfMeasure.presentationName
                                    )
                                    .replace(
                                        "%2\$@",
                                        PriceFormatter.formatBasePrice(it)
                                    )

                            iconDrawable = ContextCompat.getDrawable(context, DrawableIds.promotionIcon)
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(
                                    dpToPx(6f, context), dpToPx(12f, context),
                                    0,0
                                )
                            }
                        }.also {
                            promotionsContainer.addView(it)
                        }
                    }

                    // The new params copy only width and height from the old ones, so any other
                    // margins or layout rules are dropped. The 8dp top margin is set back to 0
                    // below when no tier matched.
                    val layoutParams = RelativeLayout.LayoutParams(
                        container.layoutParams.width,
                        container.layoutParams.height
                    )
                    layoutParams.setMargins(0, Utils.convertDpToPixel(8f, context).toInt(), 0, 0)
                    container.layoutParams = layoutParams

                    // The uppercase section label appears only when at least one tier hint was
                    // added.
                    if (promotionsContainer.childCount > 0) {
                        minimumQuantityLabel.visibility = View.VISIBLE
                        minimumQuantityLabel.text = TranslationManager.translate("MinimumQuantityPrices").uppercase(EdafApplication.currentLocale)
                    } else {
                        minimumQuantityLabel.visibility = View.GONE

                        val layoutParams = RelativeLayout.LayoutParams(
                            container.layoutParams.width,
                            container.layoutParams.height
                        )
                        layoutParams.setMargins(0, 0, 0, 0)
                        container.layoutParams = layoutParams
                    }
                }

                // Deposit hints are built for campaign rows too, since this sits outside the
                // non-campaign block. A null hasDeposit throws.
                if (item.hasDeposit!!) {
                    var reference = realm.where(DepositReference::class.java)
                        .equalTo("itemId", item.id)
                        .findAll()

                    var deposits = arrayListOf<DepositReference>()
                    // Every deposit reference for the item is loaded, and only those whose unit
                    // code matches this row add hints.
                    reference.forEach { DepositReference ->
                        if (unitOfMeasure.code == DepositReference.unitOfMeasureCode) {
                            deposits.add(DepositReference)
                            TitleIconView(context).apply {
                                val deopositItem = Item.getItemQuery(realm, DepositReference.depositItemId, false).findFirst()
                                // When the deposit item is not found, the view built for it is
                                // never added to the container.
                                if (deopositItem != null) {
                                    // Throws if quantityPer on this unit or on the deposit item's
                                    // sales unit is null, or if no list price resolves for the
                                    // deposit item's sales unit.
                                    val depositPrice = PriceResolver.getInstance().getListPrice(deopositItem, deopositItem.objSalesunitOfMeasure!!, null, null)!!
                                    // The deposit price is divided down to one base unit of the
                                    // deposit item, then shown per unit of this row. For example,
                                    // a price of 2.40 over a sales-unit quantityPer of 24 gives
                                    // 0.10, and a row unit with quantityPer 6 shows "6 x" that
                                    // amount.
                                    titleText = "${TranslationManager.translate("Deposits")}: ${Utils.getDoubleToShow(unitOfMeasure.quantityPer!!)} x ${Utils.getMoney(depositPrice.price / deopositItem.objSalesunitOfMeasure?.quantityPer!!)} / ${deopositItem.objBaseUnitOfMeasure?.presentationName} ${deopositItem.itemName}"
                                    iconDrawable = ContextCompat.getDrawable(context, DrawableIds.depositIcon)
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(
                                            dpToPx(6f, context), dpToPx(12f, context),
                                            0,0
                                        )
                                    }
                                    promotionsContainer.addView(this)
                                }

                            }
                        }
                    }
                }
            }

            unitIcon.setImageDrawable(ContextCompat.getDrawable(context, unitOfMeasure.unitOfMeasureDrawable))

            // Highlight selected UnitOfMeasure
            if (selectedUnitOfMeasureCode == unitOfMeasure.code) {
                container.background = ContextCompat.getDrawable(context, DrawableIds.selectedBackground)
                measureText.setTextViewBackgroundTint(ContextCompat.getColor(context, ColorIds.selectedTint))
                measureText.setTextColor(ContextCompat.getColor(context, ColorIds.selectedTextColor))

                applyCheckVisibility(promotionsContainer, animateSelection, true)
                selectedPosition = position
            } else {
                container.background = ContextCompat.getDrawable(context, DrawableIds.unselectedBackground)
                measureText.setTextViewBackgroundTint(ContextCompat.getColor(context, ColorIds.unselectedTint))
                measureText.setTextColor(ContextCompat.getColor(context, ColorIds.unselectedTextColor))
                applyCheckVisibility(promotionsContainer, animateSelection, false)
            }

            // The ripple uses a translucent black (alpha 0x40). The opaque mask keeps it inside
            // the container's bounds. The foreground is set on every bind so a change to
            // showDarkRipple reaches recycled rows.
            container.foreground = if (showDarkRipple) android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(0x40000000), null, android.graphics.drawable.ColorDrawable(0xFF000000.toInt())) else null

            // Campaign rows always end with full width, wrapped height and no margins, replacing
            // whatever params the recycled container had.
            campaingLine?.let {
                var layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, 0, 0)
                container.layoutParams = layoutParams
            }
        }


    }

    /**
     * Animates only when a tap has happened and the adapter was built with useAnimation. Otherwise
     * visibility is set at once, which is what happens on first display.
     */
    private fun applyCheckVisibility(view: View, animate: Boolean, isVisible: Boolean) {
        if (animate && useAnimation) {
            if (isVisible) {
                ViewAnimations.expandVertically(view) {
                    false
                }
            } else {
                ViewAnimations.collapseVertically(view)
            }
        } else {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
