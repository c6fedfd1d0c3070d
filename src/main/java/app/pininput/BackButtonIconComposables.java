package app.pininput;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a single cached composable wrapper around BackButtonIcon.instance.
 */
public abstract class BackButtonIconComposables {
   public static final ComposableLambda instance = ComposableLambdaKt.composableLambdaInstance(1653016, false, BackButtonIcon.instance);
}
