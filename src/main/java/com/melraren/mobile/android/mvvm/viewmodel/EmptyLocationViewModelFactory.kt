/*
 * Returns an EmptyLocationViewModel built on the cart repository, whatever modelClass is
 * requested.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule

class EmptyLocationViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        val apiService = LorlaDorModule.createCartRepository()
        return EmptyLocationViewModel(apiService) as T
    }
}
