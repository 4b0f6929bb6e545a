/*
 * Returns a BranchBottomSheetState that is created on first composition and then kept across
 * recompositions. The state lives in the Composer's remembered slot inside a replaceable group.
 */
package com.melraren.mobile.android.mvvm.view.components.branches;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import dimension.DpValue;

/**
 * Composable helpers for the branch bottom sheet.
 */
public abstract class BranchBottomSheetKt {

    /**
     * Factory method for bottom sheet state holder.
     */
    static public final BranchBottomSheetState rememberBranchBottomSheetSpecs(
            BranchSheetState initialSheetValue, float initialHeight, Composer parent, int changed, int extra) {

        parent.startReplaceableGroup(-166447677);

        // Bit 1 of extra selects the COLLAPSED default and bit 2 selects a zero dp height. For
        // example, extra = 3 replaces both arguments.
        if ((extra & 1) != 0) {
            initialSheetValue = BranchSheetState.COLLAPSED;
        }

        if ((extra & 2) != 0) {
            initialHeight = DpValue.of(0);
        }

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(-166447677, changed, -1,
                    "com.melraren.mobile.android.mvvm.view.components.branches.rememberBranchBottomSheetSpecs (BranchBottomSheetSpecs.kt:28)");

        Object instance = parent.rememberedValue();

        Composer.Companion companion = Composer.Companion;

        // Empty only on first composition. Later calls return the stored instance and ignore new
        // arguments.
        if (instance == companion.getEmpty()) {
            BranchBottomSheetState state = new BranchBottomSheetState(initialSheetValue, initialHeight, null);
            parent.updateRememberedValue(state);

            instance = state;
        }

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();

        // Must pair with startReplaceableGroup above, or the Composer's group structure breaks.
        parent.endReplaceableGroup();

        return (BranchBottomSheetState) instance;
    }
}
