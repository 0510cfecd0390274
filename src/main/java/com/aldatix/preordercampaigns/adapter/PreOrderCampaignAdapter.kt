/*
 * Shows pre-order campaign lines as RecyclerView rows, joining each line with the Item that Realm
 * finds by the line's itemId. bindLine looks up that item and passes both to ViewHolder.bind. bind
 * fills in stock, last price, the campaign date ranges, the unit price, the discount and the sales
 * price, and it wires up the basket controls. The add and remove buttons and the quantity dialog
 * change BasketManager quantities keyed by item, unit of measure, headerNo and lineNo. Their
 * onError callbacks call updateQuantityViews, which reads the quantity again and switches between
 * the add icon and the remove button with its count.
 */
package com.aldatix.preordercampaigns.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.EdafApplication
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.AppSetting
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils
import app.ui.util.PriceFormatter
import lastprice.LastPriceHelper
import io.realm.Realm
import io.realm.Sort
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import com.aldatix.R.color as ColorRes
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * The lines list may hold null entries, and getItemCount counts them. The realm instance serves
 * both the Item lookup per row and the LastPrice lookup in bind, so it has to stay open while the
 * adapter is in use.
 */
class PreOrderCampaignAdapter(
    private val lines: ArrayList<PreOrderCampaignLine?>,
    private val realm: Realm,
    private val context: Context,
    private val onItemClickListener: (PreOrderCampaignLine) -> Unit
) : RecyclerView.Adapter<PreOrderCampaignAdapter.ViewHolder>() {

    /**
     * This dialog manager is shared by all rows and shows the snackbars for basket rule failures
     * from the add and remove buttons.
     */
    private val dialogManager = DialogManager(context)
    private var readOnly = false
    /**
     * Links the two callbacks of an increase. onBasketChanged sets it to false, so if onError
     * comes after it, the animation and the refresh are skipped. onError then always sets it back
     * to true for the next tap.
     */
    private var basketReady = true
    /**
     * The states and colors arrays pair up by index: the pressed state takes buttonPressed and
     * every other state takes buttonNormal.
     */
    private val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_pressed)
    )
    private val colors = intArrayOf(
        ContextCompat.getColor(context, ColorRes.buttonPressed),
        ContextCompat.getColor(context, ColorRes.buttonNormal)
    )
    val colorStateList = ColorStateList(states, colors)

    /**
     * Caches the row's views once. bind must run before any click can happen, because the click
     * handlers close over the item and line passed to bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: AppCompatImageView = itemView.findViewById(ViewIds.itemImage)
        private val titleText: AppCompatTextView = itemView.findViewById(ViewIds.itemName)
        private val idText: AppCompatTextView = itemView.findViewById(ViewIds.itemCode)
        private val measureText: AppCompatTextView = itemView.findViewById(ViewIds.itemMeasure)
        private val priceText: AppCompatTextView = itemView.findViewById(ViewIds.itemPrice)
        private val stockText: AppCompatTextView = itemView.findViewById(ViewIds.itemStock)
        private val newItemText: TextView = itemView.findViewById(ViewIds.newItemText)
        private val newBadgeLayout: LinearLayout = itemView.findViewById(ViewIds.newBadgeLayout)
        val itemLayout: LinearLayout = itemView.findViewById(ViewIds.itemLayout)
        private val contentView: View = itemView.findViewById(ViewIds.basketLayout)
        val addText: AppCompatTextView = contentView.findViewById(ViewIds.quantityText)
        private val addIcon: AppCompatImageView = contentView.findViewById(ViewIds.addIcon)
        private val addButton: Button = contentView.findViewById(ViewIds.addButton)
        private val removeButton: Button = contentView.findViewById(ViewIds.removeButton)
        val layoutCampaignInfo: LinearLayout = itemView.findViewById(ViewIds.campaignInfoLayout)
        private val deliveryDateText: AppCompatTextView = layoutCampaignInfo.findViewById(ViewIds.deliveryDateText)
        private val orderDateText: AppCompatTextView = layoutCampaignInfo.findViewById(ViewIds.orderDateText)
        private val discountText: AppCompatTextView = itemView.findViewById(ViewIds.discountText)
        private val salesPriceText: AppCompatTextView = itemView.findViewById(ViewIds.salesPriceText)
        val lastPriceLayout: LinearLayout = contentView.findViewById(ViewIds.lastPriceLayout)
        private val shipsFromText: AppCompatTextView = itemView.findViewById(ViewIds.shipsFromText)
        private val shipsFromLayout: LinearLayout = itemView.findViewById(ViewIds.shipsFromLayout)
        private val stockLayout: LinearLayout = contentView.findViewById(ViewIds.stockLayout)
        val detailsLayout: LinearLayout = contentView.findViewById(ViewIds.detailsLayout)

        @SuppressLint("SetTextI18n")
        fun bind(item: Item, line: PreOrderCampaignLine) {
            // A null unit here turns the add and remove buttons into no-ops, and the quantity
            // dialog and updateQuantityViews return early.
            val unitOfMeasure: UnitOfMeasure? = line.getUnitOfMeasure(item)
            titleText.text = item.itemName
            idText.text = "#" + item.id
            // The line may not resolve a unit of measure for this item, and the measure text is
            // then left empty. The quantity, add and remove logic below all key the basket by that
            // unit plus headerNo and lineNo.
            measureText.text = unitOfMeasure?.let { item.getMeasureTextForUnit(it) }
            priceText.text = item.priceForUnits
            itemLayout.tag = item.id
            ImageCacheManager.loadImage(imageView, item.visual)
            newItemText.text = TranslationManager.translate("NewItem")

            // Only two inventory status types show the stock label. Amounts shows the long
            // quantity text, TextWithBackground shows the stock text, and every other setting
            // hides the label.
            if (Utils.appSetting?.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value ||
                Utils.appSetting?.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value
            ) {
                stockText.visibility = View.VISIBLE
                // Update text based on the status type
                if (Utils.appSetting?.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value) {
                    stockText.text = item.longQuantityText
                } else if (Utils.appSetting?.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value) {
                    stockText.text = item.stockText
                }

                // Update text and background colors
                stockText.setTextColor(item.getStockForegroundColor(context))
                // mutate() gives this row its own drawable state, so the tint doesn't spread to
                // other views that share the same background drawable.
                stockText.background.mutate().setTint(item.getStockBackgroundColor(context))
            } else {
                stockText.visibility = View.GONE
            }

            priceText.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    ColorIds.priceText
                )
            )
            addButton.background.setTint(ContextCompat.getColor(context, ColorRes.addButtonBackground))

            val drawable = ContextCompat.getDrawable(context, DrawableIds.addToBasket)
            addButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable!!.mutate(), null, null)
            addButton.setCompoundDrawableTintList(
                ContextCompat.getColorStateList(
                    context,
                    ColorRes.addButtonIcon
                )
            )

            if (item.isNew!!) {
                newBadgeLayout.visibility = View.VISIBLE
            } else {
                newBadgeLayout.visibility = View.GONE
            }

            addText.setOnClickListener { v: View? -> showQuantityDialog(item, line) }
            addText.backgroundTintList = colorStateList
            addIcon.backgroundTintList = colorStateList
            addIcon.setOnClickListener { v: View? -> showQuantityDialog(item, line) }
            // Hidden first, then shown or hidden again just below, based on what LastPriceHelper
            // returns.
            lastPriceLayout.visibility = View.GONE

            // Picks the newest LastPrice row for this item whose type equals 3, ordered by date
            // descending. When there is no such row, a null is passed on to the helper.
            val lastPrice: LastPrice? = realm.where(LastPrice::class.java)
                    .equalTo("itemId", item.id)
                    .equalTo("type", Integer.valueOf("3"))
                    .sort("date", Sort.DESCENDING)
                    .findFirst()
            // The helper gets stockLayout and a size of 16f. Its result decides visibility: 0
            // hides lastPriceLayout and any other value shows it.
            if(LastPriceHelper.showLastPrice(
                    context,
                    item,
                    lastPrice,
                    stockLayout,
                    16.0f
                ) == 0
            ){
                lastPriceLayout.visibility = View.GONE
            }else{
                lastPriceLayout.visibility = View.VISIBLE
            }

            // headerNo is required here, and a null value throws before any listeners are
            // attached.
            val headerNo: String = line.headerNo!!
            updateQuantityViews(removeButton, addText, item, headerNo, line.lineNo, line)
            // Copies the unit into a local so both click lambdas capture the same value that bind
            // saw.
            val measure = unitOfMeasure
            addButton.setOnClickListener { v: View? ->
                val measure = measure
                if (measure == null) return@setOnClickListener
                // Adds one unit per tap. Example: a quantity of 2.0 becomes 3.0, and on the
                // onError path the count text is refreshed from BasketManager, not computed
                // locally.
                BasketManager.increaseItem(
                    item,
                    1.0,
                    measure,
                    line.headerNo!!,
                    line.lineNo,
                    object : BasketListener {
                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            dialogManager.showSnackBar(failure.message)
                            basketReady = false
                        }

                        // This path runs the add-to-basket animation, where the decrease path
                        // passes true, and it refreshes the quantity views, but only when no rule
                        // failure came first.
                        override fun onError(error: String?) {
                            if (basketReady) {
                                if (context is BaseActivity) {
                                    context.basketAnimation(imageView, false)
                                }
                                updateQuantityViews(
                                    removeButton,
                                    addText,
                                    item,
                                    line.headerNo!!,
                                    line.lineNo,
                                    line
                                )
                            }
                            basketReady = true
                        }
                    })
            }

            removeButton.setOnClickListener { v: View? ->
                val measure = measure
                if (measure == null) return@setOnClickListener
                // Removes one unit per tap. When the quantity reaches 0.0, updateQuantityViews
                // hides the remove button and the count and shows the add icon again.
                BasketManager.decreaseItem(
                    item,
                    1.0,
                    measure,
                    line.headerNo!!,
                    line.lineNo,
                    object : BasketListener {
                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            dialogManager.showSnackBar(failure.message)
                        }

                        override fun onError(error: String?) {
                            if (context is BaseActivity) {
                                context.basketAnimation(imageView, true)
                            }
                            updateQuantityViews(
                                removeButton,
                                addText,
                                item,
                                line.headerNo!!,
                                line.lineNo,
                                line
                            )
                        }
                    })
            }

            // Read-only mode only hides views. The click listeners set above stay attached.
            if (readOnly) {
                priceText.visibility = View.GONE
                addButton.visibility = View.GONE
                removeButton.visibility = View.GONE
                stockText.visibility = View.GONE
                newItemText.visibility = View.GONE
            }

            // campaign info
            this.layoutCampaignInfo.visibility = View.VISIBLE

            val orderDateStart = line.orderDateStart
            val orderDateEnd = line.orderDateEnd

            // Both ranges show as start-end, each end formatted by
            // PreOrderCampaignLine.getDayAndMonth.
            orderDateText.text = PreOrderCampaignLine.getDayAndMonth(
                orderDateStart
            ) + "-" + PreOrderCampaignLine.getDayAndMonth(
                orderDateEnd
            )

            val deliveryDateStart = line.deliveryDateStart
            val deliveryDateEnd = line.deliveryDateEnd

            deliveryDateText.text = PreOrderCampaignLine.getDayAndMonth(
                deliveryDateStart
            ) + "-" + PreOrderCampaignLine.getDayAndMonth(
                deliveryDateEnd
            )

            // price

            priceText.text = Utils.getMoney(line.price)

            // Stays null unless some unit of the item has the code the line uses. The null is then
            // passed to formatPriceForMeasure for the sales price.
            var guideUnitOfMeasure: UnitOfMeasure? = null

            val itemUnitOfMeasures = item.itemUnitOfMeasures
            // item.itemUnitOfMeasures must be non-null here, because the !! throws otherwise. When
            // several units share the line's code, the last one wins both the price text and
            // guideUnitOfMeasure.
            for (i in itemUnitOfMeasures?.indices!!) {
                if (line.unitOfMeasureCode == itemUnitOfMeasures[i]!!.code) {
                    priceText.text =
                        PriceFormatter.formatPriceForMeasure(line.price, itemUnitOfMeasures[i]!!)
                    guideUnitOfMeasure = itemUnitOfMeasures[i]
                }
            }

            // discount & sales price

            if(line.isDiscountPercentageVisible){
                discountText.visibility = View.VISIBLE
                // The percentage comes from line.calculatedDiscountPercentage and is formatted by
                // Utils.getNumberWithPercentageSign.
                discountText.text = Utils.getNumberWithPercentageSign(line.calculatedDiscountPercentage)
            }else{
                discountText.visibility = View.GONE
            }

            if(line.isSalesPriceVisible){
                salesPriceText.visibility = View.VISIBLE
                salesPriceText.text = PriceFormatter.formatPriceForMeasure(line.salesPrice, guideUnitOfMeasure)
            }else{
                salesPriceText.visibility = View.GONE
            }

            // Both null and empty shipsFrom hide the whole layout, so no blank label is shown.
            if (!item.shipsFrom.isNullOrEmpty()) {
                shipsFromText.text = item.shipsFrom
                shipsFromLayout.visibility = View.VISIBLE
            } else {
                shipsFromLayout.visibility = View.GONE
            }
        }

        // Opens a dialog to type a quantity that replaces the basket amount outright. Nothing
        // opens when the line has no unit for this item.
        private fun showQuantityDialog(item: Item, line: PreOrderCampaignLine) {
            val unitOfMeasure = line.getUnitOfMeasure(item) ?: return
            var btnCommType = ""
            val quantity = BasketManager.getBasketQuantityOfItem(
                item,
                unitOfMeasure,
                line.headerNo!!,
                line.lineNo
            )
            // The "###.#" pattern keeps at most one fractional digit. Example: 3.0 is prefilled as
            // "3" and 2.75 as "2.8".
            btnCommType += DecimalFormat("###.#").format(quantity)
            if (quantity == 0.0) {
                btnCommType = "0"
            }
            // The input dialog gets its own DialogManager, and the basket callbacks below call
            // hide() on that same instance.
            val inputDialog = DialogManager(context)
            inputDialog.showInputDialog(
                TranslationManager.translate(
                    "Basket"
                ), TranslationManager.translate(
                    "EnterNewQuantity"
                ), TranslationManager.translate(
                    "OK"
                ), true, true,
                "$btnCommType", "",
                KeyboardUtils.getQuantityInputType(),
                null, (EdafApplication.instance?.decimalFormatSymbols?.decimalSeparator ?: ".").toString()
            ) { inputValue: String ->
                if(inputValue.isEmpty()) return@showInputDialog
                // Empty input is ignored before this point. Utils.checkStringNumber parses the
                // text, and the dialog passes in the locale's decimal separator (falling back to
                // ".") for entry.
                BasketManager.setItem(
                    item, Utils.checkStringNumber(inputValue),
                    unitOfMeasure, line.headerNo!!, line.lineNo,
                    object : BasketListener {
                        // On a rule failure the dialog closes and a toast shows the failure
                        // message, and the quantity views are not refreshed.
                        override fun onBasketChanged(failure: BasketManager.RuleResult) {
                            inputDialog.hide()
                            inputDialog.showToast(
                                failure.message,
                                TranslationManager.translate(
                                    "OK"
                                ), true, true
                            )
                        }

                        // Closes the dialog and shows the quantity that BasketManager now holds.
                        override fun onError(error: String?) {
                            inputDialog.hide()
                            updateQuantityViews(
                                removeButton,
                                addText,
                                item,
                                line.headerNo!!,
                                line.lineNo,
                                line
                            )
                        }
                    })
            }
        }

        // Reads the basket quantity for this exact item, unit, order and line number and toggles
        // the row between its empty and filled look. It returns early without changes when there
        // is no unit.
        private fun updateQuantityViews(
            button: Button,
            view: TextView,
            item: Item,
            order: String,
            lineNo: Int,
            line: PreOrderCampaignLine
        ) {
            val unitOfMeasure = line.getUnitOfMeasure(item) ?: return
            val quantity = BasketManager.getBasketQuantityOfItem(item, unitOfMeasure, order, lineNo)
            // A zero quantity shows only the add icon. Any other value shows the remove button and
            // the count and hides the icon.
            if (quantity == 0.0) {
                button.visibility = View.GONE
                addIcon.visibility = View.VISIBLE
                view.visibility = View.GONE
            } else {
                button.visibility = View.VISIBLE
                addIcon.visibility = View.GONE
                view.visibility = View.VISIBLE
            }
            // Formatted by Utils.getDoubleToShow, and it is set even for zero while the view is
            // hidden.
            view.text = Utils.getDoubleToShow(quantity)
            if (quantity == 0.0) return
            addIcon.visibility = View.GONE
        }
    }

    /**
     * Inflates the row layout without attaching it, so RecyclerView can attach it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.itemPreOrderCampaignLine, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindLine(holder, position)
    }

    /**
     * Looks up the Item for each line on every bind. If no Item matches, bind is skipped and the
     * holder's views stay as they were, but the click listeners below are still attached.
     */
    private fun bindLine(holder: ViewHolder, position: Int) {
        val line = lines[position]
        val item = realm.where(Item::class.java)
            .equalTo("id", line?.itemId)
            .findFirst()

        if (item != null) {
            holder.bind(item, line!!)
        }
        // Four areas of the row all report the same line to the callback. line!! throws at click
        // time if the list entry is null.
        holder.itemLayout.setOnClickListener {
            onItemClickListener(line!!)
        }

        holder.lastPriceLayout.setOnClickListener{
            onItemClickListener(line!!)
        }

        holder.detailsLayout.setOnClickListener{
            onItemClickListener(line!!)
        }

        holder.layoutCampaignInfo.setOnClickListener{
            onItemClickListener(line!!)
        }
    }

    override fun getItemCount(): Int = lines.size

    /**
     * Gives every position its own view type, so RecyclerView only reuses a holder for the same
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
