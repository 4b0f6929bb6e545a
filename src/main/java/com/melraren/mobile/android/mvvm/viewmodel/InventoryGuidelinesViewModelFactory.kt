/*
 * Builds an InventoryGuidelinesViewModel from saved-state arguments and the shared
 * AndroidResourceProvider, whatever modelClass is requested.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.data.KSInventoryGuidelinesParamData

class InventoryGuidelinesViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Parameters are read from the SavedStateHandle under the key
        // "KSInventoryGuidelinesParamData". When that entry is absent, a default-constructed
        // KSInventoryGuidelinesParamData is used instead.
        val params = handle.get<KSInventoryGuidelinesParamData>("KSInventoryGuidelinesParamData")
            ?: KSInventoryGuidelinesParamData()

        return InventoryGuidelinesViewModel(
            params,
            AndroidResourceProvider
        ) as T
    }
}
