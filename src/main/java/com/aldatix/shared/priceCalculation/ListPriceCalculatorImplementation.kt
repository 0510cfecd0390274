/*
 * Prices an item for a customer from stored price-list lines. Each entry point first gathers the
 * active, in-date lines that match the customer, its groups or everyone, and the item or its
 * discount group. It then narrows them by quantity and by the subclass's
 * getFilteredLinesForStrategy. Last, findBestPrice combines the cheapest price line with the
 * highest line discount. Lines with an empty unit-of-measure code are priced and thresholded per
 * base unit, and quantityPer scales them.
 */
package com.aldatix.shared.priceCalculation

import com.aldatix.EdafApplication
import com.aldatix.models.PriceListLine
import com.aldatix.models.PriceListLineAmountType
import com.aldatix.models.PriceListLineAssetType
import com.aldatix.models.PriceListLineSourceType
import com.aldatix.models.PriceListLineStatus
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.Utils
import io.realm.RealmResults
import pricing.PriceCalculator
import util.DateUtils

abstract class ListPriceCalculatorImplementation : PriceCalculator {
    /**
     * Gives the price used only to rank price lines. A base-unit line (empty code) is scaled by
     * quantityPer, then the discount comes off if the line allows it. Example: 2.0 × 6 = 12.0, and
     * 10% off gives 10.8.
     */
    private fun getFinalPrice(
        it: PriceListLine,
        quantityPer: Double,
        lineDiscountPercentage: Double?
    ): Double {
        var unitPrice =
            if (it.unitOfMeasureCode.isEmpty()) it.unitPrice.times(quantityPer) else it.unitPrice
        if (lineDiscountPercentage != null && lineDiscountPercentage > 0.0 && it.allowLineDiscount) {
            unitPrice -= lineDiscountPercentage * unitPrice / 100
        }
        return unitPrice
    }

    /**
     * Subclass hook that narrows the candidate lines for the requested unit code. Returning null
     * makes findBestPrice fall back to the default price.
     */
    abstract fun getFilteredLinesForStrategy(
        from: RealmResults<PriceListLine>,
        uomCode: String
    ): RealmResults<PriceListLine>?

    private fun getAllPossibleLines(
        assetNo: String, itemDiscountGroup: String,
        customerNo: String, customerPriceGroup: String, customerDiscountGroup: String
    ): RealmResults<PriceListLine> {
        // The groups are ANDed. A line needs one source match and one asset match, where an empty
        // asset number on an item line means all items. It also needs a date window, in which a
        // starting or ending date of 0 or less counts as unbounded, and Active status.
        val realm = EdafApplication.realm!!
        return realm.where(PriceListLine::class.java)
            .beginGroup()
            // filter to only get the records for this customer
            .beginGroup().equalTo("sourceType", PriceListLineSourceType.Customer.value)
            .and().equalTo("sourceNo", customerNo).endGroup()
            // include all records for the same customer price group
            .or().beginGroup()
            .equalTo("sourceType", PriceListLineSourceType.CustomerPriceGroup.value)
            .and().equalTo("sourceNo", customerPriceGroup)
            .endGroup()
            // include all records for the same customer-discount group
            .or()
            .beginGroup().equalTo(
                "sourceType",
                PriceListLineSourceType.CustomerDiscountGroup.value
            ).and()
            .equalTo("sourceNo", customerDiscountGroup).endGroup()
            // include all records for all customers
            .or()
            .equalTo("sourceType", PriceListLineSourceType.AllCustomers.value)
            .or()
            .equalTo("sourceType", PriceListLineSourceType.Campaign.value)
            .endGroup()
            .and()
            .beginGroup()
            // include all records for this item
            .beginGroup()
            .equalTo("assetType", PriceListLineAssetType.Item.value)
            .and()
            .beginGroup()
            .equalTo("assetNo", assetNo)
            // or for all items
            .or().equalTo("assetNo", "")
            .endGroup()
            .endGroup()
            // include all records for items belonging to the same item discount group
            .or()
            .beginGroup()
            .equalTo(
                "assetType",
                PriceListLineAssetType.ItemDiscountGroup.value
            )
            .and()
            .equalTo("assetNo", itemDiscountGroup).endGroup()
            .endGroup()
            .and()
            .beginGroup()
            .beginGroup()
            .lessThan("startingDate", DateUtils.formatDateWithPattern(DateUtils.addItem()))
            .or()
            .lessThanOrEqualTo("startingDate", 0L).endGroup()
            .and().beginGroup()
            .greaterThanOrEqualTo("endingDate", DateUtils.formatDateWithPattern(DateUtils.defaultTime()))
            .or()
            .lessThanOrEqualTo("endingDate", 0L).endGroup()
            .endGroup()
            .and()
            .equalTo("status", PriceListLineStatus.Active.value)
            .findAll()
    }

    /**
     * Builds a ListPrice from the candidate lines, choosing the highest discount and the lowest
     * price line separately. A null or empty candidate set yields the default price times
     * quantityPer.
     */
    private fun findBestPrice(
        prices: RealmResults<PriceListLine>?, uomCode: String,
        quantityPer: Double, defaultPrice: Double
    ): ListPrice {
        var best: PriceListLine? = null
        // The default price scaled to the unit. It is the fallback for both the selling price and
        // the initial reference price.
        var decPrice = defaultPrice.times(quantityPer)
        // Sorted ascending, so last() is the line with the highest lineDiscountPercentage. Lines
        // of type Any count as both discounts and prices.
        val discounts = prices
            ?.where()
            ?.beginGroup()
            ?.equalTo("amountType", PriceListLineAmountType.Discount.value)
            ?.or()
            ?.equalTo("amountType", PriceListLineAmountType.Any.value)
            ?.endGroup()
            ?.findAll()
            ?.sort("lineDiscountPercentage")
        val discount: PriceListLine? = if (discounts != null) {
            if (discounts.isEmpty()) null else discounts.last()
        } else null
        // Price lines are ranked after that discount is applied. A dearer line that allows line
        // discounts can therefore beat a cheaper one that does not.
        prices
            ?.where()
            ?.equalTo("amountType", PriceListLineAmountType.Price.value)
            ?.or()
            ?.equalTo("amountType", PriceListLineAmountType.Any.value)
            ?.findAll()
            ?.apply {
                // lowest final price wins
                best = minByOrNull {
                    getFinalPrice(it, quantityPer, discount?.lineDiscountPercentage)
                }
            }
        var unitPrice: Double
        var initPrice: Double
        var showPromotion: Boolean
        var comment: String = ""
        var allowInvoiceDiscount = true
        if (best != null) {
            // best price found
            showPromotion = best!!.hasPromotion

            // calculate initial and final price if no discount
            unitPrice =
                if (best!!.unitOfMeasureCode.isEmpty()) best!!.unitPrice.times(quantityPer) else best!!.unitPrice
            // The reference price comes from edfPMOldPrice, scaled like the unit price. If it is
            // not positive, the scaled default price is used, and if that is not positive either,
            // the line's own price.
            initPrice =
                if (best!!.unitOfMeasureCode.isEmpty()) best!!.edfPMOldPrice.times(quantityPer) else best!!.edfPMOldPrice
            if (initPrice <= 0.0) {
                initPrice = decPrice
            }
            if (initPrice <= 0.0) {
                initPrice = unitPrice
            }

            // apply the line discount when the price line allows it
            comment = best!!.comment
            allowInvoiceDiscount = best!!.allowInvoiceDiscount
            // The discount changes the price only if the chosen price line allows line discounts.
            // Its comment is used only when the price line has none.
            if (discount != null && discount.lineDiscountPercentage > 0 && best!!.allowLineDiscount) {
                showPromotion = showPromotion || discount.hasPromotion
                unitPrice -= (unitPrice * discount.lineDiscountPercentage).div(100)
                comment = if (comment.isEmpty()) discount.comment else comment
            }
        } else if (discount != null && discount.lineDiscountPercentage > 0) {
            // no best found but discount found
            showPromotion = discount.hasPromotion
            // No price line was found, so the discount applies to the scaled default price.
            // Example: default 2.0 with quantityPer 6 gives 12.0, and 25% off gives 9.0.
            initPrice = decPrice
            unitPrice = decPrice.minus((decPrice * discount.lineDiscountPercentage).div(100))
            comment = discount.comment
        } else {
            // no filtered prices found for item & customer
            initPrice = 0.0
            showPromotion = false
            unitPrice = decPrice
            comment = ""
        }
        // The reduction and its share of the initial price. Example: 12.0 down to 10.8 gives 1.2
        // and 10%. With no positive reduction the percentage stays 0 and the initial price is set
        // to the selling price, while dec keeps its zero or negative value.
        val dec = initPrice.minus(unitPrice)
        var percentage = 0.0
        if (dec > 0.0) {
            percentage = dec.times(100).div(initPrice)
        } else {
            initPrice = unitPrice
        }

        return ListPrice(
            initPrice, unitPrice, dec, percentage, quantityPer,
            uomCode, minQuantity = 0.0, comment, showPromotion, allowInvoiceDiscount
        )
    }

    /**
     * Lines with a unit code need a minimum of at most forQuantity. Base-unit lines compare
     * against forQuantity × quantityPer, so 3 units of 6 admit base lines with a minimum up to 18.
     * A null forQuantity admits only lines with a minimum of 0 or less.
     */
    override fun calculatePrice(
        itemId: String, UOMCode: String, quantityPer: Double, defaultPrice: Double,
        itemDiscountGroup: String, customerId: String, customerPriceGroup: String,
        customerDiscountGroup: String, forQuantity: Double?
    ): ListPrice {
        return findBestPrice(
            getFilteredLinesForStrategy(
                getAllPossibleLines(
                    itemId,
                    itemDiscountGroup,
                    customerId,
                    customerPriceGroup,
                    customerDiscountGroup
                )
                    .where()
                    .beginGroup()
                    .notEqualTo("unitOfMeasureCode", "")
                    .and()
                    .lessThanOrEqualTo("minimumQuantity", forQuantity ?: 0.0)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .equalTo("unitOfMeasureCode", "")
                    .and()
                    .lessThanOrEqualTo("minimumQuantity", if (forQuantity != null) forQuantity * quantityPer else 0.0)
                    .endGroup()
                    .findAll(), UOMCode
            ), UOMCode, quantityPer, defaultPrice
        )
    }

    /**
     * For each unit, which needs a non-null code and quantityPer, first finds the price with no
     * quantity threshold. It then prices each distinct minimum quantity and keeps only the results
     * that differ from that first price.
     */
    override fun calculateMinQtyPrices(
        itemId: String, unitOfMeasures: ArrayList<UnitOfMeasure>,
        defaultPrice: Double, itemDiscountGroup: String, customerId: String,
        customerPriceGroup: String, customerDiscountGroup: String
    ): ArrayList<ListPrice> {
        val prices = ArrayList<ListPrice>()
        val allPossibleLines = getAllPossibleLines(
            itemId, itemDiscountGroup,
            customerId, customerPriceGroup, customerDiscountGroup
        )
        unitOfMeasures.forEach { uom ->
            val possibleLinesForUnitOfMeasure = allPossibleLines
                .where()
                .isEmpty("unitOfMeasureCode")
                .or()
                .equalTo("unitOfMeasureCode", uom.code)
                .findAll()
            val possibleLinesForUnitOfStrategy = getFilteredLinesForStrategy(
                possibleLinesForUnitOfMeasure,
                uom.code!!
            )
            // one line per distinct minimum quantity
            val minimumQuantityLines = arrayListOf<PriceListLine>()
            // Thresholds come from the lines before the strategy filter. Only the first line per
            // minimum is kept, and its code decides how that minimum is converted.
            possibleLinesForUnitOfMeasure.distinctBy { it.minimumQuantity }.forEach { minimumQuantityLines.add(it) }
            val best = findBestPrice(
                possibleLinesForUnitOfStrategy
                    ?.where()
                    ?.lessThanOrEqualTo("minimumQuantity", 0)
                    ?.findAll(),
                uom.code!!,
                uom.quantityPer!!,
                defaultPrice
            )
            minimumQuantityLines.forEach {
                // Each threshold includes every line with an equal or lower minimum, compared in
                // the same unit, so the best price at that quantity wins.
                val unitThreshold = if (it.unitOfMeasureCode.isEmpty()) it.minimumQuantity / uom.quantityPer!! else it.minimumQuantity
                val baseThreshold = if (it.unitOfMeasureCode.isEmpty()) it.minimumQuantity else it.minimumQuantity * uom.quantityPer!!
                val calculatedPrice = findBestPrice(
                    possibleLinesForUnitOfStrategy
                        ?.where()
                        ?.beginGroup()
                        ?.notEqualTo("unitOfMeasureCode", "")
                        ?.and()
                        ?.lessThanOrEqualTo("minimumQuantity", unitThreshold)
                        ?.endGroup()
                        ?.or()
                        ?.beginGroup()
                        ?.equalTo("unitOfMeasureCode", "")
                        ?.and()
                        ?.lessThanOrEqualTo("minimumQuantity", baseThreshold)
                        ?.endGroup()
                        ?.findAll(),
                    uom.code!!,
                    uom.quantityPer!!,
                    defaultPrice
                )
                // A price of 0, or one equal to the baseline, is not reported. minQuantity is
                // stored in the unit's own quantity, so 12 base units at quantityPer 6 become 2,
                // passed through Utils.getDoubleFromDoubleMax2DigitMin0Digit.
                if (calculatedPrice.price != 0.0 && calculatedPrice.price != best.price) {
                    calculatedPrice.minQuantity = if (it.unitOfMeasureCode.isEmpty())
                        Utils.getDoubleFromDoubleMax2DigitMin0Digit(it.minimumQuantity / uom.quantityPer!!)
                    else
                        it.minimumQuantity
                    prices.add(calculatedPrice)
                }
            }
        }
        return prices
    }

    /**
     * True when any candidate line has a positive minimum quantity, whatever its unit and without
     * the strategy filter.
     */
    override fun hasMinQtyPrice(
        itemId: String,
        itemDiscountGroup: String,
        customerId: String,
        customerPriceGroup: String,
        customerDiscountGroup: String
    ): Boolean = getAllPossibleLines(
        itemId,
        itemDiscountGroup,
        customerId,
        customerPriceGroup,
        customerDiscountGroup
    ).where().greaterThan("minimumQuantity", 0).findAll().isNotEmpty()
}
