/*
 * Defines a closeable handle on top of korio's Closeable, plus a singleton factory that turns a
 * no-argument Kotlin callback into a CallbackDisposable whose close runs that callback.
 */
package com.belrivio.core.shared.promise;

import com.soywiz.korio.lang.Closeable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public interface DisposableHandle extends Closeable {
   DisposableHandle.DisposableFactory factory = DisposableHandle.DisposableFactory.instance;

   @Override
   void close();

   public static final class DisposableFactory {
      static final DisposableHandle.DisposableFactory instance = new DisposableHandle.DisposableFactory();

      private DisposableFactory() {
      }

      public final DisposableHandle create(Function0 callback) {
         // A null callback fails at creation, not at a later close.
         Intrinsics.checkNotNullParameter(callback, "callback");
         return new CallbackDisposable(callback);
      }
   }
}
