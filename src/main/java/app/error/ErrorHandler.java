/*
 * Declares the questions asked about a Throwable: its log text, its user-facing text and several
 * yes/no decisions, whose boxed Boolean results may be null. ErrorHandlerDefaults holds static
 * fallbacks that take the handler as an argument. Some of them return null, and the others answer
 * by calling another method of the same handler.
 */
package app.error;

import kotlin.jvm.internal.Intrinsics;

public interface ErrorHandler {
   String getLogMessage(Throwable throwable);

   String describeUser(Throwable throwable);

   boolean isCritical(Throwable throwable);

   Boolean shouldReport(Throwable throwable);

   Boolean shouldIgnore(Throwable throwable);

   Boolean shouldSuppress(Throwable throwable);

   Boolean isUserPresentable(Throwable throwable);

   abstract class ErrorHandlerDefaults {
      public static Boolean shouldReport(ErrorHandler handler, Throwable throwable) {
         Intrinsics.checkNotNullParameter(throwable, "throwable");
         // The report decision follows shouldIgnore, so while that default is left in place this
         // also yields null.
         return handler.shouldIgnore(throwable);
      }

      public static boolean isCritical(ErrorHandler handler, Throwable throwable) {
         Intrinsics.checkNotNullParameter(throwable, "throwable");
         // An error counts as critical exactly when describeUser gives non-null text.
         return handler.describeUser(throwable) != null;
      }

      public static Boolean shouldSuppress(ErrorHandler handler, Throwable throwable) {
         Intrinsics.checkNotNullParameter(throwable, "throwable");
         return null;
      }

      public static String getLogMessage(ErrorHandler handler, Throwable throwable) {
         Intrinsics.checkNotNullParameter(throwable, "throwable");
         return null;
      }

      public static Boolean shouldIgnore(ErrorHandler handler, Throwable throwable) {
         Intrinsics.checkNotNullParameter(throwable, "throwable");
         return null;
      }
   }
}
