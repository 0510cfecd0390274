/*
 * Stores a Realm category that can nest subcategories, with its parent categories derived by Realm
 * from those subCategories links. The methods count, list and describe the visible items and
 * subcategories beneath it. Most of them switch to a recently-purchased-only query when the
 * current user has that filter active with a nonzero type and the app setting's days value is
 * nonzero. Item membership is matched through Item.subCategoryId against this category's id.
 */
package com.aldatix.models

import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

open class Category: RealmObject() {

    @PrimaryKey
    var id: String? = null
    var name: String? = null
    @LinkingObjects("subCategories")
    val parentCategories: RealmResults<Category>? = null
    var subCategories: RealmList<Category>? = null
    var itemCount: Int = 0
    var isHidden: Boolean? = false
    var itemCardType: Int = 0
    var sortOrder: Int = 0
    var visualUrl: String? = null

    fun hasItem(realm: Realm, userRecentlyPurchasedFilterType: Int, userRecentpyPurchasedFilterIsActive:Boolean): Boolean {
        return if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true && (Utils.getUser()?.recentlyPurchasedFilterType != 0) && (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0)) {
            // This filter condition reads the user and app settings directly; the two parameters
            // are not consulted.
            realm.where(Item::class.java).equalTo("subCategoryId", id).and().equalTo("isHidden", false).and().equalTo("recentlyPurchased", true).findFirst() != null
        } else{
            realm.where(Item::class.java).equalTo("subCategoryId", id).and().equalTo("isHidden", false).findFirst() != null
        }

    }

    fun isMain(): Boolean {
        return getIsMain() == true
    }

    fun getSubCategorySize(realm: Realm): Int{
        // A visible subcategory counts when it has at least one visible item or any child of its
        // own. This throws if subCategories is null.
        val categories = subCategories!!.where().equalTo("isHidden", false).findAll()
        var size = 0
        for (category in categories){
            if (category.getItemsCount(realm) > 0 || category.subCategories!!.size > 0) {
                size += 1
            }
        }
        return size
    }

    fun getSubCategorySizeFor(realm: Realm?, results: RealmResults<Item>): Int{
        val categories = subCategories!!.where().equalTo("isHidden", false).findAll()
        var size = 0
        for (category in categories){
            // This is the same count as getSubCategorySize, but item counts come from the supplied
            // results rather than the whole Realm, so an outer filter on the results also narrows
            // the count.
            if (category.getItemsCountFor(results) > 0 || category.subCategories!!.size > 0) {
                size += 1
            }
        }


        return size
    }

    fun getAllSubCategorySize(realm: Realm): Int {

        // Unlike the counts above, hidden subcategories are included here.
        val categories = subCategories!!.where().findAll()
        var size = 0
        for (category in categories){
            if (category.getItemsCount(realm) > 0 || category.subCategories!!.size > 0) {
                size += 1
            }
        }
        return size
    }

    // A category is a main category when it has no parent category.
    open fun getIsMain(): Boolean? {
        return if (parentCategories == null)
            true
        else {
            // When no parent links back, first() throws on the empty results and the catch reports
            // a main category.
            try {
                parentCategories.first()
                false
            } catch (e: Exception) {
                true
            }

        }
    }

    fun getItems(realm: Realm): RealmResults<Item>{

        //order by sort order
        return if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true && (Utils.getUser()?.recentlyPurchasedFilterType != 0)  && (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0)) {
            // The recently-purchased condition is added after sort; Realm still applies it as a
            // filter, and the order stays by sortOrder ascending.
            realm.where(Item::class.java).equalTo("subCategoryId", id).and().equalTo("isHidden", false).sort("sortOrder", Sort.ASCENDING).and().equalTo("recentlyPurchased", true).findAll()
        }else {
            realm.where(Item::class.java).equalTo("subCategoryId", id).and().equalTo("isHidden", false).sort("sortOrder", Sort.ASCENDING).findAll()
        }
    }

    private fun getItemsCountFor(result: RealmResults<Item>): Long {
        return if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true && (Utils.getUser()?.recentlyPurchasedFilterType != 0)  && (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0)) {
            result.where().equalTo("subCategoryId", id).and().equalTo("isHidden", false).and().equalTo("recentlyPurchased", true).count()
        }else {
            result.where().equalTo("subCategoryId", id).and().equalTo("isHidden", false).count()
        }
    }

    fun getItemsCount(realm: Realm): Long {
        return if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true && (Utils.getUser()?.recentlyPurchasedFilterType != 0)  && (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0)) {
            (realm.where(Item::class.java).equalTo("subCategoryId", id).and().equalTo("recentlyPurchased", true)).and().equalTo("isHidden", false).count()
        } else{
            realm.where(Item::class.java).equalTo("subCategoryId", id).and().equalTo("isHidden", false).count()
        }
    }

    fun getAllItems(realm: Realm): RealmResults<Item>{


        //order by sort order
        val pKeyList = ArrayList<String?>()
        pKeyList.add(id)

        // Descendants are found by id prefix rather than by links. For id "A", this matches "A_1"
        // and "A_1_2", but not "AB". Hidden descendants are skipped.
        val categories = realm.where(Category::class.java).equalTo("isHidden", false).and().beginsWith("id", id+"_").findAll()

        for (category in categories) {
            pKeyList.add(category.id)
        }


        return if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true && (Utils.getUser()?.recentlyPurchasedFilterType != 0)  && (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0)) {
            realm.where(Item::class.java).`in`("subCategoryId", (pKeyList.toTypedArray())).equalTo("isHidden", false).and().equalTo("recentlyPurchased", true).sort("sortOrder", Sort.ASCENDING).findAll()
        }else {
            realm.where(Item::class.java).`in`("subCategoryId", (pKeyList.toTypedArray())).equalTo("isHidden", false).sort("sortOrder", Sort.ASCENDING).findAll()
        }
    }

    /**
     * Builds a breadcrumb by recursion, walking upward and prefixing each parent's name. For leaf
     * id "C3" under "Mid" under main "Top", the first pass yields "Mid > C3" and the recursive
     * pass yields "Top > Mid > C3". The leaf contributes its id, not its name.
     */
    fun getParentPath(category: Category?, parentName: String?): String {
        var name: String? = parentName
        if (name == null) {
            name = category!!.id
        }
        if (!category!!.isMain()) {
            // For a non-main category, isMain has already found a parent, so first() here returns
            // it.
            if (category.parentCategories!!.first() != null) {
                name = category.parentCategories.first()?.name + " > " + name
                name = getParentPath(category.parentCategories.first(), name)
            }
        }
        if (name == null) {
            name = category.id
        }
        return name!!
    }

    fun getProductCountText(realm: Realm): String {

        val items = if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true && (Utils.getUser()?.recentlyPurchasedFilterType != 0)  && (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0)) {
            // This filters getAllItems again, additionally dropping items flagged isDeleted, so
            // the count can be lower than getAllItems' size.
            getAllItems(realm)?.where()?.equalTo("isDeleted", false)?.and()?.equalTo("isHidden", false)?.and()?.equalTo("recentlyPurchased", true)?.findAll()?.size
        }else {
            getAllItems(realm)?.where()?.equalTo("isDeleted", false)?.and()?.equalTo("isHidden", false)?.findAll()?.size
        }
        // Produces the count followed by the translated label, for example "12 " plus the
        // translation of "Items".
        return items.toString() + " " + TranslationManager.translate("Items")
    }


}
