// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import io.realm.RealmFieldType;

/** One persisted field of a class schema; columnKey is set once the schema is read from a table. */
public class Property {
    public static final boolean PRIMARY_KEY = true;
    public static final boolean REQUIRED = true;
    public static final boolean INDEXED = true;

    private final String name;
    private final RealmFieldType type;
    private final String linkedClassName;
    private final boolean primaryKey;
    private final boolean required;
    long columnKey = -1;

    Property(String name, RealmFieldType type, String linkedClassName, boolean primaryKey, boolean required) {
        this.name = name; this.type = type; this.linkedClassName = linkedClassName; this.primaryKey = primaryKey; this.required = required;
    }

    public String getName() { return name; }
    public RealmFieldType getType() { return type; }
    public String getLinkedObjectName() { return linkedClassName; }
    public boolean isPrimaryKey() { return primaryKey; }
    public boolean isRequired() { return required; }
    public long getColumnKey() { return columnKey; }
}
