package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

internal class FocusClearAction(
    private val focusManager: androidx.compose.ui.focus.m_2,
    private val viewModel: ProductViewModel
) : Function0<Unit> {
    /**
     * Runs from AddToListBox; the m_2.k call on focusManager happens before loadCompareItems.
     */
    override fun invoke() {
        androidx.compose.ui.focus.m_2.k(focusManager, false, 1, null)
        viewModel.loadCompareItems()
    }
}
