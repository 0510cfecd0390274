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
         * Returns ids of items that the customer's active lines cover. It returns an empty list
         * when no Realm is open.
         */
        fun getPromotionItemIds(
            customerId: String,
            customerPriceGroup: String,
            customerDiscountGroup: String
        ): ArrayList<String> {
            val realm = EdafApplication.getRealm() ?: return arrayListOf()
            // Active campaign or promotion lines that apply to this customer
            val query: RealmResults<PriceListLine> =
                realm.where(PriceListLine::class.java)
                    .c().c()
                    .s("sourceType", PriceListLineSourceType.Customer.value)
                        .b()
                        .u("sourceNo", customerId)
                        .p()
                    .R().c()
                        .s("sourceType", PriceListLineSourceType.CustomerPriceGroup.value)
                        .b()
                        .u("sourceNo", customerPriceGroup)
                        .p()
                    .R().c()
                        .s("sourceType", PriceListLineSourceType.CustomerDiscountGroup.value)
                        .b()
                        .u("sourceNo", customerDiscountGroup)
                        .p()
                    .R()
                        .s("sourceType", PriceListLineSourceType.AllCustomers.value)
                    .p().c().c()
                        .I("startingDate", DateHelper.format(DateHelper.startOfDay()))
                        .R()
                        .t("startingDate", 0L)
                    .p().b().c()
                        .A("endingDate", DateHelper.format(DateHelper.endOfDay()))
                        .R()
                        .t("endingDate", 0L)
                    .p().p().b()
                        .s("status", PriceListLineStatus.Active.value)
                    .b().c()
                        .s(
                            "sourceType",
                            PriceListLineSourceType.Campaign.value
                        )
                        .R()
                        .r("edfPMPromotion", true)
                    .p().findAll()

            // The list keeps the order in which ids are first found. Each line adds to it in turn.
            val result = ArrayList<String>()

            // An item line without an asset number applies to every visible item
            if (query.where().s("assetType", PriceListLineAssetType.Item.value).b().u("assetNo", "").count() > 0) {
                // One such line covers everything, so the specific item and group lines are not
                // consulted at all.
                realm.where(Item::class.java).r("isHidden", false).findAll().forEach {
                    // Assumes every stored item has an id; a null id throws here.
                    result.add(it.id!!)
                }
            }
            else {
                // Only item and item discount group lines feed the result. Other asset types are
                // ignored.
                val lines = query.where()
                    .s("assetType", PriceListLineAssetType.Item.value)
                    .R()
                    .s("assetType", PriceListLineAssetType.ItemDiscountGroup.value)
                    .S("edfPMSortOrder")
                    .findAll()

                lines.forEach {pll ->
                    if (pll.assetType == PriceListLineAssetType.Item.value) {
                        // A line whose asset number matches no item is skipped silently.
                        val searchedItem = realm.where(Item::class.java).u("id", pll.assetNo).x() as Item?

                        searchedItem?.let {
                            // Several lines can name the same item, so the contains check keeps
                            // each id once. The check is linear, so cost grows with the square of
                            // the result size.
                            if (!it.isHidden && !result.contains(pll.assetNo)) {
                                result.add(pll.assetNo!!)
                            }
                        }
                    }

                    if (pll.assetType == PriceListLineAssetType.ItemDiscountGroup.value) {
                        // A group line expands to every visible item in that discount group. Ids
                        // that earlier lines already added are not repeated.
                        realm.where(Item::class.java).u("discountGroup", pll.assetNo).b().r("isHidden", false).findAll().forEach {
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
