/*
 * Adapts a no-argument Kotlin function into a DisposableHandle; every close call invokes it again,
 * so closing twice runs it twice.
 */
package com.belrivio.core.shared.promise;

import kotlin.jvm.functions.Function0;

public final class CallbackDisposable implements DisposableHandle {
   final Function0 callback;

   CallbackDisposable(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public void close() {
      this.callback.invoke();
   }
}
