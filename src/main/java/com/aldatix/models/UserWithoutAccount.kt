/*
 * Stores a user record in Realm and fills it from JSON, where Gson maps the keys id, code and name
 * through the SerializedName annotations. The same three strings back the display properties of
 * the selection interfaces: code is the title, name is the overline and selection name, and the id
 * is the selection code.
 */
package com.aldatix.models

import com.aldatix.shared.adapters.RecyclerViewSelectionAdapter
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import app.ui2.SelectionItem

@RealmClass
open class UserWithoutAccount : RealmObject(), SelectionItem, RecyclerViewSelectionAdapter.SectionData {

    /**
     * Primary key, also returned as selectionCode, so a selection points to the user id rather
     * than the code.
     */
    @SerializedName(value = "id") @PrimaryKey var userId: String = ""

    @SerializedName(value = "code")
    var code: String = ""

    @SerializedName(value = "name")
    var name: String = ""

    override val title: String get() {
        return code
    }

    override val contentColor: Int? get() {
        return null
    }

    override val overLine: String get() {
        return name
    }

    override val selectionName: String get() {
        return name
    }

    override val selectionCode: String get() {
        return userId
    }

    companion object {
        @JvmStatic
        fun parseFromJson(json: String): List<UserWithoutAccount>
        {
            // Anonymous TypeToken subclass keeps the generic list type at runtime
            val listType = object: TypeToken<List<UserWithoutAccount>>()
            {

            }.type
            return Gson().fromJson(json, listType)
        }
    }

}
