package app.error;

import java.util.Map;

import internal.Reflection;

import kotlin.collections.MapsKt;

public interface ErrorInfo {
   boolean isIgnorable();

   boolean hasCode();

   String getUserMessage();

   Map getExtras();

   String getCode();

   boolean isFatal();

   String getMessage();

   boolean isRetryable();

   /**
    * Default bodies for implementations, each taking the instance explicitly.
    */
   abstract class ErrorInfoDefaults {
      public static boolean isIgnorable(ErrorInfo info) {
         return false;
      }

      public static boolean isRetryable(ErrorInfo info) {
         return false;
      }

      public static boolean isFatal(ErrorInfo info) {
         return info.isRetryable();
      }

      // Falls back to the simple class name, or an empty string, when there is no message.
      public static String getCode(ErrorInfo info) {
         String code = info.getMessage();
         if (code == null) {
            // Simple name can be null, for example for anonymous classes.
            code = Reflection.getOrCreateKotlinClass(info.getClass()).getSimpleName();
            if (code == null) {
               code = "";
            }
         }

         return code;
      }

      public static boolean hasCode(ErrorInfo info) {
         // With the default getCode this is always true, because that method never returns null.
         return info.getCode() != null;
      }

      public static String getUserMessage(ErrorInfo info) {
         return null;
      }

      public static Map getExtras(ErrorInfo info) {
         return MapsKt.emptyMap();
      }
   }
}
