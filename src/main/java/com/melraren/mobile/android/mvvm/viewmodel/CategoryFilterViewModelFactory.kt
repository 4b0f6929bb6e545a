/*
 * Creates the attribute filter view model for product search results. Its starting state comes
 * from the saved-state handle, and a sync repository, analytics tracker and resources come from
 * shared providers.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import com.melraren.api.data.search.Category
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class CategoryFilterViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * Every handle value has a default (catalog flag false, count 0, an empty Category, an empty
     * filter list), so a launch without arguments still builds. The filter list's element type is
     * inferred from the constructor and is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = ProductSearchResultsAttributeFilterViewModel(
        (handle["IS_CUSTOM_CATALOG"] as Boolean?) ?: false,
        (handle["TOTAL_ITEMS_COUNT"] as Int?) ?: 0,
        (handle["SELECTED_CATEGORY"] as Category?) ?: Category(),
        handle["APPLIED_FILTER_FOR_SELECTED_CATEGORY"] ?: emptyList(),
        LorlaDorModule.createSyncRepository(),
        AdobeAnalyticsTracker.getInstance(),
        AndroidResourceProvider,
        Dispatchers.Main,
    ) as T
}
