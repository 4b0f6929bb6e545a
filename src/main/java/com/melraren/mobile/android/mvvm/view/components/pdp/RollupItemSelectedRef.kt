package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.data.rollups.RollupItem
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Function1 adapter for rollup item selections.
 */
internal class RollupItemSelectedRef(
    private val viewModel: ProductViewModel
) : (RollupItem) -> Unit {
    /**
     * Notifies the view model that the user selected [item].
     *
     * @param item The rollup item that was selected.
     */
    override fun invoke(item: RollupItem) {
        // The selected item is handed on as is; what follows is decided by onRollupItemSelected.
        viewModel.onRollupItemSelected(item)
    }
}
