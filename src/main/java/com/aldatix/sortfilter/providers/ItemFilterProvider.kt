/*
 * Narrows a Realm result set of items by applying each filter group from the sort-and-filter
 * parameters in turn, each step re-querying the output of the previous one. A caller can name one
 * filter type to leave out, and can pass its own results or fall back on the `result` field. One
 * shared instance is kept through `getInstance`, keyed by tag: asking with a different tag
 * replaces it, so its stored `result` is lost.
 */
package com.aldatix.sortfilter.providers

import com.aldatix.models.Item
import com.aldatix.sortfilter.fragments.SortFilterMainFragment
import io.realm.RealmResults
import app.itemfilter.ItemFilterGroup
import app.itemfilter.ItemFilterType

class ItemFilterProvider(val tag:String) {

    companion object {
        /**
         * Only one instance exists at a time; it belongs to whichever tag was requested last.
         */
        private var manager: ItemFilterProvider? = null
        @JvmStatic
        fun getInstance(tag:String): ItemFilterProvider {

            if (manager == null) manager = ItemFilterProvider(tag)
            // A tag mismatch builds a fresh provider, so alternating between two tags never reuses
            // an instance.
            if(manager !=null && manager!!.tag!=tag){
                manager  = ItemFilterProvider(tag)
            }
            return manager!!
        }


    }

    var result : RealmResults<Item>? = null

    /**
     * Returns null when both `itemResults` and `result` are null, since every query step is
     * null-safe and leaves the value null.
     */
    fun calculateFilters(itemFilterParams: SortFilterMainFragment.SortAndFilterParams, filterToIgnore: ItemFilterType?, itemResults:RealmResults<Item>?=null): RealmResults<Item>? {

        // Results passed by the caller take precedence over the stored `result`.
        var realmFilteredItems =itemResults?:result

        val newFilters = mutableListOf<ItemFilterGroup>()
        // Groups whose type equals `filterToIgnore` are dropped; the remaining groups are all
        // applied.
        for (i in itemFilterParams.filters) {
            if (i.type != filterToIgnore)
                newFilters.add(i)
        }

        // Groups are combined with AND because each one filters the previous output, while codes
        // inside a Brand or Category group are combined with OR through `in`.
        for (filterItem in newFilters) {
            when (filterItem.type) {
                ItemFilterType.Brand -> {
                    val brands = filterItem.itemFilters.map { it.code }.toTypedArray<String>()

                    // An empty code list leaves the set unchanged rather than matching nothing.
                    if(brands.isEmpty()==false) {
                        realmFilteredItems =
                            realmFilteredItems?.where()
                                ?.`in`("brand.code", brands)
                                ?.findAll()
                    }
                }
                ItemFilterType.Category -> {
                    val allCategoryCodes =
                        filterItem.itemFilters.map { it.code }

                    if (allCategoryCodes.isEmpty() == false) {
                        val categoryCodes = allCategoryCodes.toTypedArray<String>()
                        // An item passes if either its category or its subcategory matches one of
                        // the codes.
                        realmFilteredItems =
                            realmFilteredItems
                                ?.where()
                                ?.`in`("categoryId", categoryCodes)
                                ?.or()
                                ?.`in`("subCategoryId", categoryCodes)
                                ?.findAll()
                    }
                }
                ItemFilterType.Property ->{
                    val propCodes = filterItem.itemFilters.map { it.code }
                    // Each recognised code narrows the set further, so "New" plus "OnStock" keeps
                    // only new items with a quantity above zero; unrecognised codes are skipped.
                    for (i in propCodes) {
                        if (i == "New") {
                            realmFilteredItems = realmFilteredItems?.where()?.equalTo("isNew", true)?.findAll()
                        }
                        if (i == "OnStock") {
                            realmFilteredItems = realmFilteredItems?.where()?.greaterThan("inventoryQuantity",0)?.findAll()
                        }
                        if (i == "PurchasedBefore") {
                            realmFilteredItems = realmFilteredItems?.where()?.equalTo("soldToCustomer", true)?.findAll()
                        }
                        if (i == "DiscountedItems") {
                            realmFilteredItems = realmFilteredItems?.where()?.equalTo("hasPromotion", true)?.findAll()
                        }
                        if (i == "RecentlyPurchased") {
                            realmFilteredItems = realmFilteredItems?.where()?.equalTo("recentlyPurchased", true)?.findAll()
                        }
                    }

                }
            }
        }
        return realmFilteredItems
    }

}
