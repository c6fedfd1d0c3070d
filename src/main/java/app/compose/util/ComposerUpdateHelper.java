/*
 * Records one int as the composer's remembered value, then applies block with a separate int, with
 * no insertion or change check.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposerUpdateHelper {
    public static void updateAndApply(
        int rememberedValue,
        Composer composer,
        int value,
        Function2 block
    ) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(value, block);
    }
}
