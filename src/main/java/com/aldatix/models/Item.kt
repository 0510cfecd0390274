package com.aldatix.models

import android.content.Context
import androidx.core.content.ContextCompat
import app.ui.util.PriceFormatter
import com.aldatix.R
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey

/**
 * An item of the catalogue, as the sync stores it (Realm.createOrUpdateAllFromJson with the
 * server's item JSON). The units of measure are kept in itemUnitOfMeasures; baseUnitOfMeasure and
 * salesunitOfMeasure hold the codes of the base and the sales unit among them.
 */
open class Item : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var itemName: String? = null
    var description: String? = null
    var defaultDescription: String? = null
    var searchInMultipleLanguageText: String? = null
    var searchInMultipleLanguageDiacriticText: String? = null
    var translations: RealmList<ItemTranslation>? = null
    var brand: Brand? = null
    var category: Category? = null
    var subCategoryId: String? = null
    var subCategoryName: String? = null
    var discountGroup: String? = null
    var visual: String = ""
    var itemVisuals: RealmList<Visual>? = null
    var baseUnitOfMeasure: String? = null
    var salesunitOfMeasure: String? = null
    var itemUnitOfMeasures: RealmList<UnitOfMeasure>? = null
    var mesaurementDescription: String? = null
    var vatPercentage: Double? = null
    var isHidden: Boolean? = false
    var isNew: Boolean? = false
    /** Deleted in the back office; Category.getProductCountText leaves such items out. */
    var isDeleted: Boolean? = false
    var isLiked: Boolean = false
    var isDeposit: Boolean? = false
    var hasDeposit: Boolean? = false
    var hasPromotion: Boolean? = false
    var recentlyPurchased: Boolean = false
    var lastPurchaseDate: String? = null
    var soldToCustomer: Boolean? = false
    var inventoryQuantity: Double = 0.0
    var stockText: String? = null
    var nutritionalValues: RealmList<NutritionalValue>? = null
    var ingredient: String? = null
    var detail: String? = null
    var attributes: RealmList<ItemAttribute>? = null
    var visibilityGroup: Int = 0
    var visibilityGroups: RealmList<VisibilityGroup>? = null
    var recommendedPrice: Double = 0.0
    var unitPrice: Double = 0.0
    var cost: Double = 0.0
    var allowInvoiceDiscount: Boolean? = false
    var productListLayoutType: Int? = null
    var shipsFrom: String? = null
    var qtyInKgFrom128Ean: Boolean? = false
    var sortOrder: Int = 0
    var sortOrderForNewItems: Int = 0

    /** The base unit: the unit of itemUnitOfMeasures whose code is baseUnitOfMeasure. */
    val objBaseUnitOfMeasure: UnitOfMeasure?
        get() = itemUnitOfMeasures?.firstOrNull { it.code == baseUnitOfMeasure }

    /** The sales unit: the unit of itemUnitOfMeasures whose code is salesunitOfMeasure. */
    val objSalesunitOfMeasure: UnitOfMeasure?
        get() = itemUnitOfMeasures?.firstOrNull { it.code == salesunitOfMeasure }

    val salesUnitOfMeasure: UnitOfMeasure?
        get() = objSalesunitOfMeasure

    /** The item number callers show (the item id). */
    val itemId: String
        get() = id

    /** The id of the item's category. */
    val categoryId: String?
        get() = category?.id

    /** The VAT percentage as text; empty when the item has none. */
    val vatPercentageStr: String
        get() = vatPercentage?.let { Utils.getStringFromDouble(it) } ?: ""

    /** The stock in the base unit, e.g. "12 PCS". */
    val quantityText: String
        get() = Utils.getDoubleToShow(inventoryQuantity) + " " + (objBaseUnitOfMeasure?.presentationName ?: baseUnitOfMeasure.orEmpty())

    /** The stock with its label, for the item cards. */
    val longQuantityText: String
        get() = TranslationManager.translate("Stock") + ": " + quantityText

    /** The price of the sales unit as the lists show it; empty when no price resolves. */
    val priceForUnits: String
        get() {
            val unit = objSalesunitOfMeasure ?: objBaseUnitOfMeasure ?: return ""
            val price = pricing.PriceResolver.getInstance().getListPrice(this, unit, null, null) ?: return ""
            return PriceFormatter.formatPriceForMeasure(price.price, unit)
        }

    /** The actual price of one unitOfMeasure for quantity; -99.0 when no price resolves for the customer. */
    fun getActualPrice(unitOfMeasure: UnitOfMeasure, quantity: Double?): Double =
        pricing.PriceResolver.getInstance().getListPrice(this, unitOfMeasure, quantity, null)?.price ?: -99.0

    /** What one unitOfMeasure holds in base units, e.g. "12 PCS". */
    fun getMeasureTextForUnit(unitOfMeasure: UnitOfMeasure): String =
        Utils.getDoubleToShow(unitOfMeasure.quantityPer ?: 1.0) + " " + (objBaseUnitOfMeasure?.presentationName ?: baseUnitOfMeasure.orEmpty())

    /** As getMeasureTextForUnit, but empty for the base unit itself. */
    fun getMeasureTextForWithoutBaseUnit(unitOfMeasure: UnitOfMeasure): String =
        if (unitOfMeasure.code == baseUnitOfMeasure) "" else getMeasureTextForUnit(unitOfMeasure)

    /** Text colour of the stock label: in stock or out of stock. */
    fun getStockForegroundColor(context: Context): Int =
        ContextCompat.getColor(context, if (inventoryQuantity > 0) R.color.snackSuccessText else R.color.snackDangerText)

    /** Background colour of the stock label: in stock or out of stock. */
    fun getStockBackgroundColor(context: Context): Int =
        ContextCompat.getColor(context, if (inventoryQuantity > 0) R.color.snackSuccessBackground else R.color.snackDangerBackground)

    /**
     * The recommended (retail) price of unitOfMeasure against the buying price: completion gets the
     * total profit for quantity (with its percentage), the recommended price and the profit per unit.
     */
    fun calculateRecommendedPriceProfit(price: Double, unitOfMeasure: UnitOfMeasure, quantity: Double, completion: (String?, String?, String?) -> Unit) {
        val recommended = recommendedPrice * (unitOfMeasure.quantityPer ?: 1.0)
        val profit = recommended - price
        completion(
            Utils.getMoney(profit * quantity) + " (" + Utils.getNumberWithPercentageSignMax2Digits(profit * 100 / price) + ")",
            Utils.getMoney(recommended),
            Utils.getMoney(profit)
        )
    }

    companion object {
        /** The items of the catalogue; hidden ones only with includeHidden. */
        @JvmStatic
        fun getItemsQuery(realm: Realm, includeHidden: Boolean): RealmQuery<Item>? {
            val query = realm.where(Item::class.java)
            return if (includeHidden) query else query.equalTo("isHidden", false)
        }

        /** The item with this id, found as getItemsQuery finds items. */
        @JvmStatic
        fun getItemQuery(realm: Realm, id: String?, includeHidden: Boolean): RealmQuery<Item> =
            getItemsQuery(realm, includeHidden)!!.equalTo("id", id)
    }
}
