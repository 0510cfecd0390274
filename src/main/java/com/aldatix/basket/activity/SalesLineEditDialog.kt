/*
 * Shows and edits one basket sales line in a dialog. onCreate loads the line from realm by the id
 * in the arguments, along with a pre-order campaign line that matches its campaign number and line
 * number. onCreateView then fills the views in a fixed order: bindSalesLine sets the unit, price,
 * note and promotion labels, and prepareCampaignInfo afterwards overwrites the price and discount
 * labels with campaign values when a campaign line exists. The plus and minus buttons only change
 * the quantity text. The update button passes that text to BasketManager.setLine, and the delete
 * button removes the line.
 */
package com.aldatix.basket.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.FormBinding
import com.aldatix.base.BaseDialogFragment
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.EditTextUtils
import com.aldatix.managers.TranslationManager
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.shared.utils.Utils
import app.ui.util.PriceFormatter
import kotlin.math.roundToInt
import pricing.PriceResolver
import com.aldatix.R

class SalesLineEditDialog : BaseDialogFragment() {

    private var binding: FormBinding? = null
    private lateinit var salesLine: SalesLine
    private var preOrderLine: PreOrderCampaignLine? = null

    /**
     * Receives the outcome of setLine: a failed basket rule is shown in a message dialog with the
     * rule's message, and an error closes the edit dialog.
     */
    private class SalesLineUpdateCallback(private val dialog: SalesLineEditDialog) : BasketListener {
        override fun onBasketChanged(failure: BasketManager.RuleResult) {
            dialog.uiDialogManager?.showMessageDialog(
                TranslationManager.translate("Error"),
                failure.message,
                TranslationManager.translate("OK"),
                true,
                null,
                null,
                false,
                null,
                false
            )
        }

        override fun onError(message: String?) {
            dialog.dismiss()
        }
    }

    override fun onReceivedBasketUpdated() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key written by create, so the dialog must be built through that factory.
        val id = arguments?.getString("SalesLineId")
        val line = realm.where(SalesLine::class.java).equalTo("id", id).findFirst()
        if (line != null) {
            salesLine = line
            preOrderLine = realm.where(PreOrderCampaignLine::class.java)
                .equalTo("lineNo", line.preOrderCampaignLineNo)
                .and()
                .equalTo("headerNo", line.preOrderCampaignNo)
                .findFirst()
        } else {
            // salesLine stays uninitialized on this path, and onCreateView checks for that before
            // touching it.
            dismiss()
        }
        BasketManager.UpdateBasketIntent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FormBinding.bind(inflater.inflate(R.layout.formLayout, container, false))
        // Returns the bare layout when no line was loaded, so none of the binding methods below
        // run against an uninitialized salesLine.
        if (!::salesLine.isInitialized)
            return binding!!.root
        binding?.passwordInput?.editText?.setHint(TranslationManager.translate("TapToEditNote"))
        binding?.negativeButton?.setText(TranslationManager.translate("Update"))
        binding?.positiveButton?.setText(TranslationManager.translate("Delete"))

        // The note field is shown only when the app setting enables line comments; the same
        // setting decides whether the update button saves the note.
        if (Utils.getAppSetting()?.salesLineCommentEnabled == true)
            binding?.passwordInput?.visibility = View.VISIBLE
        else
            binding?.passwordInput?.visibility = View.GONE
        // Order matters here: prepareCampaignInfo runs after bindSalesLine so its campaign labels
        // replace the promotion labels set there.
        bindSalesLine()
        prepareCampaignInfo()
        prepareClickListener()
        return binding!!.root
    }

    private fun bindSalesLine() {
        if (binding == null)
            return
        val b = binding!!

        val quantity = if (salesLine.unitOfMeasure?.code == salesLine.item?.baseUnitOfMeasure)
            1.0
        else
            salesLine.unitOfMeasure?.quantityPer!! / salesLine.item?.salesUnitOfMeasure?.quantityPer!!

        val txt = salesLine.item?.getMeasureTextForUnit(salesLine.unitOfMeasure!!)
        b.labelFour.text = txt
        val format = if (salesLine.unitOfMeasure?.code == salesLine.item?.objBaseUnitOfMeasure?.code)
            "0"
        else
            "0"
        b.labelThree.text = PriceFormatter.formatSalesLinePrice(salesLine)
        b.logo.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), salesLine.unitOfMeasure?.unitOfMeasureDrawable!!)
        )

        // An empty note leaves the field's hint visible instead of setting empty text.
        if (salesLine.note != "") {
            b.passwordInput.editText.setText(salesLine.note)
        }

        // Only the unit whose code matches the line's unit writes the title. It shows the list
        // price for the line's quantity, or the campaign price when a pre-order line exists.
        for(uom in salesLine.item?.itemUnitOfMeasures!!) {
            if (salesLine.unitOfMeasure?.code!!.contentEquals(uom.code)) {
                var price = PriceResolver.getInstance()
                    .getListPrice(salesLine.item!!, uom, salesLine.quantity, null)!!.price
                b.titleText.text = PriceFormatter.formatPriceForMeasure(price, uom)
                if (preOrderLine != null) {
                    b.titleText.text = PriceFormatter.formatPriceForMeasure(preOrderLine!!.price, uom)
                    b.messageText.visibility = View.VISIBLE
                } else {
                    b.messageText.visibility = View.GONE
                }
            }
        }
        b.emailInput.editText.setText(Utils.getDoubleToShow(salesLine.quantity))
        EditTextUtils.setSelectAllOnTouch(b.emailInput.editText)
        // The price is looked up again for the quantity now in the field. This promotion check
        // sets messageText visibility last, so it overrides the visibility chosen in the loop
        // above.
        val priceResult = PriceResolver.getInstance()
            .getListPrice(salesLine.item!!, salesLine.unitOfMeasure!!, quantityInput, null)!!
        if (priceResult.promotion) {
            b.messageText.visibility = View.VISIBLE
            b.labelOne.visibility = View.VISIBLE
            // The discount is rounded to a whole percent before display, for example 12.6 becomes
            // 13.
            b.labelOne.text =
                Utils.getNumberWithPercentageSign(priceResult.discountPercentage.roundToInt())
            b.labelTwo.visibility = View.VISIBLE
            b.labelTwo.text =
                PriceFormatter.formatPriceForMeasure(priceResult.oldPrice, salesLine.unitOfMeasure)
        } else {
            b.messageText.visibility = View.GONE
            b.labelOne.visibility = View.GONE
            b.labelTwo.visibility = View.GONE
        }
    }

    private fun prepareCampaignInfo() {
        // Nothing is changed when the line belongs to no pre-order campaign, so the labels from
        // bindSalesLine stay as they are.
        val payload = preOrderLine
        if (payload != null) {
            val b = binding ?: return
            val moneyFormat = Utils.getMoney(payload.price)
            val label = salesLine.unitOfMeasure?.code
            if (label != salesLine.item?.objBaseUnitOfMeasure?.code) {
                if (label == salesLine.item?.objSalesunitOfMeasure?.code) {
                    "${
                        Utils.getDoubleToShow(salesLine.unitOfMeasure?.quantityPer!!)
                    }"
                    "${
                        Utils.getMoney(payload.price / salesLine.unitOfMeasure?.quantityPer!!)
                    }"
                } else {
                    if (salesLine.unitOfMeasure?.quantityPer!! % salesLine.item?.objSalesunitOfMeasure?.quantityPer!! == 0.0) {
                        val qty =
                            salesLine.unitOfMeasure?.quantityPer!! / salesLine.item?.objSalesunitOfMeasure?.quantityPer!!
                        " (${
                            Utils.getDoubleToShow(qty)
                        } x ${
                            Utils.getMoney(payload.price / qty)
                        })"
                    } else {
                        " (${
                            Utils.getDoubleToShow(salesLine.unitOfMeasure?.quantityPer!!)
                        } x ${
                            Utils.getMoney(payload.price / salesLine.unitOfMeasure?.quantityPer!!)
                        })"
                    }
                }
            }

            b.labelThree.text = PriceFormatter.formatSalesLinePrice(salesLine)

            // The campaign line's own flags decide whether its discount percentage and price are
            // shown, independent of any list-price promotion.
            if (payload.isDiscountPercentageVisible) {
                b.labelOne.visibility = View.VISIBLE
                b.labelOne.text =
                    Utils.getNumberWithPercentageSign(payload.calculatedDiscountPercentage)
            } else {
                b.labelOne.visibility = View.GONE
            }
            if (payload.isSalesPriceVisible) {
                b.labelTwo.visibility = View.VISIBLE
                b.labelTwo.text =
                    PriceFormatter.formatPriceForMeasure(payload.price, salesLine.unitOfMeasure)
            } else {
                b.labelTwo.visibility = View.GONE
            }
        }
    }

    private fun prepareClickListener() {
        binding?.apply {
            helpButton.setOnClickListener {
                changeQuantity(1)
            }
            closeButton.setOnClickListener {
                changeQuantity(-1)
            }
            positiveButton.setOnClickListener {
                if (salesLine.isValid) {
                    BasketManager.deleteLine(salesLine, null)
                    dismiss()
                }
            }
        }
        // The button labelled Update: it saves the typed quantity and, when enabled, the note.
        binding?.negativeButton?.setOnClickListener {
            val txt = binding!!.emailInput.editText.text.toString()
            // An empty or zero quantity removes the line from the basket
            if (txt == "" || txt == "." || txt == "0" || txt == "00" || txt == "0.0") {
                BasketManager.deleteLine(salesLine, null)
                dismiss()
            }
            // setLine runs only while the realm object is still valid, so a line that no longer
            // exists in realm, for example after the delete branch above, is skipped.
            if (salesLine.isValid) {
                val qty = with(Utils) {
                    (txt.replace(",", ".").toDoubleOrNull() ?: return@setOnClickListener).roundToAndAdd()
                }

                BasketManager.setLine(
                    salesLine,
                    qty,
                    salesLine.unitOfMeasure!!,
                    salesLine.unitPrice,
                    SalesLineUpdateCallback(this)
                )

                if (Utils.getAppSetting()?.salesLineCommentEnabled == true)
                    // The note is saved after the quantity request has been issued, using the
                    // current text of the note field.
                    BasketManager.setNote(binding?.passwordInput?.text, salesLine)
            }
        }
    }

    /**
     * Adds v to the typed quantity, parsed with a comma read as a dot. Text that does not parse
     * counts as 1.0, so minus on "abc" gives 0.0.
     */
    private fun changeQuantity(v: Int) {
        val quantity = binding?.emailInput?.editText?.text.toString().replace(",", ".")
        val qty = try {
            quantity.toDouble() + v
        } catch (e: Exception) {
            1.0 + v
        }
        // Results of -1 or below are ignored, so pressing minus on "0" leaves the field unchanged.
        // A result between -1 and 0, such as "0.5" minus 1 = -0.5, is shown as zero.
        if (qty > -1) {
            if (qty < 0 && qty > -1)
                binding?.emailInput?.editText?.setText(Utils.getDoubleToShow(0.0))
            else binding?.emailInput?.editText?.setText(
                Utils.getDoubleToShow(
                    with(Utils) {
                        qty.roundToAndAdd()
                    }
                )
            )
        }
    }

    /**
     * Parses the quantity input's text for the price lookup in bindSalesLine. Empty or unparseable
     * text yields 0.0.
     */
    private val quantityInput: Double
        get() {
            val txt = binding!!.emailInput.text
            return if (txt != "") {
                try {
                    txt.toDouble()
                } catch (e: Exception) {
                    0.0
                }
            } else 0.0
        }

    companion object {
        /**
         * Puts the id under the "SalesLineId" argument key, which onCreate reads to load the line.
         */
        fun create(salesLineId: String): SalesLineEditDialog {
            val dialog = SalesLineEditDialog()
            val args = Bundle()
            args.putString("SalesLineId", salesLineId)
            dialog.arguments = args
            return dialog
        }
    }
}
