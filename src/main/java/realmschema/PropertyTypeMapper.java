/*
 * A stateless singleton that converts a property's storage-level PropertyType into the h_2 schema
 * type. Each listed storage type maps to one h_2 constant, and MIXED becomes ANY.
 */
package realmschema;

import S4.h_2;

import io.realm.kotlin.internal.interop.PropertyType;

import k5.z_2;

public final class PropertyTypeMapper {

    public static final PropertyTypeMapper INSTANCE = new PropertyTypeMapper();

    private PropertyTypeMapper() {
    }

    public final h_2 toSchemaType(PropertyType propertyType) {
        z_2.j(propertyType, "type");
        switch (propertyType) {
            case RLM_PROPERTY_TYPE_INT:
                return h_2.INT;
            case RLM_PROPERTY_TYPE_BOOL:
                return h_2.BOOL;
            case RLM_PROPERTY_TYPE_STRING:
                return h_2.STRING;
            case RLM_PROPERTY_TYPE_BINARY:
                return h_2.BINARY;
            case RLM_PROPERTY_TYPE_MIXED:
                return h_2.ANY;
            case RLM_PROPERTY_TYPE_TIMESTAMP:
                return h_2.TIMESTAMP;
            case RLM_PROPERTY_TYPE_FLOAT:
                return h_2.FLOAT;
            case RLM_PROPERTY_TYPE_DOUBLE:
                return h_2.DOUBLE;
            case RLM_PROPERTY_TYPE_OBJECT:
            // Object links and linking-objects backlinks both become OBJECT, so the result alone
            // cannot tell them apart.
            case RLM_PROPERTY_TYPE_LINKING_OBJECTS:
                return h_2.OBJECT;
            case RLM_PROPERTY_TYPE_DECIMAL128:
                return h_2.DECIMAL128;
            case RLM_PROPERTY_TYPE_OBJECT_ID:
                return h_2.OBJECT_ID;
            case RLM_PROPERTY_TYPE_UUID:
                return h_2.UUID;
        }
        // Reached for any PropertyType value not listed above, so callers get an
        // IllegalStateException rather than a null type.
        throw new IllegalStateException(("Unknown storage type: " + propertyType).toString());
    }
}
