package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

/** Encapsulates logic to create a new EditContactInfoViewModel instance. */
class ContactInfoViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * key and modelClass are ignored, so this always builds EditContactInfoViewModel. Requesting any
     * other class fails with a ClassCastException where the result is used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        EditContactInfoViewModel(
            ioDispatcher = Dispatchers.IO,
            repository = LorlaDorModule.createSyncRepository(),
            analytics = AdobeAnalyticsTracker.getInstance(),
            handle = handle
        ) as T
}
