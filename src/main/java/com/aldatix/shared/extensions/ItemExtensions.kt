/*
 * Keeps the item's units of measure that can be sold. If the sales unit is the base unit, only an
 * unblocked base unit stays. Otherwise the base unit stays only when the app setting allows
 * base-unit sales.
 */
package com.aldatix.shared.extensions

import com.aldatix.models.Item
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.Utils

fun Item.getAvailableUnitOfMeasures(): ArrayList<UnitOfMeasure> =
    itemUnitOfMeasures?.filter { uom ->
        (Utils.getAppSetting()?.baseUnitOfMeasureSalesAllowed!! || objBaseUnitOfMeasure?.code != uom.code || objSalesunitOfMeasure?.code == objBaseUnitOfMeasure?.code) &&
                (objSalesunitOfMeasure?.code != objBaseUnitOfMeasure?.code || (objBaseUnitOfMeasure?.code == uom.code && objBaseUnitOfMeasure?.salesBlocked == false))
    }?.toCollection(ArrayList()) ?: ArrayList()
