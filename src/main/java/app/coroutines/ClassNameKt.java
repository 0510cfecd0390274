package app.coroutines;

import k5.z_2;

import kotlin.reflect.KClass;

public abstract class ClassNameKt {
    public static final String qualifiedNameOf(KClass kClass) {
        z_2.j(kClass, "<this>");
        // Returns null for local or anonymous classes, which have no qualified name.
        return kClass.getQualifiedName();
    }
}
