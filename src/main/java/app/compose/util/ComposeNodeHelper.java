package app.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeHelper {
    public static Function2 setNodeParams(
        ComposeUiNode.Companion companion,
        Composer previousComposer,
        MeasurePolicy currentMeasurePolicy,
        Composer memoizedComposer,
        CompositionLocalMap currentCompositeKeyHash
    ) {
        // Measure policy and composition locals are written only when changed; the key-hash setter
        // is returned so the caller applies it next.
        Updater.set_impl(previousComposer, currentMeasurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl(memoizedComposer, currentCompositeKeyHash, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }
}
