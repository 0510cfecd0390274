/*
 * Realm record pairing a description with a language code, both non-null strings, and with no
 * primary key, so duplicate pairs can be stored.
 */
package com.aldatix.models

import io.realm.RealmObject

open class ItemTranslation : RealmObject() {
    private var description: String = ""

    private var languageCode: String = ""

    fun getDescription(): String {
        return description
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun getLanguageCode(): String {
        return languageCode
    }

    fun setLanguageCode(languageCode: String) {
        this.languageCode = languageCode
    }
}
