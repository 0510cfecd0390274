/*
 * Decides whether a function of a class counts as available, with two stateless singleton answers.
 * AllFunctionsAvailable accepts every function. PlatformDependentExcluder rejects any function
 * annotated with the platformDependent name.
 */
package app.reflect.descriptors;

import k5.z_2;

import kotlin.reflect.jvm.internal.impl.descriptors.a0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.e_2;

public interface FunctionAvailabilityChecker {
    public boolean isFunctionAvailable(e_2 classDescriptor, a0_2 functionDescriptor);

    public static final class AllFunctionsAvailable implements FunctionAvailabilityChecker {
        public static final AllFunctionsAvailable INSTANCE = new AllFunctionsAvailable();

        private AllFunctionsAvailable() {
        }

        @Override
        public boolean isFunctionAvailable(e_2 classDescriptor, a0_2 functionDescriptor) {
            z_2.j(classDescriptor, "classDescriptor");
            z_2.j(functionDescriptor, "functionDescriptor");
            return true;
        }
    }

    public static final class PlatformDependentExcluder implements FunctionAvailabilityChecker {
        public static final PlatformDependentExcluder INSTANCE = new PlatformDependentExcluder();

        private PlatformDependentExcluder() {
        }

        @Override
        public boolean isFunctionAvailable(e_2 classDescriptor, a0_2 functionDescriptor) {
            z_2.j(classDescriptor, "classDescriptor");
            z_2.j(functionDescriptor, "functionDescriptor");
            // Only the function's own annotations are consulted. The class descriptor goes to
            // z_2.j but plays no part in the answer.
            return !functionDescriptor.getAnnotations().hasAnnotation(PlatformDependentNames.getPlatformDependentFqName());
        }
    }
}
