/*
 * Plain holder for one warehouse lot's expiry, unit and quantities; every field except listType is
 * nullable.
 */
package com.aldatix.models

import java.util.Date

class WarehouseLot (
    var warehouseName: String? = null,
    var expireDate: Date? = null,
    var name: String? = null,
    var unitOfMeasure: String? = null,
    var quantity: Double? = null,
    var reservedQuantity: Double? = null,
    var netQuantity: Double? = null,
    var listType: Int = 0
)
