/*
 * Collects the ids of items covered by promotion price list lines that apply to one customer
 * today, reading from the app's Realm. The single companion function first narrows PriceListLine
 * records by customer scope, validity dates, status and promotion kind. It then turns the matching
 * lines' assets into item ids, either directly by item id or by expanding item discount groups.
 * Hidden items are left out, each id appears at most once, and an empty list comes back when no
 * Realm is open.
 */
package com.aldatix.shared.priceCalculation

import com.aldatix.EdafApplication
import com.aldatix.models.Item
import com.aldatix.models.PriceListLine
import com.aldatix.models.PriceListLineAssetType
import com.aldatix.models.PriceListLineSourceType
import com.aldatix.models.PriceListLineStatus
import io.realm.RealmResults
import util.DateHelper

abstract class PLLQueryHelper {

    companion object {

        /**
         * The order of the returned ids follows the processing order. Lines are sorted by
         * edfPMSortOrder, and each group expansion appends only ids not yet present. For example,
         * a line for item A followed by a line for discount group G holding A and B yields [A, B].
         */
        fun getPromotionItemIds(
            customerId: String,
            customerPriceGroup: String,
            customerDiscountGroup: String
        ): ArrayList<String> {
            // A missing Realm gives an empty list, not an error. Past this guard, a line is kept
            // when its source matches the customer id, price group or discount group, or is
            // AllCustomers. Its starting date must be at or before the formatted start of today
            // and its ending date at or after the formatted end of today, with 0 meaning no bound
            // on either side. It must also be Active, and either have a Campaign source type or
            // have edfPMPromotion set.
            val realm = EdafApplication.realm ?: return arrayListOf()
            // Active campaign or promotion lines that apply to this customer
            val query: RealmResults<PriceListLine> =
                realm.where(PriceListLine::class.java)
                    .beginGroup().beginGroup()
                    .equalTo("sourceType", PriceListLineSourceType.Customer.value)
                        .and()
                        .equalTo("sourceNo", customerId)
                        .endGroup()
                    .or().beginGroup()
                        .equalTo("sourceType", PriceListLineSourceType.CustomerPriceGroup.value)
                        .and()
                        .equalTo("sourceNo", customerPriceGroup)
                        .endGroup()
                    .or().beginGroup()
                        .equalTo("sourceType", PriceListLineSourceType.CustomerDiscountGroup.value)
                        .and()
                        .equalTo("sourceNo", customerDiscountGroup)
                        .endGroup()
                    .or()
                        .equalTo("sourceType", PriceListLineSourceType.AllCustomers.value)
                    .endGroup().beginGroup().beginGroup()
                        .lessThanOrEqualTo("startingDate", DateHelper.format(DateHelper.startOfDay()))
                        .or()
                        .equalTo("startingDate", 0L)
                    .endGroup().and().beginGroup()
                        .greaterThanOrEqualTo("endingDate", DateHelper.format(DateHelper.endOfDay()))
                        .or()
                        .equalTo("endingDate", 0L)
                    .endGroup().endGroup().and()
                        .equalTo("status", PriceListLineStatus.Active.value)
                    .and().beginGroup()
                        .equalTo(
                            "sourceType",
                            PriceListLineSourceType.Campaign.value
                        )
                        .or()
                        .equalTo("edfPMPromotion", true)
                    .endGroup().findAll()

            // The list keeps insertion order, and duplicates are kept out by the contains checks
            // below.
            val result = ArrayList<String>()

            // An item line without an asset number applies to every visible item
            if (query.where().equalTo("assetType", PriceListLineAssetType.Item.value).and().equalTo("assetNo", "").count() > 0) {
                // This check runs as a sub-query on the filtered lines. A single matching line
                // decides the outcome: every item with isHidden false is returned and no other
                // line is looked at.
                realm.where(Item::class.java).equalTo("isHidden", false).findAll().forEach {
                    // The !! throws if a stored item has a null id.
                    result.add(it.id!!)
                }
            }
            else {
                // Only Item and ItemDiscountGroup lines add ids. Lines with lower edfPMSortOrder
                // place their items earlier in the result.
                val lines = query.where()
                    .equalTo("assetType", PriceListLineAssetType.Item.value)
                    .or()
                    .equalTo("assetType", PriceListLineAssetType.ItemDiscountGroup.value)
                    .sort("edfPMSortOrder")
                    .findAll()

                lines.forEach {pll ->
                    if (pll.assetType == PriceListLineAssetType.Item.value) {
                        // A line whose assetNo matches no item is skipped by the let below.
                        val searchedItem = realm.where(Item::class.java).equalTo("id", pll.assetNo).findFirst()

                        searchedItem?.let {
                            // Here an item whose isHidden is null counts as visible.
                            if (it.isHidden != true && !result.contains(pll.assetNo)) {
                                result.add(pll.assetNo!!)
                            }
                        }
                    }

                    if (pll.assetType == PriceListLineAssetType.ItemDiscountGroup.value) {
                        // A discount group line adds every item of that group whose isHidden is
                        // exactly false.
                        realm.where(Item::class.java).equalTo("discountGroup", pll.assetNo).and().equalTo("isHidden", false).findAll().forEach {
                            if (!result.contains(it.id)) {
                                result.add(it.id!!)
                            }
                        }
                    }
                }
            }

            return result
        }
    }
}
