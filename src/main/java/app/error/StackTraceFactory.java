/*
 * Singleton helper that builds placeholder stack frames from text and captures the current call
 * stack.
 */
package app.error;

import com.belrivio.core.shared.exception.info.ExceptionExtensionKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class StackTraceFactory {
   public static final StackTraceFactory INSTANCE = new StackTraceFactory();

   private StackTraceFactory() {
   }

   public final Object createStackTraceElement(String info) {
      Intrinsics.checkNotNullParameter(info, "info");
      // The text fills the declaring-class slot, the method and file names are empty, and the line
      // number is 0.
      return new StackTraceElement(info, "", "", 0);
   }

   // Current stack without this method's own frame.
   public final Object[] captureStack() {
      Object[] stack = ExceptionExtensionKt.getStack(new Exception());
      return ArraysKt.copyOfRange(stack, 1, stack.length);
   }
}
