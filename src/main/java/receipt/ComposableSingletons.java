package receipt;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {

    /**
     * Built once and shared, so every use of the back icon reuses the same composable lambda.
     */
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(907976794, false, BackIconComposable.Companion.getInstance());
}
