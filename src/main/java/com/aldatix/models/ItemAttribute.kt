/*
 * Realm-stored attribute with an id, name, visual URL and sort order behind explicit getters and
 * setters, plus a computed property that turns the id into a drawable resource for display. The id
 * is the primary key, so Realm keeps one stored record per id, and the drawable lookup reads it
 * through getId.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import com.aldatix.R.drawable as DrawableIds

/**
 * The constructor defaults let Realm build an instance with no arguments, and all four fields stay
 * private, reached only through the accessor pairs below.
 */
@RealmClass
open class ItemAttribute(
    @PrimaryKey

    private var id: Int = 0,

    private var name: String? = "",

    private var visualUrl: String? = "",

    private var sortOrder: Int = 0
) : RealmObject() {

    fun getId(): Int {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getVisualUrl(): String? {
        return visualUrl
    }

    fun setVisualUrl(visualUrl: String?) {
        this.visualUrl = visualUrl
    }

    fun getSortOrder(): Int {
        return sortOrder
    }

    fun setSortOrder(sortOrder: Int) {
        this.sortOrder = sortOrder
    }

    // Maps the attribute id to its icon resource, null for unknown ids.
    val attributeDrawable: Int? get() {
        // Only ids 0 through 10 have a branch, so id 4 yields attribute4, while 11 or -1 falls
        // through to null.
        when (getId()) {
            0 -> {
                return DrawableIds.attribute0
            }
            1 -> {
                return DrawableIds.attribute1
            }
            2 -> {
                return DrawableIds.attribute2
            }
            3 -> {
                return DrawableIds.attribute3
            }
            4 -> {
                return DrawableIds.attribute4
            }
            5 -> {
                return DrawableIds.attribute5
            }
            6 -> {
                return DrawableIds.attribute6
            }

            7 -> {
                return DrawableIds.attribute7
            }
            8 -> {
                return DrawableIds.attribute8
            }
            9 -> {
                return DrawableIds.attribute9
            }
            10 -> {
                return DrawableIds.attribute10
            }
        }

        return null
    }

}
