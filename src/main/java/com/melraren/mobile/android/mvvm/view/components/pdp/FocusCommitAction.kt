/*
 * A callback stores a chosen index in shared selection state, clears focus, then reports the
 * choice as a delivery-method action.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

private class FocusCommitAction(
    private val index: Int,
    private val focusManager: FocusManager,
    private val onSelect: (PdpAction.SetDeliveryMethod) -> Unit,
    private val selectionState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectionState.value = index
        focusManager.clearFocus()
        // The action reads back the value just written, so it carries this index.
        onSelect(PdpAction.SetDeliveryMethod(selectionState.value))
    }
}
