package app.error;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Gives the dispatcher that SDK work runs on.
 */
public interface DispatcherProvider {
   /**
    * Being an interface lets another dispatcher be supplied in place of Dispatchers.IO.
    */
   CoroutineDispatcher getIo();
}
