/*
 * Declares six getter and setter pairs for the String, long and int fields of the
 * DBMaintenanceOperationStatus model, which an implementing class provides under the realmGet$ and
 * realmSet$ names.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each DBMaintenanceOperationStatus proxy implements.
 */
public interface DBMaintenanceOperationStatusRealmProxyInterface {
    public String realmGet$operationId();
    public void realmSet$operationId(String value);
    public long realmGet$startDate();
    public void realmSet$startDate(long value);
    public long realmGet$endDate();
    public void realmSet$endDate(long value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public int realmGet$totalObjectCount();
    public void realmSet$totalObjectCount(int value);
    public int realmGet$remainingObjectCount();
    public void realmSet$remainingObjectCount(int value);
}
