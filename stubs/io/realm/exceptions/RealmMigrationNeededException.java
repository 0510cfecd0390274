// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.exceptions;
public class RealmMigrationNeededException extends RealmException {
    public RealmMigrationNeededException(String detailMessage) { super(detailMessage); }
    public RealmMigrationNeededException(String detailMessage, Throwable exception) { super(detailMessage, exception); }
}
