package com.melraren.mobile.android.mvvm.view.activities

import android.location.Address
import com.melraren.api.data.localization.CompareItem

internal class PostalCodeCallback(private val activity: ProductCompareActivity, val list:List<CompareItem>) : (Address?) -> Unit {
    override fun invoke(p1: Address?) {
        applyPostalCode(p1)
    }

    // Stores the postal code and, when there are items, refreshes the view model with them
    private fun applyPostalCode(p1: Address?) {
        // A null address clears any stored postal code.
        activity.postalCode = p1?.postalCode

        // With an empty list the refresh is skipped, but the postal code is still stored.
        if (list.isNotEmpty() ){
            activity.viewModel.observeSearchOption(activity.searchOption,list)
        }
    }
}
