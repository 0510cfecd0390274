@file:JvmName("ThrowableStackKt")

package app.error

import com.belrivio.core.shared.exception.info.stack

// Appends a boundary frame and then the other stack to the throwable's own stack.
fun Throwable.appendBoundaryStack(otherStack: Array<Any?>, boundary: String): Throwable {
   // The stack is replaced in place and the same throwable returned. For example, 3 own frames
   // and 2 other frames give 6.
   @Suppress("UNCHECKED_CAST")
   stack = (stack + StackTraceFactory.INSTANCE.createStackTraceElement(boundary) + otherStack) as Array<Any>
   return this
}
