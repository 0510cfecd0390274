/*
 * Stores an address as a Realm object keyed by id and shows it in selection lists through strings
 * formatted from its fields. postCode is private but still appears in title and selectionName.
 */
package com.aldatix.models

import com.aldatix.shared.adapters.RecyclerViewSelectionAdapter
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import app.ui2.SelectionItem

open class Address : RealmObject(
), RecyclerViewSelectionAdapter.SectionData, SelectionItem
{

    var address = ""

    var city = ""
    var code = ""

    var country = ""

    var countryRegionCode = ""

    @PrimaryKey
    var id = 0

    var mail = ""
    var name = ""
    var phone = ""
    private var postCode = ""

    override val overLine: String get() {
        // A code of "A1" and a name of "Main" give "A1 - Main".
        return String.format("%s - %s", code, name)
    }

    override val title: String get() {
        return String.format("%s %s %s", address, postCode, city)
    }

    override val selectionName: String get() {
        return String.format("%s - %s\n%s %s %s", code, name, address, postCode, city)
    }

    override val selectionCode: String get() {
        return code
    }

    override val contentColor: Int? get() {
        return null
    }

    companion object {
        /**
         * Matches the name of the id property that is marked as primary key.
         */
        const val PrimaryKey = "id"
    }

}
