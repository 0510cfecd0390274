/*
 * A read-only description of one schema property: its name, key, owning object type, storage and
 * collection type, flags, and link or backlink names. The nested helper decides that a link target
 * exists exactly when getLinkTarget returns non-null.
 */
package realmschema;

import io.realm.kotlin.internal.interop.CollectionType;
import io.realm.kotlin.internal.interop.PropertyType;

import kotlin.reflect.m_2;

public interface PropertyMetadata {
    public abstract class PropertyMetadataHelper {
        public static boolean hasLinkTarget(PropertyMetadata propertyMetadata) {
            return propertyMetadata.getLinkTarget() != null;
        }
    }

    CollectionType getCollectionType();

    String getBacklinkName();

    String getName();

    long getKey();

    m_2 getLinkTarget();

    String getLinkTargetName();

    String getObjectTypeName();

    PropertyType getType();

    boolean isIndexed();

    boolean isNullable();

    boolean isPrimaryKey();

    boolean isUserDefined();
}
