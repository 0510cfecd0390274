/*
 * Stores the progress of one maintenance operation in Realm, keyed by operationId, with start and
 * end times and total versus remaining object counts.
 */
package com.aldatix.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DBMaintenanceOperationStatus() : RealmObject()
{
    @PrimaryKey var operationId : String? = ""
    var startDate: Long = 0
    var endDate: Long = 0
    var message : String? = ""
    var totalObjectCount : Int = 0
    var remainingObjectCount : Int = 0

    /**
     * Fills every field in one call, while the no-argument constructor is kept for Realm.
     */
    constructor(operationId : String, startDate : Long, endDate : Long, message : String, totalObjectCount : Int, remainingObjectCount : Int) : this()
    {
        this.operationId = operationId
        this.startDate = startDate
        this.endDate = endDate
        this.message = message
        this. totalObjectCount = totalObjectCount
        this. remainingObjectCount = remainingObjectCount
    }
}
