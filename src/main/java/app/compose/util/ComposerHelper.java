/*
 * Ends the current replace group, starts a new one under key, and returns the value remembered at
 * that position.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;

public abstract class ComposerHelper {
    public static Object rememberGroupValue(Composer composer, int key) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }
}
