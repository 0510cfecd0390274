/*
 * Stores a unit of measure as a Realm row keyed by id, and derives two values for display from it:
 * a label, and an icon resource picked by the numeric type code.
 */
package com.aldatix.models

import com.aldatix.R

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UnitOfMeasure : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var code: String? = null
    var name: String? = null
    var quantityPer: Double? = null
    var type: Int = 0
    var salesBlocked: Boolean = false

    // Falls back to the code when the name is empty
    val presentationName: String get() {
        // Only a non-null empty name falls back to code, and a null name is chosen as it is. The
        // !! therefore needs the chosen value to be non-null; for example, name "" with code "BX"
        // gives "BX".
        return (if (name?.isEmpty() == true) {
            code
        } else {
            name
        })!!
    }

    val unitOfMeasureDrawable: Int get() {
        // Types 1 to 9 each pick an icon, and type 2 uses the same ic_uom drawable as the fallback
        // for every other value, including 0.
        return when (type) {
            1 -> {
                R.drawable.ic_uom1
            }
            2 -> {
                R.drawable.ic_uom
            }
            3 -> {
                R.drawable.ic_uom3
            }
            4 -> {
                R.drawable.ic_uom4
            }
            5 -> {
                R.drawable.ic_uom5
            }
            6 -> {
                R.drawable.ic_uom6
            }
            7 -> {
                R.drawable.ic_uom7
            }
            8 -> {
                R.drawable.ic_uom8
            }
            9 -> {
                R.drawable.ic_uom9
            }
            else -> {
                //Unknown
                R.drawable.ic_uom
            }
        }
    }
}
