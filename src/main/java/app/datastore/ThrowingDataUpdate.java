package app.datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

/**
 * Corruption handler that rethrows the corruption exception.
 */
public final class ThrowingDataUpdate implements CorruptionHandler {
   @Override
   public Object handleCorruption(CorruptionException exception, Continuation continuation) {
      try {
         throw exception;
      } catch (Throwable thrown) {
         // rethrow never returns. The outer throw only satisfies the compiler's need for a result.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so a checked exception passes without a throws clause.
      throw (T) thrown;
   }
}
