package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.core.NativeRealmAny;

/**
 * Typed wrapper around a {@link NativeRealmAny} value.
 */
public abstract class S_2 {

    // This is filled in by the subclass in their constructor
    private O_2.a_2 type;

    // Lazy created
    private NativeRealmAny nativeAny;

    /**
     * Without a native value, one is made from createNativeAny on first use.
     */
    protected S_2(O_2.a_2 type) {
        this.type = type;
    }

    protected S_2(O_2.a_2 type, NativeRealmAny nativeAny) {
        this.type = type;
        this.nativeAny = nativeAny;
    }

    protected abstract NativeRealmAny createNativeAny();

    // Figures out the correct subclass based on the NativeRealmAny type.
    static S_2 fromNativeAny(a_2 realm, NativeRealmAny nativeAny) {
        // The subclass is chosen by the native type tag. A type not listed throws
        // ClassCastException.
        O_2.a_2 type = nativeAny.getType();
        switch (type) {
            case INTEGER: return new w_2(nativeAny);
            case BOOLEAN: return new e_2(nativeAny);
            case STRING: return new l0_2(nativeAny);
            case BINARY: return new c_2(nativeAny);
            case DATE: return new i_2(nativeAny);
            case FLOAT: return new s_2(nativeAny);
            case DOUBLE: return new m_2(nativeAny);
            case DECIMAL128: return new k_2(nativeAny);
            case OBJECT_ID: return new F_2(nativeAny);
            case UUID: return new n0_2(nativeAny);
            // An OBJECT gets a typed d0_2 only when realm is an N_2 and its model class resolves.
            // Otherwise it falls back to o_2.
            case OBJECT:
                if (realm instanceof N_2) {
                    try {
                        Class clazz = nativeAny.getModelClass(realm.w, realm.s.o());
                        return new d0_2(realm, nativeAny, clazz);
                    } catch (RealmException ignored) {
                        // The model class could not be resolved; fall back to the untyped object value.
                    }
                }
                return new o_2(realm, nativeAny);
            case NULL: return new C_2(nativeAny);
            default:
                throw new ClassCastException("Couldn't cast to " + type);
        }
    }

    /**
     * Synchronized so that concurrent first calls create the native value only once.
     */
    private synchronized NativeRealmAny getNativeAny() {
        if (nativeAny == null) {
            nativeAny = createNativeAny();
        }
        return nativeAny;
    }

    /* package */ long getNativePtr() {
        return getNativeAny().getNativePtr();
    }

    /* package */ O_2.a_2 getType() {
        return type;
    }

    /* package */ Class<?> getValueClass() {
        return type.c();
    }

    /**
     * Each subclass converts its value to the requested class.
     */
    abstract Object castTo(Class<?> clazz);
}
