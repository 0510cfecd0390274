/*
 * Source type codes; declaration order differs from value order, and Campaign drives hasPromotion.
 */
package com.aldatix.models

enum class PriceListLineSourceType(val value: Int) {
    All(0),
    AllCustomers(10),
    CustomerPriceGroup(12),
    Customer(11),
    CustomerDiscountGroup(13),
    Campaign(50)
}
