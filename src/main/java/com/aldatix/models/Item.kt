package com.aldatix.models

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

    val baseUnitOfMeasure_2: UnitOfMeasure?
        get() = objBaseUnitOfMeasure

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
