/*
 * Deletes old archived sales orders and Prices rows with no unit-of-measure prices from the Realm
 * database, and records each run in a DBMaintenanceOperationStatus row stored under the
 * operation's number as a string. Each public method first writes its status row in a synchronous
 * transaction. It then runs the deletion in an asynchronous Realm transaction. The success or
 * error callback opens another transaction to stamp the end time or store the error message. The
 * expired-order deleter reads its cutoff from the status row written just before it, so that row
 * must be committed before the async transaction starts.
 */
package com.aldatix.managers

import android.util.Log
import com.aldatix.EdafApplication
import com.aldatix.models.DBMaintenanceOperationStatus
import com.aldatix.models.Prices
import com.aldatix.models.SalesHeader
import io.realm.Realm
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * deleteExpiredOrders uses the application's shared Realm, while deleteOrphanPrices opens the
 * default instance and closes it in whichever callback runs.
 */
object DBMaintainer {

    /**
     * Converted to strings, these values become the operationId under which each operation's
     * status row is written and looked up, e.g. DeleteExpiredOrdersOperation gives "1".
     */
    enum class Status(val value: Int) {
        DeleteOrphanPricesOperation(0),
        DeleteExpiredOrdersOperation(1)
    }

    /**
     * Runs on Realm's background thread with its own Realm and gets no arguments, so it rebuilds
     * the cutoff from the stored status row's startDate rather than reading a clock.
     */
    private object ExpiredOrdersDeleter : Realm.Transaction {
        override fun execute(realm: Realm) {
            val status = realm.where(DBMaintenanceOperationStatus::class.java).
                equalTo("operationId", Status.DeleteExpiredOrdersOperation.value.toString()).
                findFirst()

            // The !! throws if deleteExpiredOrders has not committed its status row before
            // starting this transaction.
            val startDate = status!!.startDate
            // Same 31-day window as deleteExpiredOrders: a startDate of 3,000,000 s gives 321,600
            // s, which becomes milliseconds for Date below.
            val dateTsp = startDate - 2678400

            val expiredOrders = realm.where(SalesHeader::class.java).lessThan("date", Date(dateTsp * 1000)).
                    equalTo("status", SalesHeader.Status.OrderArchived.value).findAll()

            val totalCount = expiredOrders.size
            // Lines are deleted before their header because a Realm object cannot be read after
            // deleteFromRealm; a null lines list skips straight to the header.
            for ((count, orderToRemove) in expiredOrders.withIndex()) {
                orderToRemove.lines?.deleteAllFromRealm()
                orderToRemove.deleteFromRealm()

                // With 3 expired orders remainingObjectCount becomes 2, then 1, then 0; with none
                // the loop never runs and the count is not touched.
                val status1 = realm.where(DBMaintenanceOperationStatus::class.java).
                    equalTo("operationId", Status.DeleteExpiredOrdersOperation.value.toString()).
                    findFirst()

                // Progress is updated inside the same transaction as the deletes, counting the
                // orders still left after the one just removed.
                status1?.remainingObjectCount = totalCount - count - 1
            }
        }
    }

    /**
     * Returns before any order is deleted: it stores the start time and the number of matching
     * orders, then hands deletion to ExpiredOrdersDeleter.
     */
    @JvmStatic
    fun deleteExpiredOrders() {
        val realm = getRealmInstance()
        val operationId = Status.DeleteExpiredOrdersOperation.value

        val operationStatus = DBMaintenanceOperationStatus()
        operationStatus.operationId = operationId.toString()
        // Seconds since the epoch; both this method's cutoff and the deleter's cutoff derive from
        // this value.
        operationStatus.startDate = System.currentTimeMillis() / 1000

        // 31 days before the start date, in seconds
        val dateTsp = operationStatus.startDate - 2678400
        val expiredOrders = realm.where(SalesHeader::class.java).
            lessThan("date",
                     getDate(dateTsp * 1000)).
            equalTo("status", SalesHeader.Status.OrderArchived.value).
            findAll()
        // With no match only the message is set; the async deleter still runs and finds nothing to
        // remove.
        if (expiredOrders.size == 0) {
            operationStatus.message = "Maintenance not required since expired order could not be found"
        } else {
            operationStatus.totalObjectCount = expiredOrders.size
        }

        realm.beginTransaction()

        realm.copyToRealmOrUpdate(operationStatus)

        realm.commitTransaction()

        // The callbacks use this method's realm, so Realm delivers them on the calling thread,
        // which needs a Looper.
        realm.executeTransactionAsync(ExpiredOrdersDeleter,
                Realm.Transaction.OnSuccess {
                    realm.beginTransaction()

                    val status = realm.where(DBMaintenanceOperationStatus::class.java).
                        equalTo("operationId", operationId.toString()).
                        findFirst()
                    // Only the success path writes endDate; on failure just the message changes.
                    status?.endDate = System.currentTimeMillis() / 1000

                    realm.commitTransaction()
                },
                 Realm.Transaction.OnError { error ->
                     realm.beginTransaction()

                     val status = realm.where(DBMaintenanceOperationStatus::class.java).
                         equalTo("operationId", operationId.toString()).
                         findFirst()
                     status?.message = error.message

                     realm.commitTransaction()
                 })
    }

    /**
     * Here the status row starts with only its operationId; start time, total count and message
     * are filled in inside the async transaction.
     */
    @JvmStatic
    fun deleteOrphanPrices() {
        val realm = Realm.getDefaultInstance()
        val operationId = Status.DeleteOrphanPricesOperation.value

        val operationStatus = DBMaintenanceOperationStatus()
        operationStatus.operationId = operationId.toString()

        // An orphan is a Prices row whose two unit-of-measure price lists are both empty.
        val orphanPrices = realm.where(Prices::class.java).
            isEmpty("unitOfMeasuresPrices").and().
            isEmpty("unitOfMeasuresMinimumQtyPrices").
            findAll()
        Log.d("my_test orphan_size", "${orphanPrices.size}")

        realm.beginTransaction()

        realm.copyToRealmOrUpdate(operationStatus)

        realm.commitTransaction()

        realm.executeTransactionAsync(object : Realm.Transaction {
                    override fun execute(realm: Realm) {
                        val orphans = realm.where(Prices::class.java).
                            isEmpty("unitOfMeasuresPrices").and().
                            isEmpty("unitOfMeasuresMinimumQtyPrices").findAll()

                        val status = realm.where(DBMaintenanceOperationStatus::class.java).
                            equalTo("operationId", operationId.toString()).
                            findFirst()
                        // Taken on the background thread when deletion begins, so it can be later
                        // than the moment the status row was first written.
                        status?.startDate = System.currentTimeMillis() / 1000

                        if (orphans.isEmpty()) {
                            status?.message = "Maintenance not required since orphan price could not be found"
                        } else {
                            status?.totalObjectCount = orphans.size
                        }

                        // Runs even when orphans is empty, in which case nothing is removed.
                        orphans.deleteAllFromRealm()
                    }
                },
                object : Realm.Transaction.OnSuccess {
                    override fun onSuccess() {
                        realm.beginTransaction()
                        val status = realm.where(DBMaintenanceOperationStatus::class.java).
                            equalTo("operationId", operationId.toString()).
                            findFirst()
                        status?.endDate = System.currentTimeMillis() / 1000
                        realm.commitTransaction()
                        // Closed only after the final status update is committed.
                        realm.close()
                    }
                },
                object : Realm.Transaction.OnError {
                    override fun onError(error: Throwable) {
                        realm.beginTransaction()
                        val status = realm.where(DBMaintenanceOperationStatus::class.java).
                            equalTo("operationId", operationId.toString()).
                            findFirst()
                        status?.message = error.message
                        realm.commitTransaction()
                        realm.close()
                    }
                })
    }

    private fun getDate(dateTime: Long): Date {
        return Date(dateTime)
    }

    /**
     * Requires EdafApplication.realm to be set already, or the !! throws.
     */
    private fun getRealmInstance(): Realm {
        return EdafApplication.realm!!
    }
}
