/*
 * A snapshot of one property's metadata. The constructor reads each value from an r_2 record once,
 * and the optional link target class is passed in separately. The getters return these stored
 * values and never consult the record again. The one exception is isUserDefined, which is computed
 * from the link target.
 */
package realmschema;

import io.realm.kotlin.internal.interop.CollectionType;
import io.realm.kotlin.internal.interop.PropertyType;
import io.realm.kotlin.internal.interop.r_2;

import k5.z_2;

import kotlin.reflect.m_2;

public final class PropertyMetadataImpl implements PropertyMetadata {
    /**
     * May be null; hasLinkTarget, and so isUserDefined, depends only on whether it is.
     */
    private final m_2 linkTarget;

    private final long key;

    private final String propertyName;

    private final String objectTypeName;

    private final CollectionType collectionType;

    private final PropertyType propertyType;

    private final boolean nullable;

    private final boolean primaryKey;

    private final String linkTargetName;

    private final String backlinkName;

    private final boolean userDefined;

    /**
     * Each accessor on propertyInfo is called once, here, so values the record reports later are
     * not seen.
     */
    public PropertyMetadataImpl(r_2 propertyInfo, m_2 linkTarget) {
        z_2.j(propertyInfo, "propertyInfo");
        this.linkTarget = linkTarget;
        this.propertyName = propertyInfo.f();
        this.objectTypeName = propertyInfo.g();
        this.key = propertyInfo.c();
        this.collectionType = propertyInfo.a();
        this.propertyType = propertyInfo.h();
        this.nullable = propertyInfo.l();
        this.primaryKey = propertyInfo.m();
        this.linkTargetName = propertyInfo.e();
        this.backlinkName = propertyInfo.d();
        this.userDefined = propertyInfo.i();
    }

    @Override
    public CollectionType getCollectionType() {
        return this.collectionType;
    }

    @Override
    public String getObjectTypeName() {
        return this.objectTypeName;
    }

    @Override
    public boolean isNullable() {
        return this.nullable;
    }

    @Override
    public boolean isUserDefined() {
        // This is computed from the link target, not from the stored userDefined field: it is true
        // exactly when a non-null link target was passed to the constructor.
        return PropertyMetadata.PropertyMetadataHelper.hasLinkTarget(this);
    }

    @Override
    public long getKey() {
        return this.key;
    }

    @Override
    public m_2 getLinkTarget() {
        return this.linkTarget;
    }

    @Override
    public String getLinkTargetName() {
        return this.linkTargetName;
    }

    @Override
    public String getName() {
        return this.propertyName;
    }

    @Override
    public boolean isPrimaryKey() {
        return this.primaryKey;
    }

    @Override
    public String getBacklinkName() {
        return this.backlinkName;
    }

    @Override
    public boolean isIndexed() {
        return this.userDefined;
    }

    @Override
    public PropertyType getType() {
        return this.propertyType;
    }
}
