/*
 * Pushes a measure policy and a set of composition locals onto a Compose UI node through two
 * composers, in the way a node update does. It then returns the composite-key-hash setter to the
 * caller without applying it.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeHelper {
    public static Function2 setNodeParams(
        ComposeUiNode.Companion companion,
        Composer previousComposer,
        MeasurePolicy currentMeasurePolicy,
        Composer memoizedComposer,
        CompositionLocalMap compositionLocals
    ) {
        set(previousComposer, currentMeasurePolicy, companion.getSetMeasurePolicy());
        set(memoizedComposer, compositionLocals, companion.getSetResolvedCompositionLocals());
        // The caller receives this setter and decides how to apply it, since no hash value reaches
        // this method.
        return companion.getSetCompositeKeyHash();
    }

    /**
     * What Updater.set does: value goes through block only while inserting or when it changed.
     */
    private static void set(Composer composer, Object value, Function2 block) {
        // If the remembered value already equals value and nothing is being inserted, the remember
        // step and the apply step are both skipped, so the node keeps its current property.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
