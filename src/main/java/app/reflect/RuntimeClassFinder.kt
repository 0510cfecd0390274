/*
 * Resolves class requests by loading the named class through the given class loader and wrapping
 * it in ReflectJavaClass. The package request a always returns a new r_2, and c never lists a
 * package's classes.
 */
package app.reflect

import D5.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.r_2
import kotlin.reflect.jvm.internal.impl.load.java.n_2
import kotlin.reflect.jvm.internal.impl.name.ClassId
import y5.g_2
import y5.u_2

class RuntimeClassFinder(private val classLoader: ClassLoader) :
  n_2 {
  override fun a(fqName: a_2, flag: Boolean): u_2 {
    return r_2(fqName)
  }

  override fun b(request: n_2.a_2): g_2? {
    val id: ClassId = request.a()

    val packageFqName = id.packageFqName
    val relativeClassName = id.relativeClassName.b()
    // A nested name such as Outer.Inner becomes Outer$Inner, the form the class loader expects.
    val className = relativeClassName.replace('.', '$')

    val fullName = if (!packageFqName.d()) "${packageFqName.b()}.$className" else className

    // When tryLoadClass returns null, b returns null rather than throwing.
    val loadedClass = tryLoadClass(classLoader, fullName)
    return loadedClass?.let {
      ReflectJavaClass(it)
    }
  }

  override fun c(packageFqName: a_2): Set<String>? {
    // Class names of a package are not enumerated
    return null
  }
}
