/*
 * Resolves item prices through one shared instance. When a campaign header number is given, the
 * price comes from a pre-order campaign line in Realm. Otherwise it comes from a calculator chosen
 * by the app setting's price selection method. setCustomer stores the customer's id and groups and
 * picks the calculator again. getListPrice returns null until all three are set, while the
 * minimum-quantity helpers read the customer from Utils instead.
 */
package pricing

import com.aldatix.EdafApplication
import com.aldatix.models.AppSetting
import com.aldatix.models.Customer
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.extensions.getAvailableUnitOfMeasures
import com.aldatix.shared.priceCalculation.PromotionPriceCalculator
import com.aldatix.shared.priceCalculation.UomPriceCalculator
import com.aldatix.shared.utils.Utils

class PriceResolver {
    /**
     * These are set by setCustomer; a null customer clears all three.
     */
    private var customerId: String? = null 
    private var priceGroup: String? = null
    private var discountGroup: String? = null
    
    /**
     * The calculator is chosen at construction. Best-price selection gets UomPriceCalculator; any
     * other value, or a null setting, gets PromotionPriceCalculator.
     */
    private var calculator: PriceCalculator = with(Utils.appSetting) { 
        if (this?.priceSelectionMethod == AppSetting.PriceSelectionType.PriceSelectionTypeBestPrice.value) {
            UomPriceCalculator()
        } else {
            PromotionPriceCalculator()
        }
    }
    
    companion object {
        /**
         * The instance is created eagerly, so its calculator reflects the app setting at that
         * moment until setCustomer runs.
         */
        private val instance: PriceResolver = PriceResolver();

        fun getInstance(): PriceResolver { return instance }
    }
    
    /**
     * Repeats the initializer's choice, so a changed price selection setting takes effect on the
     * next customer change.
     */
    private fun updateCalculator() {
        with(Utils.appSetting) {
            if (this?.priceSelectionMethod == AppSetting.PriceSelectionType.PriceSelectionTypeBestPrice.value) {
                calculator = UomPriceCalculator()
            } else {
                calculator = PromotionPriceCalculator()
            }
        }
    }
    
    fun setCustomer(customer: Customer?) {
        this.customerId = customer?.id
        this.priceGroup = customer?.priceGroup
        this.discountGroup = customer?.discountGroup
        updateCalculator()
    }

    /**
     * Reads the customer from Utils rather than the fields set here, and throws if that customer,
     * the item id or its discount group is null.
     */
    fun getMinQtyPrices(item: Item): ArrayList<ListPrice> {
        return calculator.calculateMinQtyPrices(
            item = item.id!!, 
            units = item.getAvailableUnitOfMeasures(), 
            unitPrice = item.unitPrice, 
            itemDiscGroup = item.discountGroup!!, 
            customer = Utils.customer!!.id, 
            priceGroup = Utils.customer!!.priceGroup, 
            discountGroup = Utils.customer!!.discountGroup
        )
    }

    fun getListPrice(item: Item, unitOfMeasure: UnitOfMeasure, quantity: Double?, headerNo: String?): ListPrice? {
        // A non-empty header number returns the campaign line's price and skips the customer check
        // below.
        if (headerNo.isNullOrEmpty().not()) {
            val line = EdafApplication.realm!!
                .where(PreOrderCampaignLine::class.java)
                .equalTo("headerNo", headerNo!!)
                .equalTo("itemId", item.id)
                .equalTo("unitOfMeasureCode", unitOfMeasure.code)
                .findFirst() as PreOrderCampaignLine
            // For example, a sales price of 10 and a line price of 8 give a discount amount of 2,
            // with 10 also kept as the old price.
            return ListPrice(
                basePrice = line.salesPrice,
                price = line.price,
                discountAmount = line.salesPrice - line.price,
                discountPercentage = line.discountPercentage,
                quantityPer = line.getUnitOfMeasure(item)?.quantityPer!!,
                unitOfMeasureCode = line.unitOfMeasureCode!!,
                minQuantity = quantity ?: 0.0,
                comment = line.additionalText,
                promotion = true,
                allowInvoiceDiscount = false,
                oldPrice = line.salesPrice
            )
        }
        
        // If any customer field is missing, this returns null instead of calling the calculator.
        if (customerId == null || priceGroup == null || discountGroup == null) {
            return null
        } else {
            return calculator.calculatePrice(
                item = item.id!!, 
                unitOfMeasureCode = unitOfMeasure.code!!, 
                quantityPer = unitOfMeasure.quantityPer!!,
                unitPrice = item.unitPrice, 
                itemDiscGroup = item.discountGroup!!,
                customer = customerId!!, 
                priceGroup = priceGroup!!,
                discountGroup = discountGroup!!,
                quantity = quantity
            )
        }
    }

    /**
     * Same lookup as getListPrice, but the customer id and groups are passed in, so it does not
     * depend on setCustomer.
     */
    fun getCampaignListPrice(
        item: Item,
        unitOfMeasure: UnitOfMeasure, 
        quantity: Double?, 
        headerNo: String?, 
        customerId: String?, 
        priceGroup: String?, 
        discountGroup: String?
    ): ListPrice? {
        if (headerNo.isNullOrEmpty().not()) {
            val line = EdafApplication.realm!!
                .where(PreOrderCampaignLine::class.java)
                .equalTo("headerNo", headerNo!!)
                .equalTo("itemId", item.id)
                .equalTo("unitOfMeasureCode", unitOfMeasure.code)
                .findFirst() as PreOrderCampaignLine
            // Unlike getListPrice, a null quantity throws here instead of defaulting the minimum
            // quantity to 0.0.
            return ListPrice(
                basePrice = line.salesPrice,
                price = line.price,
                discountAmount = line.salesPrice - line.price,
                discountPercentage = line.discountPercentage,
                quantityPer = line.getUnitOfMeasure(item)?.quantityPer!!,
                unitOfMeasureCode = line.unitOfMeasureCode!!,
                minQuantity = quantity!!,
                comment = line.additionalText,
                promotion = true,
                allowInvoiceDiscount = false,
                oldPrice = line.salesPrice
            )
        }
        
        if (customerId == null || priceGroup == null || discountGroup == null) {
            return null
        } else {
            return calculator.calculatePrice(
                item = item.id!!,
                unitOfMeasureCode = unitOfMeasure.code!!,
                quantityPer = unitOfMeasure.quantityPer!!,
                unitPrice = item.unitPrice,
                itemDiscGroup = item.discountGroup!!,
                customer = customerId,
                priceGroup = priceGroup,
                discountGroup = discountGroup,
                quantity = quantity
            )
        }
    }

    /**
     * Like getMinQtyPrices, this uses the Utils customer rather than the stored fields.
     */
    fun hasMinQtyPrice(item: Item): Boolean {
        return calculator.hasMinQtyPrice(
            item = item.id!!, 
            itemDiscGroup = item.discountGroup!!, 
            customer = Utils.customer!!.id, 
            priceGroup = Utils.customer!!.priceGroup, 
            discountGroup = Utils.customer!!.discountGroup
        )
    }

    /**
     * Resolves without a campaign header, so it throws if no customer is set or if the app setting
     * is null.
     */
    fun getDisplayPrice(item: Item, unitOfMeasure: UnitOfMeasure, quantity: Double?): Double {
        val price = getListPrice(item, unitOfMeasure, quantity, null)
        // A presentation value of 0 shows the base price; any other value, say 1, shows the
        // resolved price.
        if (Utils.appSetting?.pricePresentation!! == 0) { 
            return price?.basePrice!! 
        } else {
            return price?.price!!
        }
    }
}
