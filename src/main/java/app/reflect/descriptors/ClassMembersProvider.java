/*
 * Declares four lookups, each taking a class descriptor and returning a collection: constructors,
 * functions with a given name, function names and supertypes. EmptyMembersProvider is a stateless
 * singleton that answers every lookup with an empty list, after passing each argument and its
 * parameter name to z_2.j.
 */
package app.reflect.descriptors;

import java.util.Collection;

import k5.z_2;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.e_2;

public interface ClassMembersProvider {
    public Collection getConstructors(e_2 classDescriptor);

    public Collection getFunctions(D5.c_2 name, e_2 classDescriptor);

    public Collection getFunctionsNames(e_2 classDescriptor);

    public Collection getSupertypes(e_2 classDescriptor);

    public static final class EmptyMembersProvider implements ClassMembersProvider {
        public static final EmptyMembersProvider INSTANCE = new EmptyMembersProvider();

        private EmptyMembersProvider() {
        }

        @Override
        public Collection getConstructors(e_2 classDescriptor) {
            z_2.j(classDescriptor, "classDescriptor");
            // Callers get an empty list rather than null for any descriptor, so they see a class
            // with no members.
            return CollectionsKt.emptyList();
        }

        @Override
        public Collection getFunctions(D5.c_2 name, e_2 classDescriptor) {
            z_2.j(name, "name");
            z_2.j(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override
        public Collection getFunctionsNames(e_2 classDescriptor) {
            z_2.j(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override
        public Collection getSupertypes(e_2 classDescriptor) {
            z_2.j(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }
    }
}
