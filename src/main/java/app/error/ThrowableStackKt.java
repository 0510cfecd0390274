package app.error;

import com.belrivio.core.shared.exception.info.ExceptionExtensionKt;

import internal.Intrinsics;

import kotlin.collections.ArraysKt;

public abstract class ThrowableStackKt {
   // Appends a boundary frame and then the other stack to the throwable's own stack.
   public static final Throwable appendBoundaryStack(Throwable throwable, Object[] otherStack, String boundary) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      Intrinsics.checkNotNullParameter(otherStack, "otherStack");
      Intrinsics.checkNotNullParameter(boundary, "boundary");
      // The stack is replaced in place and the same throwable returned. For example, 3 own frames
      // and 2 other frames give 6.
      ExceptionExtensionKt.setStack(throwable, ArraysKt.plus(ArraysKt.plus(ExceptionExtensionKt.getStack(throwable), StackTraceFactory.INSTANCE.createStackTraceElement(boundary)), otherStack));
      return throwable;
   }
}
