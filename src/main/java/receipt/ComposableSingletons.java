package receipt;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {

    /**
     * Built once and shared, so every use of the download icon reuses the same composable lambda.
     */
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(907976794, false, DownloadIconComposable.Companion.getInstance());
}
