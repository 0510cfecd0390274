package com.belrivio.core.shared.promise;

import k5.Intrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

public abstract class CoroutineBridge {
   public static final Object runWithContext(CoroutineContext context, Function2 block) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(block, "block");
      // runBlocking blocks the calling thread until block completes and returns its result.
      return BuildersKt.runBlocking(context, block);
   }

   // Falls back to the empty context when none is passed.
   public static Object runWithContext$default(CoroutineContext context, Function2 block, int mask, Object marker) {
      // Mask bit 1 set means no context was passed.
      return runWithContext((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
   }
}
