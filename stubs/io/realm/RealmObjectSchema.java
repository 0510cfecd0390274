// Stand-in for Realm Java (io.realm): an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm;

import io.realm.internal.Table;

import java.util.*;

/** One class of a Realm as a migration sees it. */
public class RealmObjectSchema {
    /**
     * Only these classes can be added with addField here; others that Realm supports, such as
     * ObjectId, Decimal128 and UUID, are rejected with IllegalArgumentException.
     */
    private static final Map<Class<?>, RealmFieldType> TYPES = new HashMap<>();
    static {
        for (Class<?> c : new Class<?>[] {String.class}) TYPES.put(c, RealmFieldType.STRING);
        for (Class<?> c : new Class<?>[] {long.class, Long.class, int.class, Integer.class, short.class, Short.class, byte.class, Byte.class}) TYPES.put(c, RealmFieldType.INTEGER);
        for (Class<?> c : new Class<?>[] {boolean.class, Boolean.class}) TYPES.put(c, RealmFieldType.BOOLEAN);
        for (Class<?> c : new Class<?>[] {double.class, Double.class}) TYPES.put(c, RealmFieldType.DOUBLE);
        for (Class<?> c : new Class<?>[] {float.class, Float.class}) TYPES.put(c, RealmFieldType.FLOAT);
        TYPES.put(Date.class, RealmFieldType.DATE);
        TYPES.put(byte[].class, RealmFieldType.BINARY);
    }

    private final RealmSchema schema;
    private final Table table;

    RealmObjectSchema(RealmSchema schema, Table table) { this.schema = schema; this.table = table; }

    public String getClassName() { return table.getClassName(); }

    public Set<String> getFieldNames() { return new LinkedHashSet<>(Arrays.asList(table.getColumnNames())); }

    public boolean hasField(String fieldName) { return table.getColumnKey(fieldName) != Table.NO_MATCH; }

    private long key(String fieldName) {
        long key = table.getColumnKey(fieldName);
        if (key == Table.NO_MATCH) throw new IllegalArgumentException("Field name doesn't exist on object '" + getClassName() + "': " + fieldName);
        return key;
    }

    public RealmFieldType getFieldType(String fieldName) { return table.getColumnType(key(fieldName)); }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = TYPES.get(fieldType);
        if (type == null) throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        List<FieldAttribute> attrs = Arrays.asList(attributes);
        boolean required = fieldType.isPrimitive() || attrs.contains(FieldAttribute.REQUIRED) || attrs.contains(FieldAttribute.PRIMARY_KEY) && fieldType.isPrimitive();
        table.addColumn(type, fieldName, required);
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) addPrimaryKey(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumnLink(RealmFieldType.OBJECT, fieldName, objectSchema.getClassName(), false);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumnLink(RealmFieldType.LIST, fieldName, objectSchema.getClassName(), false);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) { table.removeColumn(key(fieldName)); return this; }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        if (hasField(newFieldName)) throw new IllegalArgumentException("Field already exists in '" + getClassName() + "': " + newFieldName);
        table.renameColumn(key(currentFieldName), newFieldName);
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) { table.setColumnRequired(key(fieldName), required); return this; }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) { return setRequired(fieldName, !nullable); }

    public boolean isRequired(String fieldName) { return table.isColumnRequired(key(fieldName)); }

    public boolean isNullable(String fieldName) { return !isRequired(fieldName); }

    /**
     * Only checks that the field exists and records nothing; Realm builds a search index, and
     * throws if the field already has one.
     */
    public RealmObjectSchema addIndex(String fieldName) { key(fieldName); return this; }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        long key = key(fieldName);
        if (table.getPrimaryKey() != null) throw new IllegalStateException("Primary key field '" + table.getPrimaryKey() + "' already exists.");
        Set<Object> seen = new HashSet<>();
        for (Long row : table.getObjectKeys()) {
            if (!seen.add(table.getValue(key, row))) throw new IllegalArgumentException("Field \"" + fieldName + "\" cannot be a primary key, it already contains duplicate values: " + table.getValue(key, row));
        }
        table.setPrimaryKey(fieldName);
        return this;
    }

    /** Runs function on every row of this class. */
    public RealmObjectSchema transform(Function function) {
        for (Long row : new ArrayList<>(table.getObjectKeys())) function.apply(new DynamicRealmObject(table, row));
        return this;
    }

    public interface Function { void apply(DynamicRealmObject obj); }

    public boolean hasPrimaryKey() { return table.getPrimaryKey() != null; }

    public String getPrimaryKey() {
        if (!hasPrimaryKey()) throw new IllegalStateException(getClassName() + " doesn't have a primary key.");
        return table.getPrimaryKey();
    }

    public RealmObjectSchema removePrimaryKey() {
        if (!hasPrimaryKey()) throw new IllegalStateException(getClassName() + " doesn't have a primary key.");
        table.setPrimaryKey(null);
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof RealmObjectSchema && ((RealmObjectSchema) o).table == table; }
    @Override public int hashCode() { return table.hashCode(); }
}
