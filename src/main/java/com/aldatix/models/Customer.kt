/*
 * Stores a customer record in Realm and offers companion queries that read only rows whose
 * isDeleted is false. Rows with isDeleted set to true or left null are skipped by both queries,
 * since equalTo("isDeleted", false) matches neither. The search field is a stored value, not a
 * computed one: setSearch must be called again after name, contact, city, address, postCode or id
 * change, or searches will match stale text.
 */
package com.aldatix.models

import com.aldatix.shared.utils.Utils
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class Customer() : RealmObject()
{

    object BlockedStatusType
    {
        const val None : Int = 0
        const val ShipBlocked : Int = 1
        const val InvoiceBlocked : Int = 2
        const val AllBlocked : Int = 3
    }

    @PrimaryKey var id: String = ""
    var name:String? = null
    var search:String? = null
    var name2:String? = null
    var address:String? = null
    var isDeleted:Boolean? = null
    var city:String? = null
    var postCode:String? = null
    var country:String? = null
    var phoneNo:String? = null
    var email:String? = null
    var contact:String? = null
    /**
     * Holds one of the BlockedStatusType constants; the default 0 equals None.
     */
    var blockStatus:Int = 0
    var language:String? = null
    var priceGroup:String = ""
    var discountGroup:String = ""
    var allowedVisibilityGroup:Int = 0
    var vatRegistrationCode:String? = null
    var isEuCustomer:Boolean? = null
    var locationCode:String? = null
    var paymentTermsCode:String? = null
    var salesPersonCode:String? = null
    var balance:Double = 0.0
    var creditLimitLCY:Double = 0.0
    var minimumOrderAmount:Double? = 0.0
    var shipToAdresses: RealmList<Address>? = null
    var contacts: RealmList<Contact>? = null
    var allowedVisibilityGroups: RealmList<VisibilityGroup>? = null
    var salesAreaCode:String? = null

    companion object {
        @Ignore
        private val PrimaryKey = "id"
        val primaryKey: String get() = PrimaryKey
        /**
         * Returns null when no customer has this id or when the match is marked deleted.
         */
        fun getCustomer(realm: Realm, id: String): Customer? = realm.where(Customer::class.java).equalTo("id", id).equalTo("isDeleted", false).findFirst()
        /**
         * Results are sorted by id as strings, so "10" comes before "9".
         */
        fun getCustomers(realm: Realm) : RealmResults<Customer>? = realm.where(Customer::class.java).equalTo("isDeleted", false).sort("id").findAll()
    }

    // Builds the normalized text used when searching for customers
    fun setSearch()
    {
        // The id is appended as it is, without normalization, and every part is separated by a
        // single space.
        search = Utils.getNormalizedString(name) + " " + Utils.getNormalizedString(contact) + " " + Utils.getNormalizedString(city) + " " + Utils.getNormalizedString(address) + " " + Utils.getNormalizedString(postCode) + " " + id
    }
}
