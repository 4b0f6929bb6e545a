package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.ui.focus.FocusManager
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

internal class FocusClearAction(
    private val focusManager: FocusManager,
    private val viewModel: ProductViewModel
) : Function0<Unit> {
    /**
     * Runs from AddToListBox; the clearFocus call on focusManager happens before onAddToListClicked.
     */
    override fun invoke() {
        focusManager.clearFocus()
        viewModel.onAddToListClicked()
    }
}
