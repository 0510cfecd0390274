// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;
public enum ImportFlag { CHECK_SAME_VALUES_BEFORE_SET }
