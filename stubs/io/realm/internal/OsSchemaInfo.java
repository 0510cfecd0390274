// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> objectSchemas = new LinkedHashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfoList) {
        for (OsObjectSchemaInfo info : objectSchemaInfoList) objectSchemas.put(info.getClassName(), info);
    }

    /** The schema of every table in the file, with the tables' column keys. */
    public static OsSchemaInfo fromSharedRealm(OsSharedRealm sharedRealm) {
        java.util.List<OsObjectSchemaInfo> list = new java.util.ArrayList<>();
        for (Table t : sharedRealm.getTables()) list.add(OsObjectSchemaInfo.fromTable(t));
        return new OsSchemaInfo(list);
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = objectSchemas.get(className);
        if (info == null) throw new IllegalArgumentException("Class '" + className + "' is not part of the schema.");
        return info;
    }
}
