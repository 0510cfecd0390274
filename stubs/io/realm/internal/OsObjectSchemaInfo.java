// Stand-in for Realm Java (io.realm.internal): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The persisted fields of one class, as the proxies declare them or as a table holds them. */
public class OsObjectSchemaInfo {
    private final String className;
    final Map<String, Property> properties = new LinkedHashMap<>();

    OsObjectSchemaInfo(String className) { this.className = className; }

    /** The schema a table holds now, with its column keys. */
    public static OsObjectSchemaInfo fromTable(Table table) {
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(table.getClassName());
        for (int i = 0; i < table.columns.size(); i++) {
            Table.Column c = table.columns.get(i);
            if (c == null) continue;
            Property p = new Property(c.name, c.type, c.target, c.name.equals(table.primaryKey), c.required);
            p.columnKey = i;
            info.properties.put(c.name, p);
        }
        return info;
    }

    public String getClassName() { return className; }
    public Property getProperty(String propertyName) {
        Property p = properties.get(propertyName);
        if (p == null) throw new IllegalStateException("Property '" + propertyName + "' is missing from the schema of " + className + ".");
        return p;
    }
    public Collection<Property> getProperties() { return properties.values(); }
    public Property getPrimaryKeyProperty() {
        for (Property p : properties.values()) if (p.isPrimaryKey()) return p;
        return null;
    }

    public static class Builder {
        private final OsObjectSchemaInfo info;

        public Builder(String publicClassName, String internalClassName, boolean embedded, int persistedPropertyCapacity, int computedPropertyCapacity) {
            // Only internalClassName is kept; the public name, the embedded flag and both
            // capacities are ignored, though Realm records the embedded flag.
            info = new OsObjectSchemaInfo(internalClassName);
        }

        public Builder addPersistedProperty(String publicName, String internalName, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            // The public name and isIndexed are dropped here.
            info.properties.put(internalName, new Property(internalName, type, null, isPrimaryKey, isRequired));
            return this;
        }

        public Builder addPersistedLinkProperty(String publicName, String internalName, RealmFieldType type, String linkedClassName) {
            info.properties.put(internalName, new Property(internalName, type, linkedClassName, false, false));
            return this;
        }

        public Builder addComputedLinkProperty(String publicName, String targetClassName, String targetFieldName) {
            // The backlink is dropped, so it never appears in getProperties(), unlike Realm, which
            // records computed properties in the schema.
            return this;
        }

        public OsObjectSchemaInfo build() { return info; }
    }
}
