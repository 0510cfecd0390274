// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.exceptions;
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) { super(detailMessage); }
    public RealmException(String detailMessage, Throwable exception) { super(detailMessage, exception); }
}
