/*
 * Asset type enum; each value is an explicit integer code that differs from the ordinal.
 */
package com.aldatix.models

enum class PriceListLineAssetType(val value: Int) {
    All(0),
    Item(10),
    ItemDiscountGroup(20),
}
