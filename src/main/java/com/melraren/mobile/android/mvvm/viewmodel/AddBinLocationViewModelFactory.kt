/*
 * Builds a BinLocationViewModel for any requested modelClass, running on Dispatchers.Main with
 * repositories obtained from LorlaDorModule and the shared AndroidResourceProvider.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

/**
 * ViewModelProvider.Factory creator class for BinLocationViewModel
 *
 * @see ViewModelProvider.Factory
 * @see BinLocationViewModel
 */

class AddBinLocationViewModelFactory() :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not consulted; because of erasure the cast to T does not fail here,
            // only where a caller uses the result as another type.
            return BinLocationViewModel(
                Dispatchers.Main,
                LorlaDorModule.createLorlaDorRepository(),
                LorlaDorModule.createCartRepository(),
                AndroidResourceProvider
            ) as T
        }
}
