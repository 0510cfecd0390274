/*
 * Shows one basket sales line, loaded from Realm by the id passed in the intent, and lets the user
 * change its quantity, prices and note or delete it. onCreate loads the line and any matching
 * pre-order campaign line and wires the buttons. Only when there is no campaign line does it also
 * attach touch listeners and text watchers to the base price, percentage and unit price fields.
 * prepareUIElements then fills the labels and inputs. Four flags, set by touching a field, decide
 * which price field drives setCustomPriceForUnitsForSalesLine, which recomputes the other two from
 * PriceResolver list prices. A quantity edit fetches a new list price and writes it to the unit
 * price field, which starts that recalculation again when the watchers are attached.
 */
package com.aldatix.basket.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.aldatix.base.BaseActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.EditTextUtils
import com.aldatix.managers.TranslationManager
import com.aldatix.models.AppSetting
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.utils.WHFormatter
import app.ui.binding.OfferBinding
import app.ui.binding.ScrollContentBinding
import android.widget.Button
import android.widget.TextView
import com.aldatix.R
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import app.ui.util.PriceFormatter
import kotlin.math.roundToInt
import pricing.PriceResolver

// The line-detail views of the header layout, which OfferBinding has no fields for.
private val OfferBinding.quantityInput: EdfInputWithoutLabel get() = root.findViewById(R.id.quantityInput)
/**
 * Each access runs findViewById on the header root again, so none of these views is cached, and a
 * missing id fails when the property is read.
 */
private val OfferBinding.unitPriceInput: EdfInputWithoutLabel get() = root.findViewById(R.id.unitPriceInput)
private val OfferBinding.basePriceInput: EdfInputWithoutLabel get() = root.findViewById(R.id.basePriceInput)
private val OfferBinding.percentageInput: EdfInputWithoutLabel get() = root.findViewById(R.id.percentageInput)
private val OfferBinding.noteInput: EdfInputWithoutLabel get() = root.findViewById(R.id.noteInput)
private val OfferBinding.updateButton: Button get() = root.findViewById(R.id.updateButton)
private val OfferBinding.deleteButton: Button get() = root.findViewById(R.id.deleteButton)
private val OfferBinding.plusButton: View get() = root.findViewById(R.id.plusButton)
private val OfferBinding.minusButton: View get() = root.findViewById(R.id.minusButton)
private val OfferBinding.commentLayout: View get() = root.findViewById(R.id.commentLayout)
private val OfferBinding.regularPriceLayout: View get() = root.findViewById(R.id.regularPriceLayout)
private val OfferBinding.specialPriceLayout: View get() = root.findViewById(R.id.specialPriceLayout)
private val OfferBinding.campaignInfoLayout: View get() = root.findViewById(R.id.campaignInfoLayout)
private val OfferBinding.regularInfoLayout: View get() = root.findViewById(R.id.regularInfoLayout)
private val OfferBinding.promotionBadge: View get() = root.findViewById(R.id.promotionBadge)
private val OfferBinding.unitOfMeasureText: TextView get() = root.findViewById(R.id.unitOfMeasureText)
private val OfferBinding.salesLinePriceText: TextView get() = root.findViewById(R.id.salesLinePriceText)
private val OfferBinding.measurePriceText: TextView get() = root.findViewById(R.id.measurePriceText)
private val OfferBinding.discountPercentageText: TextView get() = root.findViewById(R.id.discountPercentageText)
private val OfferBinding.oldPriceText: TextView get() = root.findViewById(R.id.oldPriceText)

class SalesLineDetailActivity : BaseActivity() {
    // The touch listener leaves exactly one of these flags true.
    // setCustomPriceForUnitsForSalesLine acts only when one of the three price flags is set on its
    // own, so the field touched last decides what is recomputed. Code that writes a price field
    // sets or clears these flags first to steer that recalculation.
    private var isLineBasketCountChanging = false
    private var isLineBasePriceChanging = false
    private var isLineSelectedUnitPriceChanging = false
    private var isLinePercentageChanging = false

    // Set in onCreate when a campaign line matches both campaign numbers of the sales line. When
    // it is non-null, the price fields get no watchers and prepareUIElements shows campaign prices
    // instead of list prices.
    private var preOrderCampaignLine: PreOrderCampaignLine? = null

    // Assigned in onCreate only when the Realm query finds the line; onCreate returns early when
    // it stays unset.
    private lateinit var salesLine: SalesLine

    private lateinit var binding: ScrollContentBinding

    // Each change to the given price field calls setCustomPriceForUnitsForSalesLine with that
    // field's view id and the line's unit. The id tells the method which field changed, and the
    // flags decide whether that change is acted on.
    private fun addTextChangeWatcher(editText: AppCompatEditText, unitOfMeasure: UnitOfMeasure) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    setCustomPriceForUnitsForSalesLine(s, editText.id, unitOfMeasure)
                }

                override fun afterTextChanged(s: Editable) {
                    // Do nothing
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }
            }
        )
    }

    /**
     * @param selectedUnitOfMeasure seçilen 'sales line'ın birimi
     */
    private fun basketCountChangedForSalesLine(selectedUnitOfMeasure: UnitOfMeasure) {
        val stringQuantity = binding.headerBinding.quantityInput.text
        if (stringQuantity != "") {
            try {
                val quantity = stringQuantity.toDouble()
                // The list price depends on the typed quantity, so quantity tiers can change the
                // unit price. A line without an item returns with nothing changed.
                val listPrice = PriceResolver.getInstance().getListPrice(salesLine.item ?: return, selectedUnitOfMeasure, quantity, null)
                if (listPrice != null) {
                    val listPriceValue = listPrice.price
                    // Set before the unit price is written, so the unit price watcher takes the
                    // unit price branch and refreshes base price and percentage, provided the base
                    // and percentage flags are false.
                    isLineSelectedUnitPriceChanging = true
                    val strBasketUnitPrice = Utils.getStringFromDouble(listPriceValue)
                    binding.headerBinding.unitPriceInput.editText.setText(strBasketUnitPrice)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Change quantity
     *
     * @param quantityValue Negative value or positive value of basket count
     */
    private fun changeQuantity(quantityValue: Int) {
        // Clearing these two flags lets the unit price rewrite that follows the quantity change
        // take the unit price branch instead of matching no branch. That rewrite comes through the
        // quantity watcher and basketCountChangedForSalesLine.
        isLineBasePriceChanging = false
        isLinePercentageChanging = false
        val stringQuantity = binding.headerBinding.quantityInput.editText.text.toString().replace(",", ".")
        // Okunamayan miktar 1 kabul edilir
        val countAfterChange =
            try {
                stringQuantity.toDouble() + quantityValue
            } catch (_: Exception) {
                // For example, unreadable text with the minus button gives 1.0 - 1 = 0.0, and with
                // the plus button 2.0.
                1.0 + quantityValue
            }
        // double compare icin basketCount > -1 compare edilir
        if (countAfterChange > -1) {
            // COunt - 0.5 ise basket count = 0 olur
            if (countAfterChange < 0 && countAfterChange > -1) {
                // A result between -1 and 0, such as 0.5 minus 1 giving -0.5, is shown as 0. A
                // result of -1 or less, such as 0 minus 1, leaves the field untouched.
                binding.headerBinding.quantityInput.editText.setText(Utils.getDoubleToShow(0.0))
            } else {
                // Any result of 0 or more passes through Utils.roundToAndAdd before display. The
                // new text fires the quantity watcher, which fetches a new list price.
                binding.headerBinding.quantityInput.editText.setText(Utils.getDoubleToShow(Utils.roundToAndAdd(countAfterChange)))
            }
        }
    }

    /**
     * Satır için miktar (Sales Line)
     */
    private val basketCount: Double
        get() {
            // Empty or unparsable text counts as 0.0, so price lookups in
            // setCustomPriceForUnitsForSalesLine then use quantity 0.
            val value: String = binding.headerBinding.quantityInput.text
            var quantity = 0.0
            if (value != "") {
                try {
                    quantity = value.toDouble()
                } catch (_: Exception) {
                }
            }
            return quantity
        }

    @SuppressLint("SetTextI18n")
    private fun prepareUIElements() {
        // addTouchListenerForEditText and setCustomPriceForUnitsForSalesLine compare these ids to
        // tell the fields apart, so the five values must stay distinct.
        binding.headerBinding.quantityInput.editText.id = 1
        binding.headerBinding.basePriceInput.editText.id = 2
        binding.headerBinding.unitPriceInput.editText.id = 3
        binding.headerBinding.percentageInput.editText.id = 4
        binding.headerBinding.noteInput.editText.id = 5
        binding.headerBinding.updateButton.text = TranslationManager.translate("Update")
        binding.headerBinding.deleteButton.text = TranslationManager.translate("Delete")
        binding.headerBinding.noteInput.editText.hint = TranslationManager.translate("TapToEditNote")

        KeyboardUtils.setQuantityInputType(binding.headerBinding.quantityInput.editText)

        // With no app setting the comment layout stays as laid out; only an explicit false for
        // salesLineCommentEnabled hides it.
        val appSetting = Utils.getAppSetting()
        if (appSetting != null) {
            if (!appSetting.salesLineCommentEnabled) {
                binding.headerBinding.commentLayout.visibility = View.GONE
            }
        }
        // A line whose actualPrice is exactly -99.0 gets the special price layout and no update
        // button. The campaign block further down can turn the regular layout and update button
        // back on.
        if (salesLine.actualPrice == -99.0) {
            binding.headerBinding.regularPriceLayout.visibility = View.GONE
            binding.headerBinding.specialPriceLayout.visibility = View.VISIBLE
            binding.headerBinding.updateButton.visibility = View.GONE
        } else {
            binding.headerBinding.regularPriceLayout.visibility = View.VISIBLE
            binding.headerBinding.specialPriceLayout.visibility = View.GONE
            binding.headerBinding.updateButton.visibility = View.VISIBLE
        }

        // Ürünün birimi
        val unitOfMeasure: UnitOfMeasure = salesLine.unitOfMeasure ?: return
        // If the line's unit, its code or the item's base unit code is missing, the method returns
        // here. The unit text, prices, quantity and unit price inputs are then all left unfilled.
        val unitOfMeasureCode: String = unitOfMeasure.code ?: return
        val baseUnitOfMeasure: String = salesLine.item?.baseUnitOfMeasure ?: return
        // Kaç baseUnitOfMeasure gönderilecek
        var explanation = ""
        // The explanation shows how much one line unit holds; it stays empty when the line is
        // already in the item's base unit.
        if (unitOfMeasureCode != baseUnitOfMeasure) {
            val salesunitOfMeasure: String = salesLine.item?.salesunitOfMeasure ?: return
            // Ürün satış birimi gönderiliyorsa
            if (unitOfMeasureCode == salesunitOfMeasure) {
                // For the item's sales unit, the explanation is that unit's quantityPer in base
                // units. For example, quantityPer 12.0 gives the formatted 12 followed by the base
                // unit's presentation name, in parentheses.
                val salesLineUnitOfMeasureQuantity: Double = salesLine.unitOfMeasure?.quantityPer ?: return
                val salesLineUnitOfMeasureQuantityDescription = Utils.getDoubleToShow(salesLineUnitOfMeasureQuantity) + " " + salesLine.item?.objBaseUnitOfMeasure?.presentationName
                explanation = "($salesLineUnitOfMeasureQuantityDescription)"
            } else {
                // satır satış birimi salesLine.item.objBaseUnitOfMeasure a eşit değil ve ürünün satış birimi ile de eşit değil
                val salesLineUnitOfMeasureQuantity: Double? = salesLine.unitOfMeasure?.quantityPer
                val itemSalesUnitQuantity: Double? = salesLine.item?.salesUnitOfMeasure?.quantityPer

                // If either quantityPer is missing, the method returns and skips the rest of the
                // screen setup.
                if (salesLineUnitOfMeasureQuantity == null) {
                    return
                }
                if (itemSalesUnitQuantity == null) {
                    return
                }
                // A line unit of 24 and a sales unit of 6 give 4, shown in sales units because 24
                // % 6 == 0. For 10 and 6 the remainder is non-zero, so the explanation falls back
                // to 10 base units.
                val salesLineUnitOfMeasureQuantityForItemSalesUnitBase: Double = salesLineUnitOfMeasureQuantity / itemSalesUnitQuantity
                // isMainConversionUnit. Ör koli/bir (koli12ad)
                if (salesLineUnitOfMeasureQuantity % itemSalesUnitQuantity == 0.0) {
                    val salesLineUnitOfMeasureQuantityDescription =
                        Utils.getDoubleToShow(salesLineUnitOfMeasureQuantityForItemSalesUnitBase) + " " +
                            salesLine.item?.salesUnitOfMeasure?.presentationName
                    explanation = "($salesLineUnitOfMeasureQuantityDescription)"
                } else {
                    val salesLineUnitOfMeasureQuantityDescription =
                        Utils.getDoubleToShow(salesLineUnitOfMeasureQuantity) + " " +
                            salesLine.item?.objBaseUnitOfMeasure?.presentationName
                    explanation = "($salesLineUnitOfMeasureQuantityDescription)"
                }
            }
        }
        // The label is the line unit's presentation name, a space, then the explanation, which is
        // empty for base-unit lines.
        binding.headerBinding.unitOfMeasureText.text = salesLine.unitOfMeasure?.presentationName + " " + explanation
        binding.headerBinding.salesLinePriceText.text = PriceFormatter.formatSalesLinePrice(salesLine)
        val lineNote = salesLine.note
        // An empty note leaves the input empty, so its translated hint shows.
        if (lineNote != "") {
            binding.headerBinding.noteInput.editText.setText(lineNote)
        }
        // Satırın birimine ait fiyat gösterilir
        for (itemUnitOfMeasure in salesLine.item?.itemUnitOfMeasures ?: return) {
            // A line item without itemUnitOfMeasures makes the method return before this loop,
            // which skips all later setup. Inside the loop, only the item unit whose code matches
            // the line unit's code fills the per-measure price.
            val lineUnitOfMeasureCode: String = salesLine.unitOfMeasure?.code ?: return
            if (lineUnitOfMeasureCode.contentEquals(itemUnitOfMeasure.code)) {
                binding.headerBinding.measurePriceText.text =
                    PriceFormatter.formatPriceForMeasure(
                        salesLine.actualPrice,
                        itemUnitOfMeasure
                    )

                // A campaign line replaces the actual price with its own price. The separate line
                // price text is hidden for base-unit lines and otherwise shows
                // PriceFormatter.formatCampaignPrice.
                val campaignLine = preOrderCampaignLine
                if (campaignLine != null) {
                    binding.headerBinding.measurePriceText.text =
                        PriceFormatter.formatPriceForMeasure(
                            campaignLine.price,
                            itemUnitOfMeasure
                        )
                    if (salesLine.item?.baseUnitOfMeasure == salesLine.unitOfMeasure?.code) {
                        binding.headerBinding.salesLinePriceText.visibility = View.GONE
                    } else {
                        binding.headerBinding.salesLinePriceText.visibility =
                            View.VISIBLE
                        val item = salesLine.item
                        if (item != null) {
                            binding.headerBinding.salesLinePriceText.text =
                                PriceFormatter.formatCampaignPrice(
                                    itemUnitOfMeasure,
                                    campaignLine,
                                    item
                                )
                        }
                    }
                }
            }
        }

        val item = salesLine.item
        val salesLineActualPrice: ListPrice?
        if (item != null) {
            // This list price is resolved for the stored quantity and drives the discount text,
            // old price and promotion badge. The campaign block below can override the first two.
            salesLineActualPrice =
                PriceResolver.getInstance()
                    .getListPrice(
                        item,
                        salesLine.unitOfMeasure!!,
                        salesLine.quantity,
                        null
                    )
        } else {
            salesLineActualPrice = null
        }
        if (salesLineActualPrice != null) {
            if (salesLineActualPrice.discountPercentage > 0) {
                binding.headerBinding.discountPercentageText.visibility =
                    View.VISIBLE
                // The percentage is rounded to the nearest whole number, so 12.6 shows as 13. A
                // zero or negative discount leaves the text as laid out.
                binding.headerBinding.discountPercentageText.text = Utils.getNumberWithPercentageSign(salesLineActualPrice.discountPercentage.roundToInt())
            }
            if (salesLineActualPrice.promotion) {
                // The old price is shown only for promotions whose price actually differs from
                // oldPrice.
                if (salesLineActualPrice.price != salesLineActualPrice.oldPrice) {
                    binding.headerBinding.oldPriceText.visibility = View.VISIBLE
                    binding.headerBinding.oldPriceText.text =
                        PriceFormatter.formatPriceForMeasure(salesLineActualPrice.oldPrice, salesLine.unitOfMeasure)
                }
            }
            if (salesLineActualPrice.promotion) {
                binding.headerBinding.promotionBadge.visibility = View.VISIBLE
            } else {
                binding.headerBinding.promotionBadge.visibility = View.GONE
            }
        }

        val campaignLine = preOrderCampaignLine
        if (campaignLine != null) {
            Utils.getMoney(campaignLine.price)
            val salesLineUnitOfMeasureCode: String? = salesLine.unitOfMeasure?.code
            // Any return@campaignInfo leaves only this block. It skips the campaign layout switch
            // below, while the method still goes on to fill the quantity and unit price inputs.
            run campaignInfo@{
                val baseUnitOfMeasureCode: String = salesLine.item?.objBaseUnitOfMeasure?.code ?: return@campaignInfo
                if (salesLineUnitOfMeasureCode == baseUnitOfMeasureCode) {
                    explanation = ""
                } else if (salesLineUnitOfMeasureCode == salesLine.item?.objSalesunitOfMeasure?.code) {
                    val salesLineUnitOfMeasureQuantity: Double =
                        salesLine.unitOfMeasure?.quantityPer ?: return@campaignInfo
                    Utils.getDoubleToShow(salesLineUnitOfMeasureQuantity)
                    PriceFormatter.formatPriceForMeasure(
                        campaignLine.price,
                        salesLine.unitOfMeasure
                    )
                } else {
                    // satır satış birimi salesLine.item.objBaseUnitOfMeasure a eşit değil ve ürünün satış birimi ile de eşit değil
                    val salesLineUnitOfMeasureQuantity: Double =
                        salesLine.unitOfMeasure?.quantityPer ?: return@campaignInfo
                    val itemSalesUnitQuantity: Double =
                        salesLine.item?.objSalesunitOfMeasure?.quantityPer ?: return@campaignInfo
                    val salesLineUnitOfMeasureQuantityForItemSalesUnitBase = salesLineUnitOfMeasureQuantity / itemSalesUnitQuantity
                    val lineQuantityPer: Double =
                        salesLine.unitOfMeasure?.quantityPer ?: return@campaignInfo
                    val itemSalesUnitQuantityPer: Double =
                        salesLine.item?.objSalesunitOfMeasure?.quantityPer ?: return@campaignInfo
                    // isMainConversionUnit. Ör koli/bir (koli12ad)
                    if (lineQuantityPer % itemSalesUnitQuantityPer == 0.0) {
                        val salesLineUnitOfMeasureQuantityDescription = Utils.getDoubleToShow(salesLineUnitOfMeasureQuantityForItemSalesUnitBase)
                        val sellingPriceForSalesLineUnitOfMeasure =
                            PriceFormatter.formatPriceForMeasure(
                                campaignLine.price,
                                salesLine.unitOfMeasure
                            )
                        explanation =
                            " ($salesLineUnitOfMeasureQuantityDescription x $sellingPriceForSalesLineUnitOfMeasure)"
                    } else {
                        val unitQuantityPer: Double =
                            salesLine.unitOfMeasure?.quantityPer ?: return@campaignInfo
                        val salesLineUnitOfMeasureQuantityDescription = Utils.getDoubleToShow(unitQuantityPer)
                        val sellingPriceForSalesLineUnitOfMeasure =
                            PriceFormatter.formatPriceForMeasure(
                                campaignLine.price,
                                salesLine.unitOfMeasure
                            )
                        explanation =
                            " ($salesLineUnitOfMeasureQuantityDescription x $sellingPriceForSalesLineUnitOfMeasure)"
                    }
                }
                // Reached only when the unit checks above complete. The campaign view shows the
                // regular price layout and update button even for lines that took the special
                // price layout earlier.
                binding.headerBinding.campaignInfoLayout.visibility = View.VISIBLE
                binding.headerBinding.regularInfoLayout.visibility = View.GONE
                binding.headerBinding.regularPriceLayout.visibility = View.VISIBLE
                binding.headerBinding.specialPriceLayout.visibility = View.GONE
                binding.headerBinding.updateButton.visibility = View.VISIBLE
                // The campaign line's own flags decide the discount percentage and old price and
                // override what the list price set above. Each is hidden when its flag is false.
                if (campaignLine.isDiscountPercentageVisible) {
                    binding.headerBinding.discountPercentageText.visibility = View.VISIBLE
                    binding.headerBinding.discountPercentageText.text = Utils.getNumberWithPercentageSign(
                        campaignLine.calculatedDiscountPercentage
                    )
                } else {
                    binding.headerBinding.discountPercentageText.visibility = View.GONE
                }
                if (campaignLine.isSalesPriceVisible) {
                    binding.headerBinding.oldPriceText.visibility = View.VISIBLE
                    binding.headerBinding.oldPriceText.text = PriceFormatter.formatPriceForMeasure(
                        campaignLine.salesPrice,
                        salesLine.unitOfMeasure
                    )
                } else {
                    binding.headerBinding.oldPriceText.visibility = View.GONE
                }
            }
        } else {
            // Without a campaign line only the info layouts switch; the price layout and update
            // button keep the choice made from actualPrice.
            binding.headerBinding.campaignInfoLayout.visibility = View.GONE
            binding.headerBinding.regularInfoLayout.visibility = View.VISIBLE
        }
        // The quantity watcher is attached only after this method returns, so filling the quantity
        // here does not fetch a new list price.
        binding.headerBinding.quantityInput.editText
            .setText(Utils.getDoubleToShow(salesLine.quantity))
        // Set before the unit price is written, so the unit price watcher fills base price and
        // percentage from it. onCreate attaches that watcher earlier, for non-campaign lines only.
        isLineSelectedUnitPriceChanging = true
        // A stored unitPrice of exactly -1.0 is replaced on screen by the item's getActualPrice
        // for the line unit and quantity; any other value is shown as stored.
        if (salesLine.unitPrice == -1.0) {
            val actualPrice = salesLine.item?.getActualPrice(
                salesLine.unitOfMeasure
                    ?: return,
                salesLine.quantity
            ) ?: return
            binding.headerBinding.unitPriceInput.editText
                .setText(Utils.getStringFromDouble(actualPrice))
        } else {
            binding.headerBinding.unitPriceInput.editText
                .setText(Utils.getStringFromDouble(salesLine.unitPrice))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setOnTouchListener(editText: AppCompatEditText) {
        // Returning false leaves the touch unconsumed, so the field still gets focus and cursor
        // handling after the keyboard request.
        editText.setOnTouchListener { view, _ ->
            KeyboardUtils.showKeyboard(view.context, editText)
            false
        }
    }

    /*
    * The clicked input is selected for calculation
    * */
    @SuppressLint("ClickableViewAccessibility")
    fun addTouchListenerForEditText(editText: AppCompatEditText) {
        // Each touch makes the touched field's flag the only true one, matched by view id, which
        // marks that field as the driver of price recalculation. All text is then selected after a
        // delay, and returning false lets normal touch handling continue.
        editText.setOnTouchListener { _, _ ->
            if (editText.id == binding.headerBinding.basePriceInput.editText.id) {
                isLineBasePriceChanging = true
                isLinePercentageChanging = false
                isLineBasketCountChanging = false
                isLineSelectedUnitPriceChanging = false
            } else if (editText.id == binding.headerBinding.percentageInput.editText.id) {
                isLinePercentageChanging = true
                isLineBasePriceChanging = false
                isLineBasketCountChanging = false
                isLineSelectedUnitPriceChanging = false
            } else if (editText.id == binding.headerBinding.unitPriceInput.editText.id) {
                isLineBasePriceChanging = false
                isLinePercentageChanging = false
                isLineSelectedUnitPriceChanging = true
                isLineBasketCountChanging = false
            } else if (editText.id == binding.headerBinding.quantityInput.editText.id) {
                isLinePercentageChanging = false
                isLineBasePriceChanging = false
                isLineSelectedUnitPriceChanging = false
                isLineBasketCountChanging = true
            }
            EditTextUtils.selectAllDeferred(editText)
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tapping the placeholder view closes the screen without saving.
        binding.placeholderView.setOnClickListener { finish() }

        val salesLineId = intent.getStringExtra("SalesLineId")
        // If realm is null, the line is treated as not found.
        val sl = realm?.where(SalesLine::class.java)?.equalTo("id", salesLineId)?.findFirst()
        if (sl != null) {
            salesLine = sl
            // The campaign line must match both the line number and the header number taken from
            // the sales line.
            preOrderCampaignLine =
                realm
                    ?.where(PreOrderCampaignLine::class.java)
                    ?.equalTo("lineNo", sl.preOrderCampaignLineNo)
                    ?.and()
                    ?.equalTo("headerNo", sl.preOrderCampaignNo)
                    ?.findFirst()
        } else {
            // finish() does not stop onCreate. Because preOrderCampaignLine is still null here,
            // the salesLine check further down returns before the line is read.
            finish()
        }

        binding.headerBinding.deleteButton.setOnClickListener {
            // The line is deleted only while the Realm object is still valid; the screen then
            // hides the keyboard and closes.
            if (salesLine.isValid) {
                BasketManager.deleteLine(salesLine, null)
                KeyboardUtils.hideKeyboard(this)
                finish()
            }
        }
        binding.headerBinding.updateButton.setOnClickListener {

            // The raw editText text is compared before any comma replacement, so only these exact
            // spellings count as zero and delete the line.
            val count = binding.headerBinding.quantityInput.editText.text.toString()
            // Eger miktar 0.00 ise sil
            if (count == "" ||
                count == "0" ||
                count == "00" ||
                count == "0.0" ||
                count == "."
            ) {
                BasketManager.deleteLine(salesLine, null)
                KeyboardUtils.hideKeyboard(this)
                finish()
            }

            if (salesLine.isValid) {
                // Commas are read as dots. Unparsable text returns without saving, and a valid
                // value passes through Utils.roundToAndAdd.
                val quantity = count.replace(",", ".").toDoubleOrNull() ?: return@setOnClickListener
                val roundQuantityWithAdd = Utils.roundToAndAdd(quantity)
                // BasketManager.setLine receives the unitPrice stored on the line, not the text of
                // the unit price input.
                val unitPrice = salesLine.unitPrice

                if (salesLine.unitOfMeasure != null) {
                    // Results come back through BasketActionCallback, which closes this screen on
                    // error.
                    BasketManager.setLine(
                        salesLine,
                        roundQuantityWithAdd,
                        salesLine.unitOfMeasure ?: return@setOnClickListener,
                        unitPrice,
                        BasketActionCallback(this)
                    )
                    // The note is saved only when line comments are enabled, which matches the
                    // comment layout hidden in prepareUIElements.
                    if (Utils.getAppSetting()?.salesLineCommentEnabled == true) {
                        BasketManager.setNote(
                            (binding.headerBinding.noteInput.text),
                            salesLine
                        )
                    }
                }
            }
        }
        // Both buttons step one whole unit from the current text; changeQuantity handles the
        // rounding and the floor at zero.
        binding.headerBinding.plusButton.setOnClickListener { changeQuantity(+1) }
        binding.headerBinding.minusButton.setOnClickListener { changeQuantity(-1) }

        // Campaign lines get no price field listeners, so their price inputs are not linked to
        // each other.
        if (preOrderCampaignLine == null) {
            setOnTouchListener(binding.headerBinding.percentageInput.editText)
            setOnTouchListener(binding.headerBinding.basePriceInput.editText)
            setOnTouchListener(binding.headerBinding.unitPriceInput.editText)
            setOnTouchListener(binding.headerBinding.quantityInput.editText)

            addTouchListenerForEditText(binding.headerBinding.basePriceInput.editText)
            addTouchListenerForEditText(binding.headerBinding.percentageInput.editText)
            addTouchListenerForEditText(binding.headerBinding.unitPriceInput.editText)
            addTouchListenerForEditText(binding.headerBinding.quantityInput.editText)

            // Reached when no sales line was loaded, because preOrderCampaignLine then stays null.
            // Returning here skips prepareUIElements and the quantity watcher, both of which read
            // salesLine.
            if (!::salesLine.isInitialized) {
                finish()
                return
            }
            val line = salesLine
            // No price watchers are added when the line has no unit.
            line.unitOfMeasure?.let {
                addTextChangeWatcher(
                    binding.headerBinding.basePriceInput.editText,
                    it
                )
            }
            line.unitOfMeasure?.let {
                addTextChangeWatcher(
                    binding.headerBinding.percentageInput.editText,
                    it
                )
            }
            line.unitOfMeasure?.let {
                addTextChangeWatcher(
                    binding.headerBinding.unitPriceInput.editText,
                    it
                )
            }
        }
        // Runs after the price watchers are attached, so its unit price write already recalculates
        // base price and percentage. It runs before the quantity watcher is attached, so filling
        // the quantity does not trigger a list price lookup.
        prepareUIElements()
        // Each quantity edit fetches a new list price for the line's unit and writes it into the
        // unit price field.
        binding.headerBinding.quantityInput.editText.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    salesLine.unitOfMeasure?.let { basketCountChangedForSalesLine(it) }
                }

                override fun afterTextChanged(s: Editable) {
                    // Do nothing
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }
            }
        )
    }

    // The keyboard is hidden whenever the screen leaves the foreground.
    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        // A line deleted or invalidated while the screen was paused closes the screen when it
        // resumes.
        if (!salesLine.isValid) {
            KeyboardUtils.hideKeyboard(this)
            finish()
        }
        KeyboardUtils.hideKeyboardFromField(this, binding.headerBinding.unitPriceInput.editText)
        KeyboardUtils.hideKeyboard(this)
    }

    /**
     * When changing the percentage, the unit price and the base price change.
     * When the unit price is changed, the percentage and basic price change.
     */

    /**
     * @param charSequence Called for editText change
     * @param callerEdt    Which inputPrice called
     */
    fun setCustomPriceForUnitsForSalesLine(
        charSequence: CharSequence,
        callerEdt: Int,
        unitOfMeasureForSalesLine: UnitOfMeasure
    ) {
        // Two list prices are fetched: one for the quantity currently typed (basketCount) and one
        // for quantity 1.0. A missing item or price returns without changing any field.
        val currentListPriceForSalesLineUnitOfMeasureAndCount =
            PriceResolver.getInstance()
                .getListPrice(
                    salesLine.item ?: return,
                    unitOfMeasureForSalesLine,
                    basketCount,
                    null
                ) ?: return
        val currentListPriceForSalesLineUnitOfMeasureAndCountForOneQuantity =
            PriceResolver.getInstance()
                .getListPrice(
                    salesLine.item ?: return,
                    unitOfMeasureForSalesLine,
                    1.0,
                    null
                ) ?: return
        // Spaces and control characters are trimmed. Empty text reads as 0, and text starting with
        // '.' is replaced by "0" as a whole, so ".5" reads as 0.
        val trim: String = charSequence.toString().trim { it <= ' ' }
        var strCount: String = if (trim != "") (if (trim.substring(0, 1) == ".") "0" else trim) else "0"
        // strProductCount  a 0,00 geçilmiş olsa dahi default 0.0 döner
        var modifiedByEditTextDouble: Double =
            try {
                strCount.toDouble()
            } catch (_: Exception) {
                // When direct parsing fails, commas become dots and every dot but the last is
                // removed, so "1.234,5" becomes "1.234.5" and then "1234.5". Narrow no-break
                // spaces (U+202F) are then removed before Utils.getDoubleFromString parses the
                // text.
                strCount = strCount.replace(",", ".")
                while (Utils.countSpecificChars(strCount, ".") > 1) {
                    strCount = strCount.replaceFirst(".", "")
                }

                // Remove space characters
                val nbspChar = '\u202f'
                while (Utils.countSpecificChars(strCount, nbspChar.toString()) > 0) {
                    strCount = strCount.replaceFirst(nbspChar.toString(), "")
                }
                Utils.getDoubleFromString(strCount)
            }

        // Taban fiyatı degistirildiyse
        if (isLineBasePriceChanging && !isLineSelectedUnitPriceChanging && !isLinePercentageChanging) {
            // The callerEdt check stops feedback. Writing the unit price and percentage below
            // fires their watchers, but with this flag still set those calls match no field and
            // change nothing.
            if (callerEdt == binding.headerBinding.basePriceInput.editText.id) {
                // The percentage is the WHFormatter.diff of the list base price and the entered
                // base price, times 100, divided by the list base price. It is forced to 0 when
                // the list price for the current quantity is 0.0.
                val newPercentage = WHFormatter.diff(
                    currentListPriceForSalesLineUnitOfMeasureAndCount.basePrice,
                    modifiedByEditTextDouble
                ) * 100 / currentListPriceForSalesLineUnitOfMeasureAndCount.basePrice
                val percentageValue =
                    if (currentListPriceForSalesLineUnitOfMeasureAndCount.price != 0.0) newPercentage else 0.0
                // The unit price is the entered base price times the list price's quantityPer, for
                // example 2.5 × 12 = 30.
                binding.headerBinding.unitPriceInput.editText.setText(
                    Utils.getStringFromDouble(
                        modifiedByEditTextDouble * currentListPriceForSalesLineUnitOfMeasureAndCount.quantityPer
                    )
                )
                binding.headerBinding.percentageInput.editText.setText(
                    Utils.getDoubleToShowMax3DigitMin0Digit(
                        percentageValue
                    )
                )
            }
            // Birim fiyat degistirildiyse
        } else if (isLineSelectedUnitPriceChanging && !isLineBasePriceChanging && !isLinePercentageChanging) {
            // The base price is the entered unit price divided by the line unit's quantityPer, for
            // example 30 / 12 = 2.5. A unit without quantityPer returns with nothing changed.
            if (callerEdt == binding.headerBinding.unitPriceInput.editText.id) {
                val modifiedByEditTextDoubleBasePrice =
                    modifiedByEditTextDouble / (unitOfMeasureForSalesLine.quantityPer ?: return)
                // DisplayedPrice bu ürünün bulundugu urun secimi için guncel fiyati
                val newPercentage =
                    WHFormatter.diff(
                        currentListPriceForSalesLineUnitOfMeasureAndCountForOneQuantity.price,
                        modifiedByEditTextDouble
                    ) * 100 / currentListPriceForSalesLineUnitOfMeasureAndCountForOneQuantity.price
                // The percentage is measured against the price for quantity 1, while this zero
                // check uses the price for the current quantity.
                val percentageValue =
                    if (currentListPriceForSalesLineUnitOfMeasureAndCount.price != 0.0) newPercentage else 0.0
                binding.headerBinding.basePriceInput.editText.setText(
                    Utils.getStringFromDouble(modifiedByEditTextDoubleBasePrice)
                )
                binding.headerBinding.percentageInput.editText.setText(
                    Utils.getDoubleToShowMax3DigitMin0Digit(
                        percentageValue
                    )
                )
            }
            // Yüzde degisene price ve base price degisir
        } else if (!isLineSelectedUnitPriceChanging && !isLineBasePriceChanging && isLinePercentageChanging) {
            // The new price is the WHFormatter.diff of the one-unit list price and that price
            // times the entered percentage over 100. For a price of 40 and 25 percent, the second
            // value is 10.
            if (callerEdt == binding.headerBinding.percentageInput.editText.id) {
                // ListPrice değişecek
                val calculatedDisplayedPrice =
                    WHFormatter.diff(
                        currentListPriceForSalesLineUnitOfMeasureAndCountForOneQuantity.price,
                        currentListPriceForSalesLineUnitOfMeasureAndCountForOneQuantity.price * modifiedByEditTextDouble / 100
                    )
                // ListPrice ün base price e cevrilir ve inputBasePrice set edilir
                val listPriceBasePrice = calculatedDisplayedPrice
                // The base price input gets the same value after a round trip through
                // PriceFormatter.formatPriceForMeasure. The app currency text is removed and
                // commas become dots before parsing. Without an app setting or currency, neither
                // field is written.
                val listPrice: String =
                    (
                        PriceFormatter.formatPriceForMeasure(
                            calculatedDisplayedPrice,
                            salesLine.unitOfMeasure
                        )
                        )
                val appSetting: AppSetting? = Utils.getAppSetting()
                if (appSetting != null) {
                    val appCurrency = appSetting.applicationCurrency ?: return
                    val listPriceConvertedDouble = listPrice
                        .replace(appCurrency, "")
                        .replace(",", ".").toDouble()
                    val basePrice = listPriceConvertedDouble
                    binding.headerBinding.unitPriceInput.editText.setText(
                        Utils.getStringFromDouble(listPriceBasePrice)
                    )
                    binding.headerBinding.basePriceInput.editText.setText(
                        Utils.getStringFromDouble(basePrice)
                    )
                }
            }
        }
    }

    // Null messages are dropped; any other message is shown as a toast on this activity.
    override fun showNotification(notificationMessage: String?) {
        notificationMessage ?: return
        return showToastForNotificationOnActivity(notificationMessage)
    }
}
