/*
 * Amount type enum whose value carries an explicit integer code, not the ordinal.
 */
package com.aldatix.models

enum class PriceListLineAmountType(val value: Int) {
    Any(0),
    Price(17),
    Discount(20),
}
