package app.compose.util;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposerUpdateHelper {
    public static void updateAndApply(
        int activityState1,
        Composer composer,
        int activityState,
        Function2 setActivityState
    ) {
        // Stores the new value first, then runs the setter through apply with the same state.
        composer.updateRememberedValue(activityState1);
        composer.apply(activityState, setActivityState);
    }
}
