/*
 * Builds a FolderDetailViewModel for a saved-state owner from the sync repository, the IO
 * dispatcher, the Android resource provider and the user instance, without using the key, the
 * requested class or the saved-state handle.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class FolderDetailViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Each create call makes a new sync repository. Because the cast to T is unchecked, asking
        // for any other class fails only where the caller uses the result.
        return FolderDetailViewModel(
            repository = LorlaDorModule.createSyncRepository(),
            ioDispatcher = Dispatchers.IO,
            resourceProvider = AndroidResourceProvider,
            userSession = UserSingleton.getInstance()
        ) as T
    }
}
