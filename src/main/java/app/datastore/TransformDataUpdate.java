/*
 * When DataStore reports corrupt data, this handler passes the CorruptionException to the stored
 * function. It returns the function's result as the replacement value and does not use the
 * continuation.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Corruption handler that produces replacement data from the corruption exception.
 */

public final class TransformDataUpdate implements CorruptionHandler {
   private final Function1 produceNewData;

   public TransformDataUpdate(Function1 produceNewData) {
      Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
      this.produceNewData = produceNewData;
   }

   @Override
   public Object handleCorruption(CorruptionException exception, Continuation continuation) {
      // The function is called synchronously, and whatever it returns is passed straight back.
      return this.produceNewData.invoke(exception);
   }
}
