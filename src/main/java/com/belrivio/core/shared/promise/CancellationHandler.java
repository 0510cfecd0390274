/*
 * Defines a handler that is told when work is cancelled, along with the throwable that says why.
 * The shared factory singleton, reachable as CancellationHandler.factory, wraps a Kotlin callback
 * into a CallbackCancellationHandler, which lets code outside the package create handlers.
 */
package com.belrivio.core.shared.promise;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public interface CancellationHandler {
   CancellationHandler.CancellationHandlerFactory factory = CancellationHandler.CancellationHandlerFactory.instance;

   void cancel(Throwable cancellationException);

   public static final class CancellationHandlerFactory {
      static final CancellationHandler.CancellationHandlerFactory instance = new CancellationHandler.CancellationHandlerFactory();

      /**
       * Private so that the single static instance is the only factory.
       */
      private CancellationHandlerFactory() {
      }

      public final CancellationHandler create(Function1 callback) {
         // Rejects a null callback when the handler is created rather than when cancel is later
         // called.
         Intrinsics.checkNotNullParameter(callback, "callback");
         return new CallbackCancellationHandler(callback);
      }
   }
}
