package app.pininput;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a single cached composable wrapper around CvvInfoIconComposable.instance.
 */
public abstract class CvvInfoIconComposables {
   public static final ComposableLambda instance = ComposableLambdaKt.composableLambdaInstance(1483020394, false, CvvInfoIconComposable.instance);
}
