package com.aldatix.sortfilter.providers

import com.aldatix.sortfilter.fragments.SortFilterMainFragment
import io.realm.RealmResults
import app.itemfilter.ItemFilterGroup
import app.itemfilter.ItemFilterType

class ItemFilterProvider(val tag:String) {

    companion object {
        private var manager: ItemFilterProvider? = null
        @JvmStatic
        fun getInstance(tag:String): ItemFilterProvider {

            if (manager == null) manager = ItemFilterProvider(tag)
            if(manager !=null && manager!!.tag!=tag){
                manager  = ItemFilterProvider(tag)
            }
            return manager!!
        }


    }

    var result : RealmResults<*>? = null

    fun calculateFilters(sortAndFilterParams: SortFilterMainFragment.SortAndFilterParams, filterRemoval: ItemFilterType?, itemResults:RealmResults<*>?=null): RealmResults<*>? {

        var realmFilteredItems =itemResults?:result

        val newFilters = mutableListOf<ItemFilterGroup>()
        for (i in sortAndFilterParams.filters) {
            if (i.type != filterRemoval)
                newFilters.add(i)
        }

        for (filterItem in newFilters) {
            when (filterItem.type) {
                ItemFilterType.Brand -> {
                    val brands = filterItem.itemFilters.map { it.code }.toTypedArray<String>()

                    if(brands.isEmpty()==false) {
                        realmFilteredItems =
                            realmFilteredItems?.b0()
                                ?.C("brand.code", brands)
                                ?.w()
                    }
                }
                ItemFilterType.Category -> {
                    val allCategoryCodes =
                        filterItem.itemFilters.map { it.code }

                    for (i in allCategoryCodes) {
                        realmFilteredItems =
                            realmFilteredItems
                                ?.b0()
                                ?.u("categoryId", i)
                                ?.R()
                                ?.e("subCategoryId", i)
                                ?.w()
                    }
                }
                ItemFilterType.Property ->{
                    val propCodes = filterItem.itemFilters.map { it.code }
                    for (i in propCodes) {
                        if (i == "New") {
                            realmFilteredItems = realmFilteredItems?.b0()?.r("isNew", true)?.w()
                        }
                        if (i == "OnStock") {
                            realmFilteredItems = realmFilteredItems?.b0()?.z("inventoryQuantity",0)?.w()
                        }
                        if (i == "PurchasedBefore") {
                            realmFilteredItems = realmFilteredItems?.b0()?.r("soldToCustomer", true)?.w()
                        }
                        if (i == "DiscountedItems") {
                            realmFilteredItems = realmFilteredItems?.b0()?.r("hasPromotion", true)?.w()
                        }
                        if (i == "RecentlyPurchased") {
                            realmFilteredItems = realmFilteredItems?.b0()?.r("recentlyPurchased", true)?.w()
                        }
                    }

                }
            }
        }
        return realmFilteredItems
    }

}
