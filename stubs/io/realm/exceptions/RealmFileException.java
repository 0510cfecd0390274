// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.exceptions;
public class RealmFileException extends RealmException {
    public RealmFileException(String detailMessage) { super(detailMessage); }
    public RealmFileException(String detailMessage, Throwable exception) { super(detailMessage, exception); }
}
