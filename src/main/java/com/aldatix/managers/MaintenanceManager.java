/*
 * Deletes archived sales orders older than 31 days from Realm and records the run in a maintenance
 * status row keyed by the operation id. The caller's thread builds the status, counts the matching
 * orders and starts an async transaction. That transaction stores the status, deletes each order's
 * lines and header, and keeps a remaining count. Success stamps an end date and failure stores the
 * error message. Both callbacks write to the caller's realm through their own transactions.
 */
package com.aldatix.managers;

import android.util.Log;

import com.aldatix.EdafApplication;
import com.aldatix.models.DBMaintenanceOperationStatus;
import com.aldatix.models.SalesHeader;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MaintenanceManager {
    public static final MaintenanceManager INSTANCE = new MaintenanceManager();

    /**
     * The ids are stored as strings in the status row's operationId to tell maintenance runs
     * apart.
     */
    public enum MaintenanceOperation {
        DeleteOrphanPricesOperation(0),
        DeleteExpiredOrdersOperation(1);

        private final int id;

        private MaintenanceOperation(int value) {
            this.id = value;
        }

        public final int getId() {
            return this.id;
        }
    }

    private MaintenanceManager() {
    }

    public static final void deleteExpiredOrders(Function0 successCompletion, Function1 failureCompletion) {
        MaintenanceManager maintenanceManager = INSTANCE;
        final Realm realm = maintenanceManager.getRealm();
        // The start date is in epoch seconds, not milliseconds, so it is multiplied by 1000 before
        // it becomes a Date.
        final DBMaintenanceOperationStatus status = new DBMaintenanceOperationStatus();
        status.setOperationId(String.valueOf(MaintenanceOperation.DeleteExpiredOrdersOperation.getId()));
        status.setStartDate(System.currentTimeMillis() / 1000);
        // Orders older than 31 days (in seconds) count as expired
        long startDate = status.getStartDate() - 2678400;
        // This query only sizes the job for the status row; the actual deletion queries again
        // inside the transaction.
        RealmResults<SalesHeader> expiredOrders = realm.where(SalesHeader.class).lessThan("date", maintenanceManager.toDate(startDate * 1000)).equalTo("status", SalesHeader.Status.OrderArchived.getValue()).findAll();
        if (!expiredOrders.isEmpty()) {
            status.setTotalObjectCount(expiredOrders.size());
        } else {
            // With nothing to delete the transaction still runs, so the status row is stored with
            // this message and success is still reported.
            status.setMessage("Maintenance not required since expired order could not be found");
        }
        // The transaction body runs on a background realm. The success and error callbacks run
        // back on the calling thread and use the caller's realm there.
        realm.executeTransactionAsync(
                transactionRealm -> deleteExpiredOrdersInTransaction(status, transactionRealm),
                () -> onDeleteExpiredOrdersSuccess(realm, successCompletion),
                error -> onDeleteExpiredOrdersError(failureCompletion, realm, error));
    }

    private static final void deleteExpiredOrdersInTransaction(DBMaintenanceOperationStatus status, Realm realm) {
        // Inserts the status or overwrites the stored one with the same primary key. This is the
        // only place the row is created.
        realm.copyToRealmOrUpdate(status);
        DBMaintenanceOperationStatus maintenanceOperation = realm.where(DBMaintenanceOperationStatus.class).equalTo("operationId", String.valueOf(MaintenanceOperation.DeleteExpiredOrdersOperation.getId())).findFirst();
        // The cutoff is rebuilt from the stored start date. For a start of 1,700,000,000 s it is
        // 1,697,321,600 s, the same value the counting query used.
        long startDate = maintenanceOperation.getStartDate() - 2678400;
        Date date = new Date(startDate * 1000);
        RealmResults<SalesHeader> expiredOrders = realm.where(SalesHeader.class).lessThan("date", date).equalTo("status", SalesHeader.Status.OrderArchived.getValue()).findAll();
        int index = 0;
        int total = expiredOrders.size();
        for (SalesHeader header : expiredOrders) {
            int nextIndex = index + 1;
            RealmList lines = header.getLines();
            if (lines != null) {
                // Lines go first because the header's list can no longer be reached once the
                // header is deleted.
                lines.deleteAllFromRealm();
            }
            header.deleteFromRealm();
            DBMaintenanceOperationStatus currentOperation = realm.where(DBMaintenanceOperationStatus.class).equalTo("operationId", String.valueOf(MaintenanceOperation.DeleteExpiredOrdersOperation.getId())).findFirst();
            if (currentOperation != null) {
                // With 5 expired orders, the row reads 4 after the first deletion and 0 after the
                // last.
                currentOperation.setRemainingObjectCount(total - nextIndex);
            }
            index = nextIndex;
        }
    }

    private static final void onDeleteExpiredOrdersSuccess(Realm realm, Function0 successCompletion) {
        // This is a synchronous transaction on the caller's realm, so the end date is committed
        // before the success callback runs.
        realm.beginTransaction();
        DBMaintenanceOperationStatus maintenanceOperation = realm.where(DBMaintenanceOperationStatus.class).equalTo("operationId", String.valueOf(MaintenanceOperation.DeleteExpiredOrdersOperation.getId())).findFirst();
        if (maintenanceOperation != null) {
            maintenanceOperation.setEndDate(System.currentTimeMillis() / 1000);
        }
        realm.commitTransaction();
        successCompletion.invoke();
    }

    private static final void onDeleteExpiredOrdersError(Function1 failureCompletion, Realm realm, Throwable error) {
        // The caller gets the localized message, while the status row below keeps the plain
        // message.
        failureCompletion.invoke(error.getLocalizedMessage());
        Log.d("my_test", "1 " + error.getLocalizedMessage());
        // A failed transaction rolls back its own insert of the status, so the row may exist only
        // from an earlier run; the null check covers its absence.
        realm.beginTransaction();
        DBMaintenanceOperationStatus maintenanceOperation = realm.where(DBMaintenanceOperationStatus.class).equalTo("operationId", String.valueOf(MaintenanceOperation.DeleteExpiredOrdersOperation.getId())).findFirst();
        if (maintenanceOperation != null) {
            maintenanceOperation.setMessage(error.getMessage());
        }
        realm.commitTransaction();
    }

    private final Date toDate(long millis) {
        return new Date(millis);
    }

    private final Realm getRealm() {
        return EdafApplication.Companion.getRealm();
    }
}
