package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class ResourceViewModelFactory:ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns AddressOptionsViewModel with the sync repository and
     * Dispatchers.Main (the view model sets LiveData values).
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddressOptionsViewModel(
            LorlaDorModule.createSyncRepository(),
            AndroidResourceProvider,
            Dispatchers.Main
        ) as T
    }
}
