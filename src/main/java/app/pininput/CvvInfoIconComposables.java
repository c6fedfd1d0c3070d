/*
 * Builds one untracked ComposableLambda when the class loads and keeps it for reuse. Its body
 * ignores the incoming changed flags and calls CvvInfoIconComposable with 0, then returns Unit.
 */
package app.pininput;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds a single cached composable wrapper around CvvInfoIconComposable().
 */
public abstract class CvvInfoIconComposables {
   public static final ComposableLambda instance = ComposableLambdaKt.composableLambdaInstance(1483020394, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
      CvvInfoIconComposable.INSTANCE.invoke(composer, 0);
      return Unit.INSTANCE;
   });
}
