/*
 * Pairs a Prices list with one UnitOfMeasure; neither reference can be reassigned.
 */
package com.aldatix.models

import java.util.ArrayList

class PricesListWithMeasureCode(
    val prices: ArrayList<Prices>,
    val unitOfMeasure: UnitOfMeasure
)
