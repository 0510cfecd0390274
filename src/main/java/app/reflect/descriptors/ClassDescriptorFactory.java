/*
 * Declares three operations: creating an e_2 for a ClassId, deciding from an fqName and a name
 * whether to create one, and listing contributed classes.
 */
package app.reflect.descriptors;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.e_2;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public interface ClassDescriptorFactory {
    public e_2 createClass(ClassId classId);

    Collection getAllContributedClassesIfPossible(D5.a_2 fqName);

    public boolean shouldCreateClass(D5.a_2 fqName, D5.c_2 name);
}
