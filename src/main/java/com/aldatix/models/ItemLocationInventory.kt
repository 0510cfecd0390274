/*
 * Realm record of the stock an item holds at one location, keyed by a string system id, with
 * private fields behind plain getters and setters. Quantity and status are both doubles that
 * default to zero, and the deleted flag is stored as an ordinary field on the record.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ItemLocationInventory : RealmObject() {

    /**
     * Realm requires this key to be unique, so writing a second record with the same system id
     * either updates the first or fails, depending on the write call used.
     */
    @PrimaryKey
    private var systemId: String? = null

    private var deleted: Boolean = false

    private var itemId: String? = null

    private var locationCode: String? = null
    private var inventoryQuantity: Double = 0.0
    private var inventoryStatus: Double = 0.0

    fun getSystemId(): String? {
        return systemId
    }

    fun setSystemId(systemId: String?) {
        this.systemId = systemId
    }

    fun getDeleted(): Boolean {
        return deleted
    }

    fun setDeleted(deleted: Boolean) {
        this.deleted = deleted
    }

    fun getItemId(): String? {
        return itemId
    }

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun getLocationCode(): String? {
        return locationCode
    }

    fun setLocationCode(locationCode: String?) {
        this.locationCode = locationCode
    }

    fun getInventoryQuantity(): Double {
        return inventoryQuantity
    }

    fun setInventoryQuantity(inventoryQuantity: Double) {
        this.inventoryQuantity = inventoryQuantity
    }

    fun getInventoryStatus(): Double {
        return inventoryStatus
    }

    fun setInventoryStatus(inventoryStatus: Double) {
        this.inventoryStatus = inventoryStatus
    }

}
