/*
 * Replaces a Realm internal KClass with its public counterpart: RealmUUIDImpl becomes j_2, d0_2
 * becomes RealmInstant, c_2 and both dynamic object classes become a_2, and K_2 becomes d_2. Each
 * test compares by KClass equality.
 */
package realmschema;

import H4.c_2;

import U4.a_2;
import U4.d_2;
import U4.j_2;

import io.realm.kotlin.dynamic.DynamicMutableRealmObject;
import io.realm.kotlin.internal.K_2;
import io.realm.kotlin.internal.RealmUUIDImpl;
import io.realm.kotlin.internal.d0_2;
import io.realm.kotlin.internal.dynamic.DynamicUnmanagedRealmObject;
import io.realm.kotlin.types.RealmInstant;

import k5.V_2;
import k5.z_2;

import kotlin.reflect.KClass;

public abstract class PublicTypeMapper {
    // Maps internal implementation classes to the class exposed to callers; other classes pass through.
    public static final KClass toPublicKClass(KClass kClass) {
        z_2.j(kClass, "<this>");
        if (z_2.e(kClass, V_2.b(RealmUUIDImpl.class))) {
            return V_2.b(j_2.class);
        }
        if (z_2.e(kClass, V_2.b(d0_2.class))) {
            return V_2.b(RealmInstant.class);
        }
        // Three distinct classes all map to a_2, so the mapping cannot be reversed to recover the
        // original class.
        return (z_2.e(kClass, V_2.b(c_2.class)) || z_2.e(kClass, V_2.b(DynamicUnmanagedRealmObject.class)) || z_2.e(kClass, V_2.b(DynamicMutableRealmObject.class))) ? V_2.b(a_2.class) : z_2.e(kClass, V_2.b(K_2.class)) ? V_2.b(d_2.class) : kClass;
    }
}
