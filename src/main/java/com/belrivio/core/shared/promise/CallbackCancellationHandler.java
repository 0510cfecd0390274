/*
 * Adapts a one-argument Kotlin function into a CancellationHandler that passes the cancellation
 * cause straight to it; callers outside the package get one through CancellationHandler.factory,
 * since the constructor is package-private.
 */
package com.belrivio.core.shared.promise;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class CallbackCancellationHandler implements CancellationHandler {
   final Function1 callback;

   CallbackCancellationHandler(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void cancel(Throwable cancellationException) {
      // A null cause fails here with Kotlin's null-parameter exception, so the callback never sees
      // null.
      Intrinsics.checkNotNullParameter(cancellationException, "cancellationException");
      this.callback.invoke(cancellationException);
   }
}
