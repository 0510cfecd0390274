package pricing

import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.struct.ListPrice

/**
 * Resolves an item's price for a customer (price group, discount group) from the stored price list
 * lines; PriceResolver picks the strategy (best price per unit of measure, or promotion first).
 */
interface PriceCalculator {
    fun calculatePrice(
        item: String, unitOfMeasureCode: String, quantityPer: Double, unitPrice: Double,
        itemDiscGroup: String, customer: String, priceGroup: String,
        discountGroup: String, quantity: Double?
    ): ListPrice

    fun calculateMinQtyPrices(
        item: String, units: ArrayList<UnitOfMeasure>,
        unitPrice: Double, itemDiscGroup: String, customer: String,
        priceGroup: String, discountGroup: String
    ): ArrayList<ListPrice>

    fun hasMinQtyPrice(item: String, itemDiscGroup: String, customer: String, priceGroup: String, discountGroup: String): Boolean
}
