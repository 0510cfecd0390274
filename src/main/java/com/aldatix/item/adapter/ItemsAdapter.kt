/*
 * Shows a mixed list of category headers and product cards in a RecyclerView, with basket controls
 * on the card layouts. Each ListItem's type value picks both the layout inflated in
 * onCreateViewHolder and the branch of ViewHolder.bind. That branch looks up the layout's views
 * and fills them from the item, its resolved list price, app settings and the newest matching
 * LastPrice record in Realm, then wires click handlers. Plus and minus buttons call BasketManager
 * with the adapter's customerId and priceListId, and the count and cart views open a count dialog
 * through ActionButtonDecorator. Positions are recorded as rows bind, so findPosition can map an
 * item id back to a row, and read-only mode is applied late in binding to hide pricing and basket
 * controls.
 */
package com.aldatix.item.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.id as ViewIds
import app.ui.setImageViewTint
import app.ui.util.PriceFormatter
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.AppSetting
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.ListItem
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.enum_.ItemLayoutType
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.ActionButtonDecorator
import com.aldatix.shared.extensions.getAvailableUnitOfMeasures
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.components.UomListView
import io.realm.Realm
import io.realm.Sort
import lastprice.LastPriceHelper
import dimensions.DimensionUtils
import pricing.PriceResolver
import com.aldatix.R.color as ColorRes

/**
 * Works directly on the caller's items list for the row count, view types and header totals. After
 * that list changes, the matching RecyclerView notify call is needed before rows rebind.
 * onItemClickListener receives the id of the tapped item.
 */
class ItemsAdapter(
    val context: Context,
    val realm: Realm,
    val items: ArrayList<ListItem>,
    var isEditable: Boolean,
    var columns: Int,
    val onItemClickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, binding hides price, basket buttons, stock text and new-item tags after
     * everything else is set, so it overrides the visibility chosen earlier in bind. It only
     * affects rows bound after it changes.
     */
    var isReadOnly: Boolean = false
    /**
     * Passed unchanged to every BasketManager increase, decrease and delete call made from the
     * card buttons.
     */
    var priceListId: Int = 0
    /**
     * Maps item id to adapter position. bindViewHolder fills it as rows are bound, so ids whose
     * rows have not been bound yet are absent, and a later bind of the same id overwrites its
     * entry.
     */
    private var positionsById: MutableMap<String, Int> = HashMap()
    /**
     * Sent with the basket calls. The LastPrice queries in bind use Utils.getCustomerIdFromSP()
     * instead of this field.
     */
    var customerId: String = ""
    /**
     * Opens the count dialog for the item at position and reports changes to an ItemChangeListener
     * built around this adapter. The row at position must hold a non-null item, or the !! throws.
     */
    private fun showAddCountDialog(adapter: ItemsAdapter, position: Int, view: View) {
        val context = adapter.context
        val item = adapter.items[position].item!!

        ActionButtonDecorator.changeCountDialogShow(
            context, item, position,
            null,
            ItemChangeListener(adapter)
        )
    }
    /**
     * Opens the same dialog as showAddCountDialog but is wired to the cart icon; only the listener
     * type (ItemChangeListenerAlt) differs.
     */
    private fun showCartCountDialog(adapter: ItemsAdapter, position: Int, view: View) {
        val context = adapter.context
        val item = adapter.items[position].item!!

        ActionButtonDecorator.changeCountDialogShow(
            context, item, position,
            null,
            ItemChangeListenerAlt(adapter)
        )
    }
    /**
     * Counts header rows and product rows alike.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The ListItem's type value is used as the view type. onCreateViewHolder and ViewHolder.bind
     * compare it with the same ItemLayoutType values, so a new type needs a branch in both.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value;
    }

    /**
     * Returns -1 for any id without a recorded position, including items whose rows have not been
     * bound yet.
     */
    fun findPosition(itemId: String): Int {
        return positionsById.get(itemId) ?: -1
    }

    /**
     * Order matters here, because ColorStateList uses the first state set that matches: pressed is
     * listed before not-pressed, so a pressed view gets accentPressed and any other view gets
     * accent. Property initializers run in declaration order, so tintList has to stay below
     * pressedStates and tintColors.
     */
    private val pressedStates = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_pressed)
    )

    // Dönecek renkler
    private val tintColors = intArrayOf(
        ContextCompat.getColor(context, ColorIds.accentPressed),
        ContextCompat.getColor(context, ColorIds.accent)
    )

    // ColorStateList oluştur

    private val tintList = ColorStateList(pressedStates, tintColors)
    /**
     * Records the position, binds the row, then attaches the count and cart handlers. bind must
     * come first because it is what assigns btnShoppingCart and tvAddedItemCount; those stay null
     * on header and UOM rows, so the safe calls skip them there.
     */
    fun bindViewHolder(holder: ViewHolder, position: Int) {
        var itemCheck=items[position]
        // Header rows have no item, so only product rows enter the map. An item with a null id
        // throws here.
        itemCheck.item?.let {  positionsById.put(it.id!!, position) }
        // The view type is read again from the list, so it matches the type this holder was
        // created for as long as the list was not changed without a notify.
        holder.bind(items[position],getItemViewType(position))
        // These lambdas capture the position of this bind. After items are inserted or removed,
        // the affected rows have to be rebound for the dialog to open the matching item.
        holder.tvAddedItemCount?.setOnClickListener {
            showAddCountDialog(this@ItemsAdapter, position, it)
        }

        holder.btnShoppingCart?.setOnClickListener {
            showCartCountDialog(this@ItemsAdapter, position, it)
        }

        // Both views share the adapter's tintList, which switches them to accentPressed while they
        // are pressed.
        holder.btnShoppingCart?.setBackgroundTintList(tintList)
        holder.tvAddedItemCount?.setBackgroundTintList(tintList)
        }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Starts with the normal card so that a view type matching none of the branches below
        // still gets a layout. Each branch replaces it for its own type.
        var view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.itemNormal, parent, false
        )
        // Each inflate passes attachToRoot false because RecyclerView attaches the returned view
        // itself.
        if (viewType == ItemLayoutType.GroupTitle.value) {
            view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.itemGroupTitle,
                parent,
                false
            )
        } else if (viewType == ItemLayoutType.Normal.value) {
            view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.itemNormal,
                parent,
                false
            )
        } else if (viewType == ItemLayoutType.GroupTitleSearch.value) {
            view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.itemGroupTitleSearch,
                parent,
                false
            )
        } else if (viewType == ItemLayoutType.UOM.value) {
            view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.itemUom,
                parent,
                false
            )
        } else if (viewType == ItemLayoutType.Simple.value) {
            view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.itemSimple,
                parent,
                false
            )
        } else if (viewType == ItemLayoutType.SimpleWithOutImage.value) {
            view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.itemSimpleWithoutImage,
                parent,
                false
            )
        }
        // Every path returns a ViewHolder, which the cast in onBindViewHolder depends on.
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ViewHolder, position)
    }

    /**
     * Holds one row's views. They are looked up again on every bind for the row's type, and each
     * view type assigns only its own subset of the lateinit fields. Reading a field that the
     * current type never assigns throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var layoutActions: RelativeLayout
        private lateinit var txtName:  TextView
        private lateinit var txtMeasurementDescription:  TextView
        private lateinit var txtItemId:  TextView
        private lateinit var txtInventoryQuantity:  TextView
        private lateinit var imgLogo: AppCompatImageView
        private lateinit var txtPrice:  TextView
        private lateinit var txtAlternatePrice:  TextView
        private lateinit var btnPlus: Button
        lateinit var btnMinus: Button
        private lateinit var uomListView: UomListView
        private lateinit var txtItemsCountInBasket: TextView
        private lateinit var txtCategoryItemCount: TextView
        /**
         * These two are nullable, unlike the other views, because bindViewHolder touches them for
         * every row. Only the Normal, Simple and SimpleWithOutImage branches assign them.
         */
        var btnShoppingCart: AppCompatImageView? = null
        var tvAddedItemCount: AppCompatTextView? = null
        private lateinit var txtNew:  TextView
        private lateinit var txtQtyDisc:  TextView
        private lateinit var layoutNewItemTag: LinearLayout
        private lateinit var layoutQtyDiscItemTag: LinearLayout
        private lateinit var txtFirstParentName: TextView
        private lateinit var panelItemClickArea: LinearLayout
        private lateinit var imgInventoryStatus: AppCompatImageView
        private lateinit var layoutChip: LinearLayout
        lateinit var layoutItemAttributes: LinearLayout
        lateinit var tvOldPrice: AppCompatTextView
        lateinit var tvDiscount: AppCompatTextView
        lateinit var tvShipmentStartEndDate: AppCompatTextView
        private  lateinit var tvOrderStartEndDate: AppCompatTextView
        private lateinit var layoutCampaignInfo: LinearLayout
        private lateinit var layoutLocation: LinearLayout
        lateinit var tvLocation: AppCompatTextView
        private lateinit var layoutAttributes: LinearLayout
        private lateinit var layoutAttributesParent: LinearLayout

        private lateinit var layoutQtyDiscountDetails: ConstraintLayout
        private lateinit var qtyDiscountDetailsPriceLabel: AppCompatTextView
        private lateinit var qtyDiscountDetailsQtyLabel: AppCompatTextView

        /**
         * viewType must be the type this holder was inflated for, since the ids searched in each
         * branch belong to that layout.
         */
        @SuppressLint("SetTextI18n")
        fun bind(list: ListItem, viewType: Int) {

            // Header row. list.category must be non-null, and so must the chosen name, or the !!
            // throws.
            if (viewType == ItemLayoutType.GroupTitle.value) {
                txtFirstParentName = itemView.findViewById<TextView>(ViewIds.txtFirstParentName)
                txtCategoryItemCount= itemView.findViewById(ViewIds.txtCategoryItemCount)
                val category =list.category!!
                // A main row shows the category's own name; otherwise the row's subCategoryName is
                // shown.
                val name=if(list.isMain)list.category?.name else list.subCategoryName
                txtFirstParentName!!.setText(name!!)
                txtFirstParentName!!.tag = list.category
                // Counts across the whole adapter list, not just the rows below this header. For
                // example, three product rows whose item subCategoryId equals this category's id
                // show "3 " followed by the translated "Items".
                val mappedList= items.filter {it.item?.subCategoryId==category.id }
                txtCategoryItemCount.text=mappedList.size.toString()+" "+ TranslationManager.translate("Items")

            } else if (viewType == ItemLayoutType.Normal.value) {
                // Normal card. Looks up the full set of views, including the campaign views and
                // the quantity-discount details that prepareMinQtyLayout writes.
                imgLogo = itemView.findViewById<AppCompatImageView>(ViewIds.imgLogo)
                txtName = itemView.findViewById<TextView>(ViewIds.txtName)
                txtItemId = itemView.findViewById<TextView>(ViewIds.txtItemId)
                // This field and tvAddedItemCount below use the same id: this one is searched from
                // itemView, the other from layoutActions.
                txtItemsCountInBasket = itemView.findViewById<TextView>(ViewIds.tvAddedItemCount)
                txtMeasurementDescription = itemView.findViewById<TextView>(ViewIds.txtMeasurementDescription)
                txtInventoryQuantity = itemView.findViewById<TextView>(ViewIds.txtInventoryQuantity)
                txtPrice = itemView.findViewById<TextView>(ViewIds.txtPrice)
                txtAlternatePrice = itemView.findViewById<TextView>(ViewIds.txtAlternatePrice)
                txtNew = itemView.findViewById<TextView>(ViewIds.txtNew)
                txtQtyDisc = itemView.findViewById<TextView>(ViewIds.txtQtyDisc)
                layoutNewItemTag = itemView.findViewById<LinearLayout>(ViewIds.layoutNewItemTag)
                layoutQtyDiscItemTag = itemView.findViewById<LinearLayout>(ViewIds.layoutQtyDiscItemTag)
                panelItemClickArea = itemView.findViewById<LinearLayout>(ViewIds.panelItemClickArea)
                layoutCampaignInfo = itemView.findViewById<LinearLayout>(ViewIds.layoutCampaignInfo)
                // Both date views are searched inside layoutCampaignInfo, so they must be its
                // descendants in the layout.
                tvOrderStartEndDate = layoutCampaignInfo.findViewById<AppCompatTextView>(ViewIds.tvOrderStartEndDate)
                tvShipmentStartEndDate = layoutCampaignInfo.findViewById<AppCompatTextView>(
                    ViewIds.tvShipmentStartEndDate
                )
                layoutActions =itemView.findViewById<RelativeLayout>(ViewIds.layoutActions)

                // The chip, buttons and attribute panels are searched under layoutActions rather
                // than the whole card.
                layoutChip = layoutActions.findViewById<LinearLayout>(ViewIds.layoutChip)

                btnMinus = layoutActions.findViewById<Button>(ViewIds.btnMinus)
                btnPlus = layoutActions.findViewById<Button>(ViewIds.btnPlus)
                btnShoppingCart = layoutActions.findViewById<AppCompatImageView>(ViewIds.btnShoppingCart)
                tvAddedItemCount = layoutActions.findViewById<AppCompatTextView>(
                    ViewIds.tvAddedItemCount
                )
                layoutAttributes = layoutActions.findViewById<LinearLayout>(ViewIds.layoutAttributes)
                layoutItemAttributes= layoutActions.findViewById<LinearLayout>(ViewIds.layoutItemAttributes)
                layoutAttributesParent = layoutActions.findViewById<LinearLayout>(ViewIds.layoutAttributesParent)

                tvDiscount = itemView.findViewById<AppCompatTextView>(ViewIds.tvDiscount)
                tvOldPrice = itemView.findViewById<AppCompatTextView>(ViewIds.tvOldPrice)
                tvLocation = itemView.findViewById<AppCompatTextView>(ViewIds.tvLocation)
                layoutLocation = itemView.findViewById<LinearLayout>(ViewIds.layoutLocation)

                layoutQtyDiscountDetails = itemView.findViewById(ViewIds.layoutQtyDiscountDetails)
                qtyDiscountDetailsPriceLabel = itemView.findViewById(ViewIds.qtyDiscountDetailsPriceLabel)
                qtyDiscountDetailsQtyLabel = itemView.findViewById(ViewIds.qtyDiscountDetailsQtyLabel)

                // Normal rows must carry a non-null item with a non-null id, because both are
                // dereferenced with !! below and in the click handlers.
                val item=list.item

                // Four areas open the item by id: the panel, both attribute panels and the action
                // bar itself. Plus and minus have their own listeners, which take the tap first.
                panelItemClickArea.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                layoutItemAttributes.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                layoutAttributes.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                layoutActions!!.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }

                // Reset to accent on every bind because the promotion check further down may have
                // switched this recycled view to promotionPrice.
                txtPrice.setTextColor(ContextCompat.getColor(context,ColorIds.accent))

                txtName.text= item!!.itemName
                // The line count comes from app settings, with 2 when settings are absent.
                txtName.setLines(Utils.getAppSetting()?.itemCardNameLineCount ?: 2)
                txtItemId.text = "#" + item.id
                val mesaurementDescription = item.mesaurementDescription
                // Shown here, and hidden again below when the price equals -99.0.
                layoutChip!!.visibility = View.VISIBLE
                txtMeasurementDescription.text = mesaurementDescription

                // Inventory status
                if (Utils.getAppSetting() != null&&
                    Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value || Utils.getAppSetting() != null&&
                    Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value) {
                    // Reached when the setting is either text-with-background or amounts. Amounts
                    // shows longQuantityText and text-with-background shows stockText; both color
                    // the text and tint the background from the item. Every other setting, or
                    // missing settings, hides the view.
                    txtInventoryQuantity.visibility = View.VISIBLE
                    if (Utils.getAppSetting() != null&&
                        Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value
                    )
                        txtInventoryQuantity.text = item.longQuantityText
                    else if (Utils.getAppSetting() != null&&
                        Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value
                    ) txtInventoryQuantity.text = item.stockText
                    txtInventoryQuantity.setTextColor(item.getStockForegroundColor(context))
                    // mutate() gives this view its own drawable state, so the tint does not carry
                    // over to other views inflated from the same background resource.
                    txtInventoryQuantity.background.mutate().setTint(item.getStockBackgroundColor(context))
                } else txtInventoryQuantity.visibility = View.GONE
                // Resolves the list price for the item's sales unit of measure, with the two
                // optional arguments left null. Both the sales unit and the result must be
                // non-null.
                val price = PriceResolver.getInstance().getListPrice(item, item.objSalesunitOfMeasure!!,null,null) !!

                this.txtPrice!!.text = PriceFormatter.formatBasePrice(price)

                // The alternate price appears only when the setting is true, price is not 0.0 and
                // the presentation and alternate prices differ. For example, presentationPrice
                // 10.0 with alternatePrice 12.0 shows it, while equal values hide it.
                if (Utils.getAppSetting()
                        ?.showBothSalesAndBasePriceOnItemCard == true && price!!.price != 0.0 && price.presentationPrice != price.alternatePrice
                ) {
                    txtAlternatePrice.visibility = View.VISIBLE
                    txtAlternatePrice.text = PriceFormatter.formatListPrice(price)
                }
                else txtAlternatePrice.visibility = View.GONE

                // A price of exactly -99.0 hides the whole basket chip that was made visible
                // above.
                if (price!!.price == -99.0) layoutChip!!.visibility = View.GONE

                // The item id is stored on the click panel's tag.
                this.panelItemClickArea!!.tag = item.id

                ImageCacheManager.loadImage(imgLogo, item.visual)

                // Normal and UOM are the only branches that call this, since only they assign the
                // views it writes.
                prepareMinQtyLayout(item)

                // isNew must be non-null. When it is false, only the tag container is hidden and
                // txtNew keeps its previous visibility.
                val isNew = item.isNew!!
                if (isNew) {
                    txtNew.visibility = View.VISIBLE
                    txtNew.text = TranslationManager.translate("NewItem")
                    layoutNewItemTag.visibility = View.VISIBLE
                } else {
                    layoutNewItemTag.visibility = View.GONE
                }
                // Hands the count, minus and cart views to ActionButtonDecorator for the item's
                // basket state. The minus button passed here is the one whose isActivated flag
                // later chooses between delete and decrease.
                ActionButtonDecorator.updateItemViewStatus(
                    item,
                    tvAddedItemCount!!,
                    btnMinus,
                    btnShoppingCart!!
                )
                // Adds 1.0 of salesUnitOfMeasure. The dialog callback receives the adapter, the
                // image, the item and this holder.
                btnPlus.setOnClickListener {
                    BasketManager.increaseItem(item, 1.0, item.salesUnitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,AddToBasketDialogCallback(this@ItemsAdapter,imgLogo,item, this))
                }
                // The minus button is disabled while the basket call is made and re-enabled once
                // that call returns. If the button is not activated, the item is deleted for the
                // sales unit; if it is activated, the item is decreased by 1.0. Each path has its
                // own callback type.
                btnMinus.setOnClickListener {
                    btnMinus.isEnabled=false
                    if(!btnMinus.isActivated)BasketManager.deleteItem(item, item.objSalesunitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,
                        AddToBasketSnackBarCallbackAlt2(
                            this@ItemsAdapter,imgLogo,item, this))
                    else  BasketManager.decreaseItem(item, 1.0, item.objSalesunitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,AddToBasketSnackBarCallbackAlt3(this@ItemsAdapter,imgLogo,item, this))

                    btnMinus.isEnabled=true
                }

                // Runs after all visibility set above, so read-only rows end with no actions,
                // prices, stock text or new tag, whatever the earlier checks chose.
                if (isReadOnly) {
                    layoutActions!!.visibility = View.GONE
                    txtPrice!!.visibility = View.GONE
                    txtAlternatePrice.visibility = View.GONE
                    btnPlus.visibility = View.GONE
                    btnMinus.visibility = View.GONE
                    txtInventoryQuantity.visibility = View.GONE
                    txtNew.visibility = View.GONE
                    layoutNewItemTag.visibility = View.GONE
                }

                // Tints the plus button background with accent on every bind.
                this.btnPlus.background.setTint(ContextCompat.getColor(context, ColorIds.accent))

                // The plus icon drawable is mutated, giving this button its own drawable state. It
                // is then placed above the text and tinted from plusIconTint.
                val drawable = (ContextCompat.getDrawable(context, DrawableIds.icPlus) !! ).mutate()
                this.btnPlus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                this.btnPlus.setCompoundDrawableTintList(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.plusIconTint
                    )
                )
                // Hidden first; the last-price count further down decides whether it reappears.
                layoutAttributes.visibility=View.GONE
                // Promotion prices switch the price text to promotionPrice. The reset to accent
                // near the top of this branch undoes that on the next bind.
                if (price.promotion) {
                    txtPrice.setTextColor(ContextCompat.getColor(context,ColorIds.promotionPrice))
                }

                // The old price and discount badge appear only when both discountPercentage and
                // oldPrice are positive. With pricePresentation 1 the old price is shown as is;
                // otherwise it is divided by the sales unit's quantityPer. For example, oldPrice
                // 24.0 with quantityPer 12 passes 2.0 to Utils.getMoney. In that case quantityPer
                // must be non-null.
                if (price.discountPercentage > 0) {
                    if (price.oldPrice > 0) {
                        this.tvOldPrice.visibility = View.VISIBLE
                        this.tvOldPrice.text = if (Utils.getAppSetting()
                                ?.pricePresentation == 1
                        ) Utils.getMoney(price.oldPrice) else Utils.getMoney(
                            price.oldPrice / item.objSalesunitOfMeasure ?. quantityPer !!
                        )
                        this.tvDiscount.visibility = View.VISIBLE
                        // The percentage is rounded through DimensionUtils.round before the
                        // percent sign is added.
                        this.tvDiscount.text = Utils.getNumberWithPercentageSign(
                            DimensionUtils.round(price.discountPercentage)
                        )
                    } else {
                        this.tvOldPrice.visibility = View.GONE
                        this.tvDiscount.visibility = View.GONE
                    }

                    // Strike-through is added to the existing paint flags whenever the old-price
                    // text is not "-". This runs even when the old price was hidden just above.
                    if (this.tvOldPrice.text != "-") {
                        this.tvOldPrice.setPaintFlags(
                            this.tvOldPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                        )
                    }
                } else {
                    this.tvOldPrice.visibility = View.GONE
                    this.tvDiscount.visibility = View.GONE
                }


                layoutAttributes.visibility= View.GONE

                // Finds the newest LastPrice for this item with type 3 and the customer id from
                // Utils.getCustomerIdFromSP(). Sorting by date descending and taking findFirst
                // picks the most recent record, or null when none match.
                val lastPrice = realm.where(LastPrice::class.java)
                    .equalTo("itemId", item.id).equalTo("type", """3""".toInt())
                    .equalTo("customerId", Utils.getCustomerIdFromSP())
                    .sort("date", Sort.DESCENDING).findFirst() as LastPrice?

                val count = LastPriceHelper.bindLastPrice(
                    context,
                    item,
                    lastPrice,
                    layoutItemAttributes,
                    16f
                )
                // bindLastPrice fills layoutItemAttributes and returns a count. A count of zero
                // keeps the outer layoutAttributes hidden; any other count shows it. This card
                // passes 16f as the last argument, and the UOM card passes 24f.
                if (count == 0) {
                    layoutAttributes.visibility= View.GONE
                } else {
                    layoutAttributes.visibility= View.VISIBLE
                }

                // A null or empty shipsFrom hides the whole location row; otherwise its text is
                // shown.
                if (item.shipsFrom.isNullOrEmpty()) {
                    layoutLocation.visibility = View.GONE
                } else {
                    tvLocation.text = item.shipsFrom
                    layoutLocation.visibility = View.VISIBLE
                }
            } else if (viewType == ItemLayoutType.GroupTitleSearch.value) {
                // Search header. Only the name view is looked up, and no text or tag is set here.
                txtFirstParentName = itemView.findViewById<TextView>(ViewIds.txtFirstParentName)

            } else if (viewType == ItemLayoutType.UOM.value) {
                // UOM card. It has no price text and no plus or minus buttons; units are handled
                // by UomListView.
                imgLogo = itemView.findViewById<AppCompatImageView>(ViewIds.imgLogo)
                txtName = itemView.findViewById<TextView>(ViewIds.txtName)
                txtInventoryQuantity = itemView.findViewById<TextView>(ViewIds.txtInventoryQuantity)
                txtNew = itemView.findViewById<TextView>(ViewIds.txtNew)
                txtQtyDisc = itemView.findViewById<TextView>(ViewIds.txtQtyDisc)
                layoutNewItemTag = itemView.findViewById<LinearLayout>(ViewIds.layoutNewItemTag)
                layoutQtyDiscItemTag = itemView.findViewById<LinearLayout>(ViewIds.layoutQtyDiscItemTag)
                panelItemClickArea = itemView.findViewById<LinearLayout>(ViewIds.panelItemClickArea)
                layoutItemAttributes= itemView.findViewById<LinearLayout>(ViewIds.layoutItemAttributes)
                tvLocation = itemView.findViewById<AppCompatTextView>(ViewIds.tvLocation)

                layoutQtyDiscountDetails = itemView.findViewById(ViewIds.layoutQtyDiscountDetails)
                qtyDiscountDetailsPriceLabel = itemView.findViewById(ViewIds.qtyDiscountDetailsPriceLabel)
                qtyDiscountDetailsQtyLabel = itemView.findViewById(ViewIds.qtyDiscountDetailsQtyLabel)

                uomListView = itemView.findViewById<UomListView>(ViewIds.uomListView)
                // uomListView and uomList hold the same view, found by the same id.
                val uomList: UomListView = itemView.findViewById(ViewIds.uomListView)

                val item=list.item

                panelItemClickArea.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                layoutItemAttributes.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                txtName.text= item!!.itemName
                txtName.setLines(Utils.getAppSetting()?.itemCardNameLineCount ?: 2)

                ImageCacheManager.loadImage(imgLogo, item.visual)
                // The available units come from the item extension and are bound together with the
                // item, the image and realm. The callback ignores its unit argument, so every
                // selection opens the item by id.
                var availableUOms = item.getAvailableUnitOfMeasures()
                uomList.bind(
                    item,
                    availableUOms,
                    imgLogo,
                    realm,
                    { v: UnitOfMeasure? ->
                        onItemClickListener(item.id!!)
                    }
                )

                // Inventory status
                if (Utils.getAppSetting() != null&&
                    Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value || Utils.getAppSetting() != null&&
                    Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value) {
                    txtInventoryQuantity.visibility = View.VISIBLE
                    if (Utils.getAppSetting() != null &&
                        Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value
                    )
                        txtInventoryQuantity.text = item.longQuantityText
                    else if (Utils.getAppSetting() != null &&
                        Utils.getAppSetting()!!.inventoryStatusType == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value
                    ) txtInventoryQuantity.text = item.stockText
                    txtInventoryQuantity.setTextColor(item.getStockForegroundColor(context))
                    txtInventoryQuantity.background.mutate().setTint(item.getStockBackgroundColor(context))
                } else txtInventoryQuantity.visibility = View.GONE
                // The item id is stored on the click panel's tag, as on the Normal card.
                panelItemClickArea!!.tag = item.id

                this.prepareMinQtyLayout(item)

                val isNew = item.isNew !!
                if (isNew) {
                    txtNew.visibility = View.VISIBLE
                    txtNew.text = TranslationManager.translate("NewItem")
                    layoutNewItemTag.visibility = View.VISIBLE
                } else {
                    layoutNewItemTag.visibility = View.GONE
                }

                // Unlike the Normal card, this query has no type filter, so the newest LastPrice
                // of any type for this item and customer is used.
                val lastPrice = realm.where(LastPrice::class.java)
                    .equalTo("itemId", item.id)
                    .equalTo("customerId", Utils.getCustomerIdFromSP())
                    .sort("date", Sort.DESCENDING).findFirst() as LastPrice?

                val count = LastPriceHelper.bindLastPrice(
                    context,
                    item,
                    lastPrice,
                    layoutItemAttributes,
                    24f
                )
                // Here the count toggles layoutItemAttributes itself, and the location check below
                // toggles tvLocation rather than a wrapper layout.
                if (count == 0) {
                    layoutItemAttributes.visibility= View.GONE
                } else {
                    layoutItemAttributes.visibility= View.VISIBLE
                }

                if (item.shipsFrom.isNullOrEmpty()) {
                    tvLocation.visibility = View.GONE
                } else {
                    tvLocation.text = item.shipsFrom
                    tvLocation.visibility = View.VISIBLE
                }
            } else if (viewType == ItemLayoutType.Simple.value) {
                // Simple card. It has the same price and basket logic as Normal, but shows a stock
                // status image instead of stock text and has no quantity-discount details, last
                // price or location.
                imgLogo = itemView.findViewById<AppCompatImageView>(ViewIds.imgLogo)
                txtName = itemView.findViewById<TextView>(ViewIds.txtName)
                txtItemsCountInBasket = itemView.findViewById<TextView>(ViewIds.tvAddedItemCount)
                txtMeasurementDescription = itemView.findViewById<TextView>(ViewIds.txtMeasurementDescription)
                txtPrice = itemView.findViewById<TextView>(ViewIds.txtPrice)
                txtAlternatePrice = itemView.findViewById<TextView>(ViewIds.txtAlternatePrice)
                txtNew = itemView.findViewById<TextView>(ViewIds.txtNew)
                layoutNewItemTag = itemView.findViewById<LinearLayout>(ViewIds.layoutNewItemTag)
                panelItemClickArea = itemView.findViewById<LinearLayout>(ViewIds.panelItemClickArea)

                layoutActions = itemView.findViewById<RelativeLayout>(ViewIds.layoutActions)

                layoutChip = layoutActions.findViewById<LinearLayout>(ViewIds.layoutChip)
                btnMinus = layoutActions.findViewById<Button>(ViewIds.btnMinus)
                btnPlus = layoutActions.findViewById<Button>(ViewIds.btnPlus)
                btnShoppingCart = layoutActions.findViewById<AppCompatImageView>(ViewIds.btnShoppingCart)
                tvAddedItemCount = layoutActions.findViewById<AppCompatTextView>(ViewIds.tvAddedItemCount)

                tvDiscount = itemView.findViewById<AppCompatTextView>(ViewIds.tvDiscount)
                tvOldPrice = itemView.findViewById<AppCompatTextView>(ViewIds.tvOldPrice)
                imgInventoryStatus= itemView.findViewById<AppCompatImageView>(ViewIds.imgInventoryStatus)

                val item=list.item

                panelItemClickArea.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }

                layoutActions.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                txtPrice.setTextColor(ContextCompat.getColor(context,ColorIds.accent))
                txtName.text= item!!.itemName
                txtName.setLines(Utils.getAppSetting()?.itemCardNameLineCount ?: 2)
                val mesaurementDescription = item.mesaurementDescription
                layoutChip!!.visibility = View.VISIBLE
                txtMeasurementDescription.text = mesaurementDescription

                // The stock image appears only for the text-with-background setting and takes the
                // item's stock background color as its tint. The amounts setting and missing
                // settings hide it.
                if (Utils.getAppSetting() != null &&
                    Utils.getAppSetting()!!.inventoryStatusType ==
                    AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value) {
                    imgInventoryStatus.visibility = View.VISIBLE

                    imgInventoryStatus.setImageViewTint(
                        item.getStockBackgroundColor(context)
                    );
                } else imgInventoryStatus.visibility = View.GONE

                val price = PriceResolver.getInstance().getListPrice(item, item.objSalesunitOfMeasure!!,null,null) !!

                this.txtPrice!!.text = PriceFormatter.formatBasePrice(price)

                if (Utils.getAppSetting()
                        ?.showBothSalesAndBasePriceOnItemCard == true && price!!.price != 0.0 && price.presentationPrice != price.alternatePrice
                ) {
                    txtAlternatePrice.visibility = View.VISIBLE
                    txtAlternatePrice.text = PriceFormatter.formatListPrice(price)
                }
                else txtAlternatePrice.visibility = View.GONE

                // As on the Normal card, exactly -99.0 hides the basket chip.
                if (price!!.price == -99.0) layoutChip!!.visibility = View.GONE

                this.panelItemClickArea!!.tag = item.id

                ImageCacheManager.loadImage(imgLogo, item.visual)

                val isNew = item.isNew!!
                if (isNew) {
                    txtNew.visibility = View.VISIBLE
                    txtNew.text = TranslationManager.translate("NewItem")
                    layoutNewItemTag.visibility = View.VISIBLE
                } else {
                    layoutNewItemTag.visibility = View.GONE
                }
                ActionButtonDecorator.updateItemViewStatus(
                    item,
                    tvAddedItemCount!!,
                    btnMinus,
                    btnShoppingCart!!
                )
                // Simple cards use snackbar callbacks for increase and decrease, and the minus
                // button makes the same delete-or-decrease choice as on the Normal card.
                btnPlus.setOnClickListener {
                    BasketManager.increaseItem(item, 1.0, item.salesUnitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,AddToBasketSnackBarCallback(this@ItemsAdapter,imgLogo,item, this))
                }
                btnMinus.setOnClickListener {
                    btnMinus.isEnabled=false
                    if(!btnMinus!!.isActivated)BasketManager.deleteItem(item, item.objSalesunitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,
                        AddToBasketSnackBarCallbackAlt2(
                            this@ItemsAdapter,imgLogo,item, this))
                    else  BasketManager.decreaseItem(item, 1.0, item.objSalesunitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,AddToBasketSnackBarCallbackAlt(this@ItemsAdapter,imgLogo,item, this))

                    btnMinus.isEnabled=true
                }

                // The stock image is not part of this list, so it stays as set above on read-only
                // rows.
                if (isReadOnly) {
                    layoutActions!!.visibility = View.GONE
                    txtPrice!!.visibility = View.GONE
                    txtAlternatePrice.visibility = View.GONE
                    btnPlus.visibility = View.GONE
                    btnMinus.visibility = View.GONE
                    txtNew.visibility = View.GONE
                    layoutNewItemTag.visibility = View.GONE
                }

                this.btnPlus.background.setTint(ContextCompat.getColor(context, ColorIds.accent))

                val drawable = (ContextCompat.getDrawable(context, DrawableIds.icPlus) !! ).mutate()
                this.btnPlus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                this.btnPlus.setCompoundDrawableTintList(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.plusIconTint
                    )
                )

                if (price.promotion) {
                    txtPrice.setTextColor(ContextCompat.getColor(context,ColorIds.promotionPrice))
                }

                if (price.discountPercentage > 0) {
                    if (price.oldPrice > 0) {
                        this.tvOldPrice.visibility = View.VISIBLE
                        this.tvOldPrice.text = if (Utils.getAppSetting()
                                ?.pricePresentation == 1
                        ) Utils.getMoney(price.oldPrice) else Utils.getMoney(
                            price.oldPrice / item.objSalesunitOfMeasure ?. quantityPer !!
                        )
                        this.tvDiscount.visibility = View.VISIBLE
                        this.tvDiscount.text = Utils.getNumberWithPercentageSign(
                            DimensionUtils.round(price.discountPercentage)
                        )
                    } else {
                        this.tvOldPrice.visibility = View.GONE
                        this.tvDiscount.visibility = View.GONE
                    }

                    if (this.tvOldPrice.text != "-") {
                        this.tvOldPrice.setPaintFlags(
                            this.tvOldPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                        )
                    }
                } else {
                    this.tvOldPrice.visibility = View.GONE
                    this.tvDiscount.visibility = View.GONE
                }
            } else if (viewType == ItemLayoutType.SimpleWithOutImage.value) {
                // Card without image. Name lines are not set from app settings here, and there is
                // no new tag or stock text.
                txtName = itemView.findViewById<TextView>(ViewIds.txtName)
                txtItemsCountInBasket = itemView.findViewById<TextView>(ViewIds.tvAddedItemCount)
                txtMeasurementDescription = itemView.findViewById<TextView>(ViewIds.txtMeasurementDescription)
                txtPrice = itemView.findViewById<TextView>(ViewIds.txtPrice)
                txtAlternatePrice = itemView.findViewById<TextView>(ViewIds.txtAlternatePrice)
                panelItemClickArea = itemView.findViewById<LinearLayout>(ViewIds.panelItemClickArea)

                layoutActions = itemView.findViewById<RelativeLayout>(ViewIds.layoutActions)

                layoutChip = layoutActions.findViewById<LinearLayout>(ViewIds.layoutChip)
                btnMinus = layoutActions.findViewById<Button>(ViewIds.btnMinus)
                btnPlus = layoutActions.findViewById<Button>(ViewIds.btnPlus)
                btnShoppingCart = layoutActions.findViewById<AppCompatImageView>(ViewIds.btnShoppingCart)
                tvAddedItemCount = layoutActions.findViewById<AppCompatTextView>(ViewIds.tvAddedItemCount)

                tvDiscount = itemView.findViewById<AppCompatTextView>(ViewIds.tvDiscount)
                tvOldPrice = itemView.findViewById<AppCompatTextView>(ViewIds.tvOldPrice)
                imgInventoryStatus= itemView.findViewById<AppCompatImageView>(ViewIds.imgInventoryStatus)

                val item=list.item

                panelItemClickArea.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }

                layoutActions.setOnClickListener {
                    onItemClickListener(item?.id!!)
                }
                txtPrice.setTextColor(ContextCompat.getColor(context,ColorIds.accent))
                txtName.text= item!!.itemName
                val mesaurementDescription = item.mesaurementDescription
                layoutChip!!.visibility = View.VISIBLE
                txtMeasurementDescription.text = mesaurementDescription

                // The same stock image rule applies as on the Simple card.
                if (Utils.getAppSetting() != null&&
                    Utils.getAppSetting()!!.inventoryStatusType ==
                    AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value) {
                    imgInventoryStatus.visibility = View.VISIBLE

                    imgInventoryStatus.setImageViewTint(
                        item.getStockBackgroundColor(context)
                    )
                } else imgInventoryStatus.visibility = View.GONE

                val price = PriceResolver.getInstance().getListPrice(item, item.objSalesunitOfMeasure!!,null,null) !!

                this.txtPrice!!.text = PriceFormatter.formatBasePrice(price)

                if (Utils.getAppSetting()
                        ?.showBothSalesAndBasePriceOnItemCard == true && price!!.price != 0.0 && price.presentationPrice != price.alternatePrice)
                {
                    txtAlternatePrice.visibility = View.VISIBLE
                    txtAlternatePrice.text = PriceFormatter.formatListPrice(price)
                }
                else txtAlternatePrice.visibility = View.GONE

                if (price!!.price == -99.0) layoutChip!!.visibility = View.GONE

                this.panelItemClickArea!!.tag = item.id

                ActionButtonDecorator.updateItemViewStatus(
                    item,
                    tvAddedItemCount!!,
                    btnMinus,
                    btnShoppingCart!!
                )

                // The basket callbacks for this layout receive only the adapter, not the image,
                // item or holder.
                btnPlus.setOnClickListener {
                    BasketManager.increaseItem(item, 1.0, item.salesUnitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,AddToBasketFailureDialogCallback(this@ItemsAdapter))
                }
                btnMinus.setOnClickListener {
                    btnMinus.isEnabled=false
                    if(!btnMinus!!.isActivated) BasketManager.deleteItem(item, item.objSalesunitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,
                        AddToBasketFailureSnackBarCallback(
                            this@ItemsAdapter))
                    else  BasketManager.decreaseItem(item, 1.0, item.objSalesunitOfMeasure !!,customerId, this@ItemsAdapter!!.priceListId,AddToBasketFailureSnackBarCallbackAlt(this@ItemsAdapter))

                    btnMinus.isEnabled=true
                }

                // Read-only rows on this layout hide the actions, prices and basket buttons.
                if (isReadOnly) {
                    layoutActions!!.visibility = View.GONE
                    txtPrice!!.visibility = View.GONE
                    txtAlternatePrice.visibility = View.GONE
                    btnPlus.visibility = View.GONE
                    btnMinus.visibility = View.GONE
                }

                this.btnPlus.background.setTint(ContextCompat.getColor(context, ColorIds.accent))

                val drawable = (ContextCompat.getDrawable(context, DrawableIds.icPlus) !! ).mutate()
                this.btnPlus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                this.btnPlus.setCompoundDrawableTintList(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.plusIconTint
                    )
                )

                if (price.promotion) {
                    txtPrice.setTextColor(ContextCompat.getColor(context,ColorIds.promotionPrice))
                }

                // Uses the same old-price and discount rule as the Normal card, including the
                // division by quantityPer when pricePresentation is not 1.
                if (price.discountPercentage > 0) {
                    if (price.oldPrice > 0) {
                        tvOldPrice.visibility = View.VISIBLE
                        tvOldPrice.text = if (Utils.getAppSetting()
                                ?.pricePresentation == 1
                        ) Utils.getMoney(price.oldPrice) else Utils.getMoney(
                            price.oldPrice / item.objSalesunitOfMeasure ?. quantityPer !!
                        )
                        tvDiscount.visibility = View.VISIBLE
                        tvDiscount.text = Utils.getNumberWithPercentageSign(
                            DimensionUtils.round(price.discountPercentage)
                        )
                    } else {
                        tvOldPrice.visibility = View.GONE
                        tvDiscount.visibility = View.GONE
                    }

                    if (tvOldPrice.text != "-") {
                        tvOldPrice.setPaintFlags(
                            tvOldPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                        )
                    }
                } else {
                    tvOldPrice.visibility = View.GONE
                    tvDiscount.visibility = View.GONE
                }
            }
        }

        /**
         * Shows the quantity-discount tag when PriceResolver reports a minimum-quantity price.
         * When detailedMinQtyPriceInfoOnListsEnabled is on, it also shows a detail row for the
         * first such price in the item's sales unit; any other outcome hides the detail row. It
         * writes views assigned only in the Normal and UOM branches of bind, so calling it after
         * any other branch throws.
         */
        fun prepareMinQtyLayout(item: Item) {

            val hasMinQtyPrice = PriceResolver.getInstance().hasMinQtyPrice(item)
            if (hasMinQtyPrice) {

                txtQtyDisc.visibility = View.VISIBLE
                txtQtyDisc.text =  TranslationManager.translate("MinimumQuantityDiscount")
                layoutQtyDiscItemTag.visibility = View.VISIBLE

                val appSetting = Utils.getAppSetting()
                // Missing app settings count as the detail option being off.
                if (appSetting != null && appSetting.detailedMinQtyPriceInfoOnListsEnabled)
                {
                    val minQtyPrices = PriceResolver.getInstance().getMinQtyPrices(item)
                    // An empty price list hides the details but leaves the tag shown above
                    // visible.
                    if (minQtyPrices.isEmpty())
                    {
                        layoutQtyDiscountDetails.setVisibility(View.GONE)
                        return
                    }

                    var price: ListPrice? = null
                    // Takes the first price whose unitOfMeasureCode equals salesunitOfMeasure. If
                    // the list only has prices for other units, the details are hidden.
                    for (tempPrice in minQtyPrices)
                    {
                        if (tempPrice.unitOfMeasureCode == item.salesunitOfMeasure) {
                            price = tempPrice
                            break
                        }
                    }


                    if (price == null) {
                        layoutQtyDiscountDetails.setVisibility(View.GONE)
                        return
                    }

                    // The price label shows presentationPrice through Utils.getMoneyWith2Digits.
                    qtyDiscountDetailsPriceLabel.setText(
                        Utils.getMoneyWith2Digits(
                            price.presentationPrice
                        )
                    )
                    // The %@ placeholder in the translated ForPurchasesOverX text is replaced by
                    // the minimum quantity from Utils.getStringFromDoubleWithoutDigits, a space
                    // and the unit code, and the result is wrapped in parentheses. For minQuantity
                    // 10.0 and unit code BOX, the inserted part is that formatted 10.0 followed by
                    // " BOX".
                    qtyDiscountDetailsQtyLabel.setText(
                        "(" + TranslationManager.translate("ForPurchasesOverX")
                            .replace(
                                "%@",
                                Utils.getStringFromDoubleWithoutDigits(price.minQuantity) + " "
                                        + price.unitOfMeasureCode
                            ) + ")"
                    )
                    layoutQtyDiscountDetails.setVisibility(View.VISIBLE)
                } else {
                    layoutQtyDiscountDetails.setVisibility(View.GONE)
                }
            } else {
                // Without a minimum-quantity price, both the tag container and the detail row are
                // hidden, while txtQtyDisc keeps its previous visibility.
                layoutQtyDiscItemTag.visibility = View.GONE
                layoutQtyDiscountDetails.setVisibility(View.GONE)
            }
        }
    }
}
