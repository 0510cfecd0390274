/*
 * A Realm-stored pre-order campaign header keyed by its number, holding its lines, a sort order
 * and a private active flag. A computed property checks the lines against items queried from the
 * header's own Realm and against the app setting on base-unit sales.
 */
package com.aldatix.models

import com.aldatix.shared.utils.Utils
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import javax.annotation.Nullable

@RealmClass
open class PreOrderCampaignHeader : RealmObject {

    @PrimaryKey
    var no: String? = ""

    var name: String? = ""

    var results: Int = 0

    // 1 if any line refers to an item with a sellable unit of measure, else 0
    val preOrderCampaignLineSize: Int
        get() {
            if (preOrderCampaignLines == null)
                return 0
            for (line in preOrderCampaignLines!!) {
                // Each line's item is found by id; lines whose item is not found are skipped.
                val item = Item.getItemsQuery(getRealm(), false)?.equalTo("id", line.itemId)?.findFirst()

                if (item != null) {
                    for (measure in item.itemUnitOfMeasures!!) {
                        if (line.unitOfMeasureCode.equals(measure.code)) {
                            val appSetting = Utils.appSetting
                            // When base-unit sales are not allowed, a line on the base unit is
                            // skipped unless the item's sales unit is that same base unit.
                            // Example: base PCS and sales BOX with a line on PCS is skipped, while
                            // base PCS and sales PCS counts.
                            if (!appSetting?.baseUnitOfMeasureSalesAllowed!!) {
                                if (item.objBaseUnitOfMeasure?.code == line.unitOfMeasureCode && item.objSalesunitOfMeasure?.code != item.objBaseUnitOfMeasure?.code) {
                                    continue
                                }
                            }

                            val baseUnitOfMeasure = item.objBaseUnitOfMeasure
                            // The same skip rule applies when the base unit itself is marked
                            // sales-blocked.
                            if (baseUnitOfMeasure != null && baseUnitOfMeasure.salesBlocked) {
                                if (item.objBaseUnitOfMeasure?.code == line.unitOfMeasureCode && item.objSalesunitOfMeasure?.code != item.objBaseUnitOfMeasure?.code) {
                                    continue
                                }
                            }

                            // The loop stops at the first qualifying line, so the result is never
                            // above 1.
                            return 1
                        }
                    }
                }
            }
            return 0
        }

    @Nullable
    var preOrderCampaignLines: RealmList<PreOrderCampaignLine>? = null

    private var active: Boolean = false

    var sortOrder: Int = 0

    constructor() : super()

    constructor(
            no: String,
            name: String,
            results: Int,
            active: Boolean,
            preOrderCampaignLines: RealmList<PreOrderCampaignLine>,
            sortOrder: Int) : super() {
        this.no = no
        this.name = name
        this.results = results
        this.active = active
        this.preOrderCampaignLines = preOrderCampaignLines
        this.sortOrder = sortOrder
    }
}
