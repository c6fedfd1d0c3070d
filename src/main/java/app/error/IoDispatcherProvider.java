/*
 * Supplies the coroutines IO dispatcher through one shared singleton, and getIo returns
 * Dispatchers.IO on every call.
 */
package app.error;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Gives Dispatchers.IO as the io dispatcher.
 */
public final class IoDispatcherProvider implements DispatcherProvider {
   public static final IoDispatcherProvider INSTANCE = new IoDispatcherProvider();

   @Override
   public CoroutineDispatcher getIo() {
      return Dispatchers.getIO();
   }
}
