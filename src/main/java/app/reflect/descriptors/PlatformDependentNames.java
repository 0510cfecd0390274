/*
 * Keeps the platformDependent fully qualified name from StandardNames in a static field that is
 * read once, at class initialization.
 */
package app.reflect.descriptors;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

public abstract class PlatformDependentNames {
    private static final D5.a_2  platformDependentFqName = StandardNames.FqNames.platformDependent;

    public static final D5.a_2 getPlatformDependentFqName() {
        return platformDependentFqName;
    }
}
