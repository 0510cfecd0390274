/*
 * Realm record of a previous price for a customer and item, keyed by a string id and carrying
 * date, document number, quantity, unit and a numeric type. Besides the raw price, it offers two
 * formatted strings built through Utils.getMoney.
 */
package com.aldatix.models

import com.aldatix.shared.utils.Utils
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LastPrice : RealmObject() {
    @PrimaryKey
    private var id: String? = null

    private var customerId: String? = null

    private var date: String? = null

    private var documentNo: String? = null

    private var itemId: String? = null

    private var quantity: Double = 0.0

    var price: Double = 0.0

    private var unitCode: String? = null

    private var type: Int = 0

    fun getCustomerId(): String? {
        return customerId
    }

    fun setCustomerId(customerId: String?) {
        this.customerId = customerId
    }

    fun getDate(): String? {
        return date
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun getDocumentNo(): String? {
        return documentNo
    }

    fun setDocumentNo(documentNo: String?) {
        this.documentNo = documentNo
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getItemId(): String? {
        return itemId
    }

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun getQuantity(): Double {
        return quantity
    }

    fun setQuantity(quantity: Double) {
        this.quantity = quantity
    }

    fun getUnitCode(): String? {
        return unitCode
    }

    fun setUnitCode(unitCode: String?) {
        this.unitCode = unitCode
    }

    fun getType(): Int {
        return type
    }

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * For type 3 the factor 2 - 3 = -1 makes the amount -abs(price), so a price of 12.5 is passed
     * as -12.5 and prefixed with "/ ", while every other type passes abs(price), so -12.5 becomes
     * 12.5.
     */
    fun getPrice(): String {
        return if (getType() == 3) {
            "/ ${Utils.getMoney(((2 - getType()) * Math.abs(price)))}"
        } else {
            "${Utils.getMoney(Math.abs(price))}"
        }
    }

    /**
     * Passes price unchanged, so its sign reaches getMoney.
     */
    fun getPriceIncludingNegative(): String {
        return "${Utils.getMoney(price)}"
    }

}
