package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * How far the catalogue sync of one kind (syncId) got: the page it reached, when it started and
 * completed, and in which language.
 */
open class SyncStatus : RealmObject() {
    @PrimaryKey
    var syncId: String? = null
    var completedDate: Long = 0
    var startDate: Long = 0
    var page: Int = 0
    var language: String? = null
}
