package app.error;

import com.belrivio.core.shared.exception.info.BELRIVIOExceptionInfo;
import com.belrivio.core.shared.platform.Platform;

import internal.Intrinsics;

/**
 * Helpers that take the throwable as receiver and forward each query to the exception info class.
 */
public abstract class ThrowableInfoKt {
   public static final void reportError(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      // Errors raised before the platform is ready are not reported at all; nothing here keeps
      // them for later.
      if (Platform.INSTANCE.isReady()) {
         Platform.INSTANCE.getAnalytics().handleError(throwable);
      }

   }

   public static final boolean isCritical(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      return BELRIVIOExceptionInfo.isCritical(throwable);
   }

   public static final boolean isIgnorable(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      return BELRIVIOExceptionInfo.isIgnorable(throwable);
   }

   public static final boolean isSentryIgnorable(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      return BELRIVIOExceptionInfo.isSentryIgnorable(throwable);
   }

   public static final boolean isUserPresentable(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      return BELRIVIOExceptionInfo.isUserPresentable(throwable);
   }

   public static final String getUserMessage(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      return BELRIVIOExceptionInfo.userMessage(throwable);
   }

   public static final String getDeveloperMessage(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      return BELRIVIOExceptionInfo.developerMessage(throwable);
   }
}
