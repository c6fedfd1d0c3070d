package app.error;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Result that carries no value.
 */
public final class ResultEmpty implements SdkResult {
   public static final ResultEmpty INSTANCE = new ResultEmpty();

   @Override
   public CoroutineDispatcher getIo() {
      return Dispatchers.getIO();
   }
}
