/*
 * Plain holder pairing a warehouse name with its optional lot list.
 */
package com.aldatix.models

class Warehouse (
    var name: String? = null,
    var lots: List<WarehouseLot>? = null
)
