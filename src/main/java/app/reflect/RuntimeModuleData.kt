/*
 * Builds reflection support for one class loader. create makes a Kotlin class finder over that
 * loader, a second finder over the loader that loaded kotlin.Unit, and a RuntimeClassFinder. It
 * hands all three to h_2.b.a and keeps the resulting components along with a scope cache that
 * shares the first finder. The constructor is private, so instances come only from create.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.E_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.PackagePartScopeCache
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.h_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.k_2

/**
 * Deserialization components and package part scope cache for the classes of one class loader.
 */
class RuntimeModuleData private constructor(
        val components: k_2,

        val packagePartScopeCache: PackagePartScopeCache
) {

    /**
     * Read from components on each access, not stored separately.
     */
    val module: E_2
        get() = components.q()

    companion object Companion {
        fun create(classLoader: ClassLoader): RuntimeModuleData {
            val reflectKotlinClassFinder: ReflectKotlinClassFinder = ReflectKotlinClassFinder(classLoader)
            // The module name includes the loader's toString, so modules built for different
            // loaders have different names.
            val deserializedDescriptorResolver: h_2.a_2.a_3 =
                    h_2.b.a(reflectKotlinClassFinder,
                                     ReflectKotlinClassFinder(Unit::class.java.classLoader),
                                     RuntimeClassFinder(classLoader),
                                     "runtime module for $classLoader",
                                     RuntimeErrorReporter,
                            RuntimeSourceElementFactory)
            return RuntimeModuleData(
                    components = deserializedDescriptorResolver.a().a(),
                    packagePartScopeCache = PackagePartScopeCache(
                            deserializedDescriptorResolver.b(),
                            reflectKotlinClassFinder))
        }
    }
}
