/*
 * Builds a BulkAddViewModel for the bulk-add screen, reading the list and order identifiers from
 * the SavedStateHandle that AbstractSavedStateViewModelFactory fills from the owner's saved state
 * and the given bundle. Each call returns that one type whatever modelClass is requested, wiring
 * in the IO dispatcher, shared singletons and a new sync repository.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.ui.activities.AddSkusActivity
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.Dispatchers

class AddSkusViewModelFactory(
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    private val savedStateOwner: SavedStateRegistryOwner = owner

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {

        // Missing LIST_PK, LIST_NAME or ORDER_CODE become empty strings, and a missing
        // quick_order_key falls back to BULK_ADD_TO_CART. The result is cast to T without checking
        // modelClass.
        return BulkAddViewModel(
            analytics = AdobeAnalyticsTracker.getInstance(),
            resourceProvider = AndroidResourceProvider,
            ioDispatcher = Dispatchers.IO,
            userSingleton = UserSession2.getInstance(),
            melrarenRepository = LorlaDorModule.createSyncRepository(),
            listPk = handle.get<String>("LIST_PK") ?: "",
            listName = handle.get<String>("LIST_NAME") ?: "",
            orderCode = handle.get<String>("ORDER_CODE") ?: "",
            bulkAddType = handle.get<AddSkusActivity.QuickOrderType>("quick_order_key") ?: AddSkusActivity.QuickOrderType.BULK_ADD_TO_CART,
        ) as T
    }
}
