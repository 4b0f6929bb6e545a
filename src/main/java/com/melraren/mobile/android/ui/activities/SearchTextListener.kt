/*
 * Runs a branch search for the submitted text. Settings are disabled and the keyboard is hidden
 * first, and then the cart-pickup flag on the activity picks the pickup or the regular branch
 * search.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.util.CartFieldRows
import com.melraren.mobile.android.util.KeyboardUtil

class SearchTextListener(private val activity: SelectABranchActivity) : CartFieldRows.SearchListener {
    override fun onSearchChanged(searchText: String) {
        SelectABranchActivity.getSettings(activity).setEnabled(false)
        val binding = SelectABranchActivity.getBinding(activity)
        KeyboardUtil.hideKeyboard(activity, binding.searchLayoutBinding.root)
        // Empty text starts no search, but settings stay disabled and the keyboard is still
        // hidden.
        if (searchText.isNotEmpty()) {
            when(SelectABranchActivity.isCartPickupModeOf(activity)) {
                true -> { SelectABranchActivity.searchPickupBranchesFor(activity, searchText) }
                else -> { SelectABranchActivity.searchBranchesFor(activity, searchText) }
            }
        }
    }
}
