// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;
public enum FieldAttribute { INDEXED, PRIMARY_KEY, REQUIRED }
