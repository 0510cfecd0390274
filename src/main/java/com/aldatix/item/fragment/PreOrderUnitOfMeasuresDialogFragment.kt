/*
 * Shows a pre-order campaign dialog for one item, where the user picks one of the item's units of
 * measure that has a campaign line and adds a quantity to the basket. onCreate loads the item,
 * campaign header and lines from Realm and builds two index-aligned lists of units and their
 * lines. onCreateView wires the views only when item, header, unit and line were all resolved.
 * Every unit change goes through changeSelectedUnitOfMeasure, which stores the pair, relabels the
 * input, refreshes the basket row and recomputes the profit panel. Basket writes report back
 * through a PreOrderBasketListener, which reads this fragment's public binding and selected line.
 */
package com.aldatix.item.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import com.aldatix.base.BaseDialogFragment
import com.aldatix.basket.activity.SalesLineEditDialog
import com.aldatix.item.adapter.UnitOfMeasureAdapter
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketManager
import com.aldatix.managers.EditTextUtils
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils
import app.ui.binding.InputActionListBinding
import pricing.PriceResolver
import com.aldatix.R.style as AppTheme
import com.aldatix.R.color as UiColors
import java.util.ArrayList

class PreOrderUnitOfMeasuresDialogFragment : BaseDialogFragment() {

    /**
     * Public so PreOrderBasketListener can reach the quantity field; it is set to null in
     * onDestroy, so every access goes through a safe call.
     */
    var binding: InputActionListBinding? = null

    /**
     * Parallel to preOrderCampaignLineList: entry i of each list belongs together, and each unit
     * appears at most once, paired with its first matching campaign line.
     */
    private val campaignUnitOfMeasures = ArrayList<UnitOfMeasure>()
    private val preOrderCampaignLineList = ArrayList<PreOrderCampaignLine>()

    private var item: Item? = null
    private var campaignHeader : PreOrderCampaignHeader? = null
    /**
     * Public because PreOrderBasketListener reads it to refresh the basket row after a basket
     * error.
     */
    var selectedPreOrderCampaignLine : PreOrderCampaignLine? = null
    private var selectedUnitOfMeasure: UnitOfMeasure? = null

    private var lineUnitOfMeasuresAdapter: UnitOfMeasureAdapter? = null

    private var viewProfit : View? = null
    private var tvTotalProfit : AppCompatTextView? = null
    private var tvRecommendedPrice: AppCompatTextView? = null
    private var tvRecommendedProfit: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val itemId = arguments?.get("itemId").toString()
        val preOrderCampaignHeaderNo = arguments?.get("preOrderCampaignHeaderNo").toString()
        val preOrderCampaignLineNo = arguments?.getInt("preOrderCampaignLineNo")

        // All campaign lines of this header for this item. They are matched against unit codes
        // below.
        val preOrderCampaignLines = realm.where(PreOrderCampaignLine::class.java)
            .equalTo("headerNo", preOrderCampaignHeaderNo)
            .and()
            .equalTo("itemId", itemId)
            .findAll()

        item = realm.where(Item::class.java).equalTo("id", itemId).findFirst()
        campaignHeader = realm.where(PreOrderCampaignHeader::class.java).equalTo("no", preOrderCampaignHeaderNo).findFirst()
        // This lookup filters by header and line number only, not by item.
        val preOrderCampaignLine = preOrderCampaignLineNo?.let {
            realm.where(PreOrderCampaignLine::class.java)
            .equalTo("headerNo", preOrderCampaignHeaderNo)
            .and()
            .equalTo("lineNo", preOrderCampaignLineNo)
            .findFirst() }

        item?.let { item ->
            val sortedList = ArrayList<UnitOfMeasure>()
            sortedList.addAll(item.itemUnitOfMeasures!!)
            // Sorting by quantityPer puts the smallest pack first, so the fallback selection
            // further down picks the smallest unit that has a campaign line.
            sortedList.sortBy { it.quantityPer }
            // Pair each sellable unit of measure with its first matching campaign line
            sortedList.forEach { unitOfMeasure ->
                for (preOrderCampaign in preOrderCampaignLines) {
                    // The base unit passes this test only if the app allows base-unit sales or the
                    // item's sales unit is the base unit. Any other unit always passes.
                    if(item.objBaseUnitOfMeasure?.code != unitOfMeasure.code || Utils.appSetting?.baseUnitOfMeasureSalesAllowed!! || (item.objSalesunitOfMeasure?.code == item.objBaseUnitOfMeasure?.code)) {
                        // A sales-blocked base unit is also dropped, unless it doubles as the
                        // item's sales unit.
                        if(item.objBaseUnitOfMeasure?.code != unitOfMeasure.code || !unitOfMeasure.salesBlocked || (item.objSalesunitOfMeasure?.code == item.objBaseUnitOfMeasure?.code)) {
                            if (preOrderCampaign.unitOfMeasureCode == unitOfMeasure.code) {
                                campaignUnitOfMeasures.add(unitOfMeasure)
                                preOrderCampaignLineList.add(preOrderCampaign)
                                // Stops at the first matching line, so a second campaign line with
                                // the same unit code is never listed.
                                break
                            }
                        }
                    }
                }
            }

            if(campaignUnitOfMeasures.size > 0 && preOrderCampaignLineList.size > 0) {
                preOrderCampaignLine?.let{ preCampaignLine ->
                    selectedPreOrderCampaignLine = preCampaignLine
                    campaignUnitOfMeasures.forEach { unitOfMeasure ->
                        if (unitOfMeasure.code == selectedPreOrderCampaignLine!!.unitOfMeasureCode) {
                            selectedUnitOfMeasure = unitOfMeasure
                            return
                        }
                    }
                } ?: run {
                    // With no specific line requested, the first pair is used, which is the
                    // smallest unit after the sort.
                    selectedPreOrderCampaignLine = preOrderCampaignLineList.get(0)
                    selectedUnitOfMeasure = campaignUnitOfMeasures.get(0)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InputActionListBinding.bind(inflater.inflate(LayoutIds.input_action_list, container, false))

        if(campaignUnitOfMeasures.isEmpty()){
            // dismiss() does not stop this method: the view is still inflated and returned, and
            // the guard below skips the setup because nothing was selected.
            dismiss()
        }

        if(context != null && item != null && selectedUnitOfMeasure != null && selectedPreOrderCampaignLine != null && campaignHeader != null) {
            uiDialogManager = DialogManager(requireContext())

            prepareCampaignInfo()
            // This must run before changeSelectedUnitOfMeasure on the next lines, because the
            // profit calculation writes into the text views that prepareProfitLayout creates.
            prepareProfitLayout()

            lineUnitOfMeasuresAdapter = UnitOfMeasureAdapter(realm, requireContext(), selectedUnitOfMeasure!!.code!!, item!!, campaignUnitOfMeasures, preOrderCampaignLineList, false) { selectedUom, selectedPreOrderCampaignLine, view ->
                changeSelectedUnitOfMeasure(selectedUom, selectedPreOrderCampaignLine)
                // Moves the adapter's highlight to the tapped unit. The full refresh redraws both
                // the old and the new selected rows.
                lineUnitOfMeasuresAdapter?.selectedUnitOfMeasureCode = selectedUom.code!!
                lineUnitOfMeasuresAdapter?.notifyDataSetChanged()
            }

            binding?.input?.singleLineLayout?.tvSubtitle?.setTextColor(ContextCompat.getColor(requireContext(), UiColors.single_line_subtitle))
            binding?.list?.adapter = lineUnitOfMeasuresAdapter
            binding?.input?.iconResource = null
            binding?.input?.btnAction?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), DrawableIds.ic_action_button), null)
            // Runs the shared selection path once for the initial pair, so labels, basket row and
            // profit panel start out filled in.
            changeSelectedUnitOfMeasure(selectedUnitOfMeasure!!, getPreOrderCampaignLineForUOM(selectedUnitOfMeasure!!))
            prepareClickListener()


            binding?.input?.edtNumberInput?.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        // This is the campaign price per single unit of the pack. For example, a
                        // line price of 12.0 with a quantityPer of 6 gives 2.0. It is recomputed
                        // on every edit because the user can change the selected unit.
                        val calculatedPrice = selectedPreOrderCampaignLine!!.price / selectedUnitOfMeasure?.quantityPer!!
                        calculateRecommendedPriceProfit(calculatedPrice, it.toString())
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    private fun prepareCampaignInfo() {
        binding?.titleOne?.text = campaignHeader!!.name
        // The second and third titles show the order window and the delivery window as
        // day-and-month ranges.
        binding?.titleTwo?.text = PreOrderCampaignLine.getDayAndMonth(selectedPreOrderCampaignLine?.orderDateStart) + " - " + PreOrderCampaignLine.getDayAndMonth(selectedPreOrderCampaignLine?.orderDateEnd)
        binding?.titleThree?.text = PreOrderCampaignLine.getDayAndMonth(selectedPreOrderCampaignLine?.deliveryDateStart) + " - " + PreOrderCampaignLine.getDayAndMonth(selectedPreOrderCampaignLine?.deliveryDateEnd)

        // This is the quantity already in the basket for this item, unit and campaign line. The
        // -1.0 argument is also passed to every other BasketManager call in this fragment.
        val basketQty = BasketManager.getBasketQuantityOfItem(item!!, selectedUnitOfMeasure!!, selectedPreOrderCampaignLine!!.headerNo!!, selectedPreOrderCampaignLine!!.lineNo, -1.0)
        binding?.input?.singleLineLayout?.setIconTints(ContextCompat.getColor(requireContext(), ColorIds.single_line_icon_tint), ContextCompat.getColor(requireContext(), ColorIds.single_line_icon_tint))

        // The list price is resolved with the current basket quantity and the campaign header
        // number. The result is force-unwrapped, so a null price throws here.
        val price = PriceResolver.getInstance().getListPrice(item!!, selectedUnitOfMeasure!!, basketQty, selectedPreOrderCampaignLine!!.headerNo)!!
        binding?.input?.singleLineLayout?.setContent(
            Utils.getDoubleToShow(basketQty) + " x " + Utils.getMoney(price.price),
                Utils.getMoney(basketQty * price.price),
            ContextCompat.getDrawable(requireContext(), DrawableIds.ic_single_line_primary),
            ContextCompat.getDrawable(requireContext(), DrawableIds.ic_single_line_secondary), false)


        binding?.input?.singleLineLayout?.tvTitle?.setTextAppearance(AppTheme.single_line_text_appearance)
        binding?.input?.singleLineLayout?.tvSubtitle?.setTextAppearance(AppTheme.single_line_text_appearance)
    }

    private fun prepareClickListener() {
        binding?.input?.singleLineLayout?.setOnClickListener { showSalesLineActivity() }

        // The typed quantity is parsed first. A value of exactly 0.0 shows a toast instead of
        // writing to the basket.
        binding?.input?.prepareButtonClickListener { basketInputValue ->
            val quantityOfItemToBasket = Utils.checkStringNumber(basketInputValue)
            if(quantityOfItemToBasket == 0.0) {
                uiDialogManager?.showToast(TranslationManager.translate("PleaseEnterAmount"), TranslationManager.translate("Close"), true, true)
            } else {
                if(selectedPreOrderCampaignLine == null) return@prepareButtonClickListener

                // The listener is handed to BasketManager, which reports results back through
                // PreOrderBasketListener, including the optional auto-close.
                BasketManager.setItem(item!!, quantityOfItemToBasket, selectedUnitOfMeasure!!, -1.0, "", selectedPreOrderCampaignLine!!.headerNo!!, selectedPreOrderCampaignLine!!.lineNo, isPreorder = true, basketListener = PreOrderBasketListener(this))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateRecommendedPriceProfit(calculatedPrice: Double, basketInputValue: String?) {
        if(item != null){
            // The panel stays hidden when the app setting is off or the item has no recommended
            // price (0.0). The setting is force-unwrapped.
            if(!Utils.appSetting?.showRecommendedPriceOnItemDetail!! || item!!.recommendedPrice == 0.0){
                viewProfit?.visibility = View.GONE
            } else {
                val basketQty = BasketManager.getBasketQuantityOfItem(item!!, selectedUnitOfMeasure!!, selectedPreOrderCampaignLine!!.headerNo!!, selectedPreOrderCampaignLine!!.lineNo, -1.0)
                // Profit is computed for what the basket would hold after this entry. For example,
                // 4 already in the basket plus a typed value that parses to 2 gives 6.
                val calculatedBasketQty = basketQty + Utils.checkStringNumber(basketInputValue)

                item!!.calculateRecommendedPriceProfit(calculatedPrice, selectedUnitOfMeasure!!, calculatedBasketQty) { totalProfit, recommendedPrice, recommendedProfit ->
                    tvTotalProfit?.text = totalProfit
                    tvRecommendedPrice?.text = recommendedPrice
                    tvRecommendedProfit?.text = recommendedProfit
                }

                // Even when profit is computed, the panel shows only if the user may see prices.
                viewProfit?.visibility = if (Utils.user?.showPrices!!) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Returns the first line with a matching unit code, or null if there is none. Because the
     * lists hold one line per unit, this is the line paired with that unit.
     */
    private fun getPreOrderCampaignLineForUOM(selectedUnitOfMeasure: UnitOfMeasure): PreOrderCampaignLine? {
        preOrderCampaignLineList.forEach { preOrderCampaignLine ->
            if(preOrderCampaignLine.unitOfMeasureCode == selectedUnitOfMeasure.code) return preOrderCampaignLine
        }

        return null
    }

    @SuppressLint("SetTextI18n")
    private fun changeSelectedUnitOfMeasure(selectedUnitOfMeasure: UnitOfMeasure, selectedPreOrderCampaignLine: PreOrderCampaignLine?) {
        // A null line leaves the current unit and line unchanged and all views untouched.
        if(selectedPreOrderCampaignLine == null) return

        this.selectedUnitOfMeasure = selectedUnitOfMeasure
        this.selectedPreOrderCampaignLine = selectedPreOrderCampaignLine

        binding?.input?.rightText = selectedUnitOfMeasure.presentationName!!
        binding?.input?.actionButtonText = Utils.getMoney(selectedPreOrderCampaignLine.price)
        updateValueBasketOperationLayout(selectedPreOrderCampaignLine)
        val calculatedPrice = selectedPreOrderCampaignLine.price / selectedUnitOfMeasure.quantityPer!!
        // The profit is recalculated with the quantity currently typed, not the default.
        calculateRecommendedPriceProfit(calculatedPrice, binding?.input?.numberInputText)
    }

    @SuppressLint("UseGetLayoutInflater")
    private fun prepareProfitLayout() {
        // Clears the container before adding the profit view, so it holds only that one view.
        binding?.input?.linearLayout?.removeAllViews()
        viewProfit = LayoutInflater.from(context).inflate(LayoutIds.input_field_profit_info, null)
        tvTotalProfit = viewProfit?.findViewById<AppCompatTextView>(ViewIds.tv_total_profit)
        tvRecommendedPrice = viewProfit?.findViewById<AppCompatTextView>(ViewIds.tv_recommended_price)
        tvRecommendedProfit = viewProfit?.findViewById<AppCompatTextView>(ViewIds.tv_recommended_profit)
        binding?.input?.linearLayout?.addView(viewProfit)
        // The panel starts hidden. calculateRecommendedPriceProfit decides whether it becomes
        // visible.
        viewProfit?.visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onReceivedBasketUpdated() {
        // Runs when the basket changes elsewhere, and refreshes the row only if a line is
        // selected.
        selectedPreOrderCampaignLine?.let { updateValueBasketOperationLayout(it) }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun updateValueBasketOperationLayout(selectedPreOrderCampaignLine: PreOrderCampaignLine) {
        // Resets the quantity field to 1 whenever the basket row is refreshed, including after a
        // unit change and after a basket error.
        binding?.input?.numberInputText = "1"
        lineUnitOfMeasuresAdapter?.notifyDataSetChanged()
        binding?.input?.iconResource = selectedUnitOfMeasure?.unitOfMeasureDrawable
        // The basket quantity is read for the line passed in, while the price shown below comes
        // from the selectedPreOrderCampaignLine field.
        val basketQty = BasketManager.getBasketQuantityOfItem(item!!, selectedUnitOfMeasure!!, selectedPreOrderCampaignLine.headerNo!!, selectedPreOrderCampaignLine.lineNo, -1.0)
        if(basketQty > 0) {
            binding?.input?.singleLineLayout?.visibility = View.VISIBLE
            // The title shows quantity times unit price, and the subtitle shows their product. For
            // example, 3 in the basket at 2.50 reads 3 x 2.50 with a total of 7.50, before money
            // formatting.
            binding?.input?.singleLineLayout?.tvTitle?.text = Utils.getDoubleToShow(basketQty) + " x " + Utils.getMoney(this.selectedPreOrderCampaignLine!!.price)
            binding?.input?.singleLineLayout?.tvSubtitle?.text = Utils.getMoney(basketQty * this.selectedPreOrderCampaignLine!!.price)
        } else {
            binding?.input?.singleLineLayout?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.input?.edtNumberInput?.editText?.let { EditTextUtils.setSelectAllOnTouch(it) }

        if (Utils.user?.autoFocusToQuantityOnProductDetailScreen!!) {
            activity?.let { act ->
                binding?.input?.edtNumberInput?.editText?.let { has ->
                    has.post {
                        KeyboardUtils.focusAndShowKeyboard(act, has)
                        EditTextUtils.selectAllDeferred(has)
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    private fun showSalesLineActivity() {
        // Finds the existing basket line id for this item, unit and campaign line, and passes it
        // to the sales-line editor under the key SalesLineId.
        val salesLineId = BasketManager.getLine(item!!, selectedUnitOfMeasure?.code!!, selectedPreOrderCampaignLine!!.headerNo!!, selectedPreOrderCampaignLine!!.lineNo, -1.0)
        val supportFragmentManager = activity?.supportFragmentManager
        val dialog = SalesLineEditDialog()
        val bundle = Bundle()
        bundle.putString("SalesLineId", salesLineId)
        dialog.arguments = bundle

        supportFragmentManager?.let { dialog.show(it, "") }
    }
}
