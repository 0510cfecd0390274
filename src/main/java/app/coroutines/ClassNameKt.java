/*
 * Returns a class's Kotlin qualified name, which is null for local and anonymous classes.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

public abstract class ClassNameKt {
    public static final String qualifiedNameOf(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        return kClass.getQualifiedName();
    }
}
