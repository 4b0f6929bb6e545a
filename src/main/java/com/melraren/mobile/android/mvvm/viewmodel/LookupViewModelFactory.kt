/*
 * Builds ProductLookupViewModel for any requested class, giving it the sync repository, the
 * Android resource provider and Dispatchers.IO for its request and collection.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class LookupViewModelFactory() : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProductLookupViewModel(
            LorlaDorModule.createSyncRepository(),
            AndroidResourceProvider,
            Dispatchers.IO
        ) as T
    }
}
