/*
 * Keeps one untracked ComposableLambda whose body is taken from DialogContentSingleton when the
 * class loads.
 */
package app.pininput;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogContentComposables {
   public static final ComposableLambda instance = ComposableLambdaKt.composableLambdaInstance(742649321, false, DialogContentSingleton.INSTANCE.getInstance());
}
