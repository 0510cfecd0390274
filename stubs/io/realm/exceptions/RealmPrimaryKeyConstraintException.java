// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.exceptions;
public class RealmPrimaryKeyConstraintException extends RealmException {
    public RealmPrimaryKeyConstraintException(String detailMessage) { super(detailMessage); }
    public RealmPrimaryKeyConstraintException(String detailMessage, Throwable exception) { super(detailMessage, exception); }
}
