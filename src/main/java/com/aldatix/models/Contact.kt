/*
 * A contact record stored in Realm that also produces its own display strings for selection lists
 * and sectioned list views. Each derived property is rebuilt from the stored fields every time it
 * is read.
 */
package com.aldatix.models

import app.ui2.SelectionItem
import com.aldatix.shared.adapters.RecyclerViewSelectionAdapter.SectionData
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Contact : RealmObject(), SectionData, SelectionItem {

    var address: String = ""

    var city: String = ""

    var countryRegionCode: String = ""

    var email: String = ""

    var name: String = ""

    var no: String = ""

    var phoneNo: String = ""

    override val selectionCode: String
        get() = no

    /**
     * For example, no "C1", name "X", address "A" and city "B" give "C1 - X" on the first line and
     * "A B" on the second.
     */
    override val selectionName: String
        get() = String.format("%s - %s\n%s %s", selectionCode, name, address, city)

    /**
     * This is the unique key in Realm; the no field is not unique.
     */
    @PrimaryKey
    var systemId: String = ""

    override val contentColor: Int?
        get() = null

    override val overLine: String
        get() = String.format("%s - %s", selectionCode, name)

    override val title: String
        get() = String.format("%s", name)
}
