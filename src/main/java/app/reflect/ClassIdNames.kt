/*
 * Turns a ClassId into a JVM binary name by replacing dots in the relative class name with '$' and
 * prefixing the package name unless packageFqName.d() holds.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.name.ClassId

object ClassIdNames {
  fun toJvmName(id: ClassId): String {
    return computeJvmName(id)
  }

  private fun computeJvmName(id: ClassId): String {
    val relativeClassName = id.relativeClassName
    val relativeName = relativeClassName.b().replace('.', '$')
    if (id.packageFqName.d()) return relativeName
    return "${id.packageFqName}.$relativeName"
  }
}
